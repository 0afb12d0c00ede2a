package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;

/**
 * Receiver for the values a key view reports (implemented by the stream's presenter, which sends
 * them to the stream's input). The press methods carry a pressed state alongside the value.
 */
public interface KeyViewCallback {

    void onMouseButtonScroll(byte value);

    void onJoystick(double angle, float mCenterToFingerDistance, int vibrateCount);

    void onSwitchKeyboard(KeyConfig keyConfig);

    void onMouse(Byte flag, boolean pressed);

    void onKey(Integer flags, boolean pressed);

    void onComboKey(String name, Integer value, boolean edit, int type);

    void onText(String name, boolean pressed);

    void onMouseMove(boolean up, float offsetX, float offsetY);

    void onShowConfigKeyboard();

}
