package com.lornelia.gamestream.core.widget.virtualkeyboardview;

/**
 * What the keyboard views send to the stream: key and mouse-button presses and releases, rocker
 * directions, mouse moves and wheel clicks. The stream screen implements it over its connection.
 */
public interface VirtualKeyboardCall {

    /**
     * A key went down or up. With isSupportMutilPress every event is sent as a press.
     */
    void onKey(boolean isPressDown, Integer code, boolean isSupportMutilPress);

    /**
     * A mouse button went down or up.
     */
    void onMouse(boolean isPressDown, Byte button, boolean isSupportMutilPress);

    /**
     * A rocker direction key went down or up.
     */
    void onDiection(boolean isPressDown, Integer code);

    /**
     * A rocker move by deltaX/deltaY while held (isPressDown); a release reports false.
     */
    void onMouseMove(boolean isPressDown, float deltaX, float deltaY);

    /**
     * Mouse wheel clicks.
     */
    void onMouseScroll(byte distance);
}
