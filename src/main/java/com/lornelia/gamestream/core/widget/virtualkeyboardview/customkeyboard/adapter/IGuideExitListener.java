package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

/**
 * Told when the user leaves a keyboard guide.
 */
public interface IGuideExitListener {
    void onGuideExit();
}
