package com.lanvivia.voicemodel.widget.dialog.listener;

import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;

/**
 * The two buttons of a confirm dialog, under the name the room-owner prompt use.
 */
public interface RoomOwnerDialogListener extends DoubleButtonListener {
}
