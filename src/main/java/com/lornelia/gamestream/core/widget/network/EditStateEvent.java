package com.lornelia.gamestream.core.widget.network;

/**
 * The virtual keyboard entered (editing) or left edit mode.
 */
public class EditStateEvent {

    private final boolean editing;

    public EditStateEvent(boolean editing) {
        this.editing = editing;
    }

    public boolean isEditing() {
        return editing;
    }
}
