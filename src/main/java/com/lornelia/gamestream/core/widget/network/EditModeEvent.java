package com.lornelia.gamestream.core.widget.network;

/**
 * The keyboard editor's menus are shown (show) or hidden; TYPE_CANCEL hides them for good.
 */
public class EditModeEvent {

    public static final int DEFAULT_TYPE = 0;
    public static final int TYPE_CANCEL = 1;

    private final boolean show;
    private final int type;

    public EditModeEvent(boolean show) {
        this(show, DEFAULT_TYPE);
    }

    public EditModeEvent(boolean show, int type) {
        this.show = show;
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public int getType() {
        return type;
    }
}
