package com.melletix.k9.view;

/**
 * How a message's crypto state shows: the colour (a theme attribute), the icon, and the dots
 * drawn over it, if any.
 */
public class CryptoDisplayStatus {

    public final int colorAttr;
    public final int statusIconRes;
    public final Integer statusDotsRes;

    public CryptoDisplayStatus(int colorAttr, int statusIconRes, Integer statusDotsRes) {
        this.colorAttr = colorAttr;
        this.statusIconRes = statusIconRes;
        this.statusDotsRes = statusDotsRes;
    }
}
