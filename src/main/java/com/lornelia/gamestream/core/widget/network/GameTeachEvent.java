package com.lornelia.gamestream.core.widget.network;

/**
 * Asks the stream screen to open the game teaching pages.
 */
public class GameTeachEvent {
}
