package com.melletix.k9.helper;

import android.content.Context;
import android.text.format.Formatter;

public class FileSizeFormatter {

    /** A size for people to read, such as "1.2 MB". */
    public static String formatSize(Context context, long size) {
        return Formatter.formatShortFileSize(context, size);
    }
}
