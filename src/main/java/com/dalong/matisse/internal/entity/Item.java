package com.dalong.matisse.internal.entity;

import android.net.Uri;

import com.dalong.matisse.MimeType;

/**
 * One piece of media offered by the picker: its content uri, MIME type, size in bytes and, for
 * videos, duration in milliseconds.
 */
public class Item {
    public final Uri uri;
    public final String mimeType;
    public final long size;
    public final long duration;

    public Item(Uri uri, String mimeType, long size, long duration) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }
}
