/*
 * Draws a message's crypto status either as one icon or as an icon combined with a dots overlay,
 * chosen per CryptoDisplayStatus, and tints the drawn images with one color resolved from the
 * status's theme attribute. The child image views are looked up once in onFinishInflate, so
 * setCryptoDisplayStatus must only be called after the layout has been inflated; before that, the
 * fields are still null.
 */
package com.melletix.k9.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nic.email.R;

public class MessageCryptoStatusView extends FrameLayout {
    private ImageView cryptoStatusSingle;
    private ImageView cryptoStatusCombined1;
    private ImageView cryptoStatusCombined2;
    private ImageView cryptoStatusDotsBg;


    public MessageCryptoStatusView(Context context) {
        super(context);
    }

    public MessageCryptoStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageCryptoStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each ID must exist among the inflated children; a missing one leaves its field null and
        // the next status update throws.
        cryptoStatusSingle = (ImageView) findViewById(R.id.crypto_status_single);
        cryptoStatusCombined1 = (ImageView) findViewById(R.id.crypto_status_combined_1);
        cryptoStatusCombined2 = (ImageView) findViewById(R.id.crypto_status_combined_2);
        cryptoStatusDotsBg = (ImageView) findViewById(R.id.crypto_status_dots_bg);
    }

    public void setCryptoDisplayStatus(CryptoDisplayStatus displayStatus) {
        int foregroundColor = AttributeColors.getColor(getContext(), displayStatus.colorAttr);
        // A non-null dots resource selects the combined mode, which hides the single icon and
        // shows both layers plus the dots background; otherwise only the single icon is shown.
        if (displayStatus.statusDotsRes != null) {
            cryptoStatusCombined1.setVisibility(VISIBLE);
            cryptoStatusCombined2.setVisibility(VISIBLE);
            cryptoStatusDotsBg.setVisibility(VISIBLE);
            cryptoStatusSingle.setVisibility(GONE);

            cryptoStatusCombined1.setImageResource(displayStatus.statusIconRes);
            cryptoStatusCombined1.setColorFilter(foregroundColor);

            cryptoStatusCombined2.setImageResource(displayStatus.statusDotsRes);
            cryptoStatusCombined2.setColorFilter(foregroundColor);
        } else {
            cryptoStatusCombined1.setVisibility(GONE);
            cryptoStatusCombined2.setVisibility(GONE);
            cryptoStatusDotsBg.setVisibility(GONE);
            cryptoStatusSingle.setVisibility(VISIBLE);

            cryptoStatusSingle.setImageResource(displayStatus.statusIconRes);
            cryptoStatusSingle.setColorFilter(foregroundColor);
        }
    }
}
