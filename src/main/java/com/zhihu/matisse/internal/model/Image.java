/*
 * Holds one picked image as a Parcelable: its source path, optional compressed and cropped file
 * paths, its content Uri, an optional crop Uri and an "original" flag. The display and final paths
 * are chosen by falling back between these fields. Equality follows the Uri, so two instances for
 * the same media item compare equal. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.zhihu.matisse.internal.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class Image implements Parcelable {
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
    private boolean original;
    private String path;
    private Uri uri;
    private Uri cropUri;
    private String croppedPath;
    private String compressedPath;

    public Image(String path, String compressedPath, boolean original, Uri uri) {
        this.path = path;
        this.compressedPath = compressedPath;
        this.original = original;
        this.uri = uri;
    }

    /**
     * Prefers the compressed copy; an empty or null compressedPath falls back to the source path,
     * so path "/a.jpg" with compressedPath "" returns "/a.jpg".
     */
    public String getDisplayPath() {
        if (TextUtils.isEmpty(compressedPath)) {
            return path;
        }
        return compressedPath;
    }

    /**
     * Prefers the cropped file, otherwise returns compressedPath; it does not fall back to path,
     * so with neither a cropped nor a compressed path set the result is whatever compressedPath
     * holds.
     */
    public String getFinalPath() {
        if (TextUtils.isEmpty(croppedPath)) {
            return compressedPath;
        }
        return croppedPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality is decided by this object's Uri; when this one has none, only the same instance
        // is equal.
        if (uri != null && obj instanceof Image) {
            return uri.equals(((Image) obj).getUri());
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Matches equals: by uri when one is set, otherwise identity.
        if (uri != null) {
            return uri.hashCode();
        }
        return super.hashCode();
    }

    public boolean isOriginal() {
        return original;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.compressedPath);
        dest.writeByte(this.original ? (byte) 1 : (byte) 0);
        dest.writeString(this.croppedPath);
        dest.writeParcelable(this.uri, flags);
        dest.writeParcelable(this.cropUri, flags);
    }

    public void setCompressedPath(String compressedPath) {
        this.compressedPath = compressedPath;
    }

    public void setCroppedPath(String croppedPath) {
        this.croppedPath = croppedPath;
    }

    public Uri getCropUri() {
        return cropUri;
    }

    public void setOriginal(boolean original) {
        this.original = original;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setCropUri(Uri cropUri) {
        this.cropUri = cropUri;
    }

    /**
     * Must read path, compressedPath, the flag byte, croppedPath, uri and cropUri in the same
     * order writeToParcel wrote them, or values land in the wrong fields.
     */
    protected Image(Parcel in) {
        this.path = in.readString();
        this.compressedPath = in.readString();
        this.original = in.readByte() != 0;
        this.croppedPath = in.readString();
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.cropUri = in.readParcelable(Uri.class.getClassLoader());
    }
}
