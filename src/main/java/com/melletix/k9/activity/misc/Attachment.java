package com.melletix.k9.activity.misc;

import android.net.Uri;

/**
 * A file the user attached to a mail. Until its details are loaded only the uri is known.
 */
public class Attachment {

    public enum LoadingState {
        URI_ONLY,
        COMPLETE
    }

    public final Uri uri;
    public final LoadingState state;
    public final int loaderId;
    public final String name;
    public final String contentType;
    public final long size;

    private Attachment(Uri uri, LoadingState state, int loaderId, String name, String contentType, long size) {
        this.uri = uri;
        this.state = state;
        this.loaderId = loaderId;
        this.name = name;
        this.contentType = contentType;
        this.size = size;
    }

    public static Attachment createAttachment(Uri uri, int loaderId) {
        return new Attachment(uri, LoadingState.URI_ONLY, loaderId, null, null, -1);
    }

    public Attachment deriveWithDetails(String name, String contentType, long size) {
        return new Attachment(uri, LoadingState.COMPLETE, loaderId, name, contentType, size);
    }
}
