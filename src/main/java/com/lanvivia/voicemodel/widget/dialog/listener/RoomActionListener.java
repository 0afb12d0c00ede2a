package com.lanvivia.voicemodel.widget.dialog.listener;

/**
 * What the room's menus and dialogs ask of the room screen.
 */
public interface RoomActionListener {

    /**
     * The owner dismissed the room.
     */
    void onRoomDismissed();

    /**
     * A room state change (e.g. the lock) went through or not.
     */
    void onStateChanged(boolean success);

    /**
     * A room event arrived that the screen may react to.
     */
    void onRoomEvent();

    /**
     * The room goes to the floating window; position tells where the request came from.
     */
    void minimizeToFloatView(int position);

    /**
     * Opens the room background settings.
     */
    void onBack();
}
