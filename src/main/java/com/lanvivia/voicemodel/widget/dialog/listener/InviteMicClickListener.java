package com.lanvivia.voicemodel.widget.dialog.listener;

import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;

/**
 * The two buttons of a confirm dialog, under the name the mic-invite and room prompts use.
 */
public interface InviteMicClickListener extends DoubleButtonListener {
}
