package com.melletix.k9.messagecontent;

import android.text.TextUtils;

import com.melletix.k9.mail.mime.ParsedMessage;
import com.melletix.k9.message.Attachment2;
import com.melletix.k9.message.MessageContent;

import org.apache.james.mime4j.dom.Entity;
import org.apache.james.mime4j.dom.SingleBody;
import org.apache.james.mime4j.dom.TextBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds what a message shows: the HTML part as its body, else the plain text part made HTML,
 * and every other part given as an attachment.
 */
public class MessageContentFactory {

    private static final MessageContentFactory instance = new MessageContentFactory();

    public static MessageContentFactory getInstance() {
        return instance;
    }

    /** cryptoAnnotations: the decrypted parts of an encrypted message; null for none. */
    public MessageContent create(ParsedMessage message, Object cryptoAnnotations) throws IOException {
        String html = null, plain = null;
        List<Attachment2> attachments = new ArrayList<>();
        for (Entity part : message.getLeafParts()) {
            if (ParsedMessage.isAttachment(part) || !(part.getBody() instanceof TextBody)) {
                attachments.add(new Attachment2(part.getFilename(), size((SingleBody) part.getBody())));
            } else if (html == null && "text/html".equalsIgnoreCase(part.getMimeType())) {
                html = read((TextBody) part.getBody());
            } else if (plain == null && "text/plain".equalsIgnoreCase(part.getMimeType())) {
                plain = read((TextBody) part.getBody());
            } else {
                attachments.add(new Attachment2(part.getFilename(), size((SingleBody) part.getBody())));
            }
        }
        if (html == null) {
            html = plain == null ? "" : TextUtils.htmlEncode(plain).replace("\r\n", "<br>").replace("\n", "<br>");
        }
        return new MessageContent(message, html, attachments);
    }

    private static String read(TextBody body) throws IOException {
        StringBuilder text = new StringBuilder();
        try (Reader reader = body.getReader()) {
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
        }
        return text.toString();
    }

    private static long size(SingleBody body) throws IOException {
        long size = 0;
        try (InputStream in = body.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                size += n;
            }
        }
        return size;
    }
}
