package com.melletix.k9.mail.mime;

import com.melletix.k9.mail.Address2;
import com.melletix.k9.mail.Message;

import org.apache.james.mime4j.MimeException;
import org.apache.james.mime4j.dom.Entity;
import org.apache.james.mime4j.dom.Multipart;
import org.apache.james.mime4j.dom.address.AddressList;
import org.apache.james.mime4j.dom.address.Mailbox;
import org.apache.james.mime4j.dom.address.MailboxList;
import org.apache.james.mime4j.message.DefaultMessageBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A MIME message read from a stream (RFC 822 / .eml), parsed by Apache James mime4j.
 */
public class ParsedMessage extends Message {

    private final org.apache.james.mime4j.dom.Message mime;
    /** When the message was read in: its date where it has no Date header (a draft). */
    private final Date received = new Date();

    private ParsedMessage(org.apache.james.mime4j.dom.Message mime) {
        this.mime = mime;
    }

    /** Parses the message; with recurse, the parts of multiparts and attached messages too. */
    public static ParsedMessage parse(InputStream in, boolean recurse) throws IOException, MimeException {
        DefaultMessageBuilder builder = new DefaultMessageBuilder();
        builder.setFlatMode(!recurse);
        return new ParsedMessage(builder.parseMessage(in));
    }

    /** The parts that hold content, in order, multiparts opened. */
    public List<Entity> getLeafParts() {
        List<Entity> parts = new ArrayList<>();
        collect(mime, parts);
        return parts;
    }

    private static void collect(Entity entity, List<Entity> parts) {
        if (entity.getBody() instanceof Multipart) {
            for (Entity part : ((Multipart) entity.getBody()).getBodyParts()) {
                collect(part, parts);
            }
        } else if (entity.getBody() instanceof Entity) {
            // an attached message
            collect((Entity) entity.getBody(), parts);
        } else {
            parts.add(entity);
        }
    }

    public static boolean isAttachment(Entity part) {
        return "attachment".equalsIgnoreCase(part.getDispositionType()) || part.getFilename() != null;
    }

    @Override
    public String getSubject() {
        return mime.getSubject();
    }

    @Override
    public Address2[] getFrom() {
        return addresses(mime.getFrom());
    }

    @Override
    public Address2[] getRecipients(RecipientType type) {
        AddressList list = type == RecipientType.TO ? mime.getTo() : type == RecipientType.CC ? mime.getCc() : mime.getBcc();
        return addresses(list == null ? null : list.flatten());
    }

    private static Address2[] addresses(MailboxList mailboxes) {
        List<Address2> list = new ArrayList<>();
        if (mailboxes != null) {
            for (Mailbox mailbox : mailboxes) {
                list.add(new Address2(mailbox.getAddress(), mailbox.getName()));
            }
        }
        return list.toArray(new Address2[0]);
    }

    @Override
    public Date getSentDate() {
        return mime.getDate() != null ? mime.getDate() : received;
    }

    @Override
    public boolean hasAttachments() {
        for (Entity part : getLeafParts()) {
            if (isAttachment(part)) {
                return true;
            }
        }
        return false;
    }
}
