package com.lornelia.gamestream.core.widget.wordkeyboard.listener;

/**
 * Events of the on-screen text keyboard (DLKeyboardView) for the stream screen: key presses and
 * releases to send, paste, the account assistant, the transparency panel, tracked key events and
 * the keyboard closing.
 */
public interface InputPanelListener {
    /** A key code goes down. */
    void onPress(int code);

    /** A key code comes up. */
    void onRelease(int code);

    /** The paste key was tapped. */
    void onPaste();

    /** The account-assistant key was tapped. */
    void onAssistantKeyClick();

    /** The transparency panel was opened. */
    void onTransChanged();

    /** A key to be tracked (its count as text). */
    void onKeyboardEvent(String text);

    /** The keyboard closed; code is the reason. */
    void onKeyboardHidden(int code);
}
