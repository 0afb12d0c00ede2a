package com.lornelia.gamestream.core.widget.network;

/**
 * The order of a skill circle's keys was changed (modified) or restored.
 */
public class SkillSortEvent {

    private final boolean modified;

    public SkillSortEvent(boolean modified) {
        this.modified = modified;
    }

    public boolean getModified() {
        return modified;
    }
}
