package com.melletix.k9.activity.compose;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.melletix.k9.activity.misc.Attachment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The attachments of a mail being written: picks them with the system chooser and loads their
 * name, type and size in the background, telling the screen through its listener.
 */
public class AttachmentManager {

    public enum FetchAction {
        NONE,
        SEND,
        SAVE
    }

    public interface AttachmentListener {
        void dismissWaitingForAttachmentDialog();

        void showWaitingForAttachmentDialog(FetchAction action);

        void launchAttachmentChooser(int requestCode);

        void addAttachmentView(Attachment attachment);

        void onAttachmentListChanged();

        void updateAttachmentView(Attachment attachment);

        void onAttachmentLoadFinished();

        void removeAttachmentView(Attachment attachment);

        void showAttachmentsSkippedWarning();
    }

    public interface AttachmentCallbacks {
        void onPickerCancelled();

        void onLoadComplete();

        void showError(String error);
    }

    private static final int REQUEST_CODE_ATTACHMENT_URI = 1;

    private final Context context;
    private final AttachmentListener listener;
    private final LoaderManager loaderManager;
    private final AttachmentCallbacks callbacks;
    private final LinkedHashMap<Uri, Attachment> attachments = new LinkedHashMap<>();
    private int nextLoaderId = 1;

    public AttachmentManager(Context context, AttachmentListener listener, LoaderManager loaderManager, AttachmentCallbacks callbacks) {
        this.context = context;
        this.listener = listener;
        this.loaderManager = loaderManager;
        this.callbacks = callbacks;
    }

    public ArrayList<Attachment> getAttachments() {
        return new ArrayList<>(attachments.values());
    }

    public void onClickAddAttachment(ComposePresenter presenter) {
        listener.launchAttachmentChooser(REQUEST_CODE_ATTACHMENT_URI);
    }

    public void onActivityResult(int resultCode, int requestCode, Intent data) {
        if (requestCode != REQUEST_CODE_ATTACHMENT_URI) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            callbacks.onPickerCancelled();
            return;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addAttachment(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            addAttachment(data.getData());
        }
        listener.onAttachmentListChanged();
    }

    private void addAttachment(Uri uri) {
        if (uri == null || attachments.containsKey(uri)) {
            listener.showAttachmentsSkippedWarning();
            return;
        }
        Attachment attachment = Attachment.createAttachment(uri, nextLoaderId++);
        attachments.put(uri, attachment);
        listener.addAttachmentView(attachment);
        Bundle args = new Bundle();
        args.putParcelable("uri", uri);
        loaderManager.initLoader(attachment.loaderId, args, loaderCallbacks);
    }

    public void removeAttachment(Uri uri) {
        Attachment attachment = attachments.remove(uri);
        if (attachment != null) {
            loaderManager.destroyLoader(attachment.loaderId);
            listener.removeAttachmentView(attachment);
            listener.onAttachmentListChanged();
        }
    }

    private final LoaderManager.LoaderCallbacks<Attachment> loaderCallbacks = new LoaderManager.LoaderCallbacks<Attachment>() {
        @Override
        public Loader<Attachment> onCreateLoader(int id, Bundle args) {
            return new DetailsLoader(context, attachments.get((Uri) args.getParcelable("uri")));
        }

        @Override
        public void onLoadFinished(Loader<Attachment> loader, Attachment attachment) {
            loaderManager.destroyLoader(loader.getId());
            if (attachment == null || !attachments.containsKey(attachment.uri)) {
                callbacks.showError("The attachment could not be read");
                return;
            }
            attachments.put(attachment.uri, attachment);
            listener.updateAttachmentView(attachment);
            for (Attachment each : attachments.values()) {
                if (each.state != Attachment.LoadingState.COMPLETE) {
                    return;
                }
            }
            listener.onAttachmentLoadFinished();
            callbacks.onLoadComplete();
        }

        @Override
        public void onLoaderReset(Loader<Attachment> loader) {
        }
    };

    /** Reads an attachment's name, type and size. */
    private static class DetailsLoader extends AsyncTaskLoader<Attachment> {
        private final Attachment attachment;

        DetailsLoader(Context context, Attachment attachment) {
            super(context);
            this.attachment = attachment;
        }

        @Override
        protected void onStartLoading() {
            forceLoad();
        }

        @Override
        public Attachment loadInBackground() {
            Uri uri = attachment.uri;
            String name = uri.getLastPathSegment();
            long size = -1;
            if ("file".equals(uri.getScheme())) {
                size = new File(uri.getPath()).length();
            } else {
                Cursor cursor = getContext().getContentResolver().query(uri,
                        new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null);
                if (cursor == null) {
                    return null;
                }
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                        size = cursor.getLong(1);
                    }
                } finally {
                    cursor.close();
                }
            }
            String contentType = getContext().getContentResolver().getType(uri);
            if (contentType == null) {
                contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name));
            }
            return attachment.deriveWithDetails(name, contentType == null ? "application/octet-stream" : contentType, size);
        }
    }
}
