package com.lornelia.gamestream.core.widget.network;

/**
 * A key was selected or unselected for a skill circle; viewId is the key's identity.
 */
public class SkillCircleStateEvent {

    private final boolean selected;
    private final int viewId;

    public SkillCircleStateEvent(boolean selected, int viewId) {
        this.selected = selected;
        this.viewId = viewId;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getViewId() {
        return viewId;
    }
}
