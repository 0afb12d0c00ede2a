package com.lornelia.gamestream.core.constant;

/**
 * While locked, the rocker views let touches in their empty corners pass to the stream.
 */
public class TouchLockFlags {
    public static volatile boolean locked = false;
}
