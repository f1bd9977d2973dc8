package com.melletix.k9.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/*
Extends the normal TextView to expose a single method
for ellipsizing the text
*/

public class MessageTitleView extends TextView {

    /**
     * While this is null, onDraw never trims the title.
     */
    private MessageHeader messageHeader;

    /** Set whenever the text changes; cleared once onDraw has checked
    whether the title needs to be cut down to two lines. */

    private boolean ellipsisPending = true;

    public MessageTitleView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public MessageTitleView(final Context context) {
        // Chains to textViewStyle as the default style, so the theme's normal TextView look still
        // applies.
        this(context, null);
    }

    public MessageTitleView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // signal that we should perform ellipsizing
        ellipsisPending = true;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        if (ellipsisPending && getLayout() != null && messageHeader != null) {
            // Keeps text up to two characters before the end of line two, then adds an ellipsis:
            // if line two ends at offset 80, characters 0 to 77 plus "…" remain.
            if (getLayout().getLineCount() > 2) {
                // find where the second line ends
                int endOfSecondLine = getLayout().getLineEnd(1);
                // take the string up to that point and add an ellipsis
                setText(getText().subSequence(0, endOfSecondLine - 2) + "\u2026");
                // let the header know the title was shortened
                ellipsize();
            }
            // setText above sets the flag again through onTextChanged; clearing it here means the
            // shortened text is not measured a second time.
            ellipsisPending = false;
        }
        super.onDraw(canvas);
    }

    public void setMessageHeader(MessageHeader messageHeader) {
        this.messageHeader = messageHeader;
    }

    /** Notifies the message header that the title has been ellipsized. */

    public void ellipsize() {
        if (messageHeader != null) {
            messageHeader.onTitleEllipsized();
        }
    }

}
