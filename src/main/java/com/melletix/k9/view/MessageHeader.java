package com.melletix.k9.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nic.email.R;

/**
 * The header of a message view: its title, with the whole subject line shown below it when the
 * title had to be cut to two lines.
 */
public class MessageHeader extends LinearLayout {

    public MessageHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ((MessageTitleView) findViewById(R.id.subject_title)).setMessageHeader(this);
    }

    public void onTitleEllipsized() {
        findViewById(R.id.subject).setVisibility(VISIBLE);
    }
}
