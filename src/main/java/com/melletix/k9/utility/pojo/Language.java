package com.melletix.k9.utility.pojo;

/**
 * A language that a list offers to choose.
 */
public class Language {

    private String langName;

    public String getLangName() {
        return langName;
    }
}
