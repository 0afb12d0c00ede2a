/*
 * Plain holder for an image's width, height and MIME type, filled in by the bounds-only decoder.
 */
package com.lanvivia.voicemodel.glide.imagesize;

/**
 * 图片宽高，用来得到指定图片的宽高信息
 */
public class ImageSize {

    public int width;
    public int height;
    public String mimeType;

    public ImageSize(int width, int height, String mimeType) {
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
    }
}
