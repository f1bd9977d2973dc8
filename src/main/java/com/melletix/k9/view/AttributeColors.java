package com.melletix.k9.view;

import android.content.Context;
import android.util.TypedValue;

/**
 * Colours that the theme gives through attributes.
 */
public class AttributeColors {

    public static int getColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
