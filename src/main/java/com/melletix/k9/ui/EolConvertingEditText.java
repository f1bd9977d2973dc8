package com.melletix.k9.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of a mail's body.
 */
public class EolConvertingEditText extends EditText {

    public EolConvertingEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
