package com.lornelia.cloud.event;

/**
 * Posted when the user double-taps the home tab: the home feed scrolls back to its top.
 */
public class DoubleTapEvent {
}
