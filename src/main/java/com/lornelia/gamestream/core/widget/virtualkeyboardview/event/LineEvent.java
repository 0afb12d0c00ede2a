package com.lornelia.gamestream.core.widget.virtualkeyboardview.event;

/**
 * Posted when a guide line of the keyboard editor is touched (while events are enabled), so the
 * editor can react to the line being handled.
 */
public class LineEvent {
    public static final int DEFAULT_TYPE = 0;

    private boolean selected;
    private int type;

    public LineEvent(boolean selected, int type) {
        this.selected = selected;
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
