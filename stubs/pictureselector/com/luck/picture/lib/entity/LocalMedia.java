// Stand-in for PictureSelector (io.github.lucksiege:pictureselector; served, but only this entity's path is
// used): a picked media file.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String mimeType;

    public LocalMedia() {
    }

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }
}
