package com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean;

/**
 * Asks the custom keyboard editor to show (bshow) or hide its bottom menu; a hide caused by a key
 * (TYPE_KEY) also closes the guide-line menu.
 */
public class MenuHideShow {
    public static final int TYPE_KEY = 1;

    private boolean bshow;
    private int type;

    public MenuHideShow(boolean bshow, int type) {
        this.bshow = bshow;
        this.type = type;
    }

    public boolean isBshow() {
        return bshow;
    }

    public int getType() {
        return type;
    }
}
