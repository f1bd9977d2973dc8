package com.melletix.k9.activity.compose;

/**
 * The compose screen's presenter, which AttachmentManager may be asked to add attachments for;
 * screens without one pass null.
 */
public class ComposePresenter {
}
