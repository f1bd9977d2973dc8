package com.melletix.k9.message;

import com.melletix.k9.mail.Message;

import java.util.List;

/**
 * What a message shows: the message, its body as HTML and its attachments.
 */
public class MessageContent {

    public final Message message;
    public final String text;
    public final List<Attachment2> attachments;

    public MessageContent(Message message, String text, List<Attachment2> attachments) {
        this.message = message;
        this.text = text;
        this.attachments = attachments;
    }
}
