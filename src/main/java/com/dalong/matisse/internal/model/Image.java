package com.dalong.matisse.internal.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One picked image: its content uri, the local file it was copied to, and the compressed and
 * cropped files made from it when there are any.
 */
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

    private Uri uri;
    private String path;
    private String compressPath;
    private String cropPath;
    /** The image was taken with the camera, so its file is the app's own. */
    private boolean captured;

    public Image(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    protected Image(Parcel in) {
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        compressPath = in.readString();
        cropPath = in.readString();
        captured = in.readByte() != 0;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCaptured() {
        return captured;
    }

    public void setCaptured(boolean captured) {
        this.captured = captured;
    }

    public boolean isCompressed() {
        return !TextUtils.isEmpty(compressPath);
    }

    /** The compressed file, or the source file when the image was not compressed. */
    public String getCompressPath() {
        return isCompressed() ? compressPath : path;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCropped() {
        return !TextUtils.isEmpty(cropPath);
    }

    /** The cropped file, or the compressed (else source) file when the image was not cropped. */
    public String getCropPath() {
        return isCropped() ? cropPath : getCompressPath();
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Image)) {
            return false;
        }
        Image other = (Image) obj;
        return uri != null ? uri.equals(other.uri) : TextUtils.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return uri != null ? uri.hashCode() : (path != null ? path.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeString(cropPath);
        dest.writeByte((byte) (captured ? 1 : 0));
    }
}
