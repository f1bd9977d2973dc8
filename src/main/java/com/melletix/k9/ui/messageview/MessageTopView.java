package com.melletix.k9.ui.messageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melletix.k9.Account2;
import com.melletix.k9.helper.FileSizeFormatter;
import com.melletix.k9.mail.Message;
import com.melletix.k9.mail.mime.ParsedMessage;
import com.melletix.k9.message.Attachment2;
import com.melletix.k9.message.MessageContent;
import com.nic.email.R;

import java.text.DateFormat;

/**
 * Shows a message: the header (subject, from, to, date), the body and the attachments.
 */
public class MessageTopView extends LinearLayout {

    public MessageTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessage(ParsedMessage message, Account2 account) {
        ((TextView) findViewById(R.id.subject_title)).setText(message.getSubject());
        ((TextView) findViewById(R.id.subject)).setText(message.getSubject());
        ((TextView) findViewById(R.id.from)).setText(getContext().getString(R.string.message_view_from, TextUtils.join(", ", message.getFrom())));
        ((TextView) findViewById(R.id.to)).setText(getContext().getString(R.string.message_view_to,
                TextUtils.join(", ", message.getRecipients(Message.RecipientType.TO))));
        ((TextView) findViewById(R.id.date)).setText(DateFormat.getDateTimeInstance().format(message.getSentDate()));
    }

    public void setMessageContent(Account2 account, MessageContent content) {
        ((WebView) findViewById(R.id.message_content)).loadDataWithBaseURL(null, content.text, "text/html", "UTF-8", null);
        LinearLayout attachments = (LinearLayout) findViewById(R.id.attachments);
        for (Attachment2 attachment : content.attachments) {
            TextView row = new TextView(getContext());
            row.setText(attachment.displayName + "  " + FileSizeFormatter.formatSize(getContext(), attachment.size));
            attachments.addView(row);
        }
    }
}
