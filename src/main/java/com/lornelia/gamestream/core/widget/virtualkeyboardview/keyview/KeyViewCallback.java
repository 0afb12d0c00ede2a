package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig;

/**
 * Receiver for the values a key view reports. The flag methods carry a pressed state alongside the
 * flag.
 */
public interface KeyViewCallback {

    void onByteValue(byte value);

    void onPositionChanged(double angle, float mCenterToFingerDistance, int vibrateCount);

    void onConfigChanged(KeyConfig keyConfig);

    void onByteFlag(Byte flag, boolean pressed);

    void onIntegerFlag(Integer flags, boolean pressed);

    void onNamedValue(String name, Integer value, boolean edit, int type);

    void onNamedFlag(String name, boolean pressed);

    void onFlaggedPosition(boolean up, float offsetX, float offsetY);

    void onReset();

}
