/*
 * Byte constants for mouse button packets: press and release event codes (0x7 and 0x8), and button
 * numbers 1 to 5 for left, middle, right, X1 and X2.
 */
package com.lornelia.games.communication.dlstream.input;

public class MouseButtonPacket {

	public static final byte PRESS_EVENT = 0x7;
	public static final byte RELEASE_RVENT = 0x8;

	public static final byte BUTTON_LEFT = 0x1;
	public static final byte BUTTON_MIDDLE = 0x2;
	public static final byte BUTTON_RIGHT = 0x3;
	public static final byte BUTTON_X1 = 0X4;
	public static final byte BUTTON_X2 = 0X5;
	
}
