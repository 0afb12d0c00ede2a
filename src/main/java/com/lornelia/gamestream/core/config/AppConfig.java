package com.lornelia.gamestream.core.config;

/**
 * Switches of the streaming module.
 */
public class AppConfig {
    /** Whether the keyboard views report their touch events (statistics of key use). */
    public static boolean isEventEnabled = false;
}
