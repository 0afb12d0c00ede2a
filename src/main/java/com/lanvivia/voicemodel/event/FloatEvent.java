package com.lanvivia.voicemodel.event;

/**
 * Shows (with the room's image) or hides the floating room view.
 */
public class FloatEvent {
    private final boolean show;
    private final String imgUrl;

    public FloatEvent(boolean show, String imgUrl) {
        this.show = show;
        this.imgUrl = imgUrl;
    }

    public FloatEvent(boolean show) {
        this(show, null);
    }

    public boolean isShow() {
        return show;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
