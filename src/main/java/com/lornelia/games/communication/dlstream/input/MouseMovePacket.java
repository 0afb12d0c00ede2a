/*
 * Constants for mouse move packets: the first-move and normal-move flag values, and the operate
 * type numbers for mouse and touch.
 */
package com.lornelia.games.communication.dlstream.input;

public class MouseMovePacket {
	public static final byte FIRST_MOVE_FLAG = 0x1;
	public static final byte NORMAL_MOVE_FLAG = 0x0;
	
	public static final int MOUSE_OPERATE_TYPE = 7;
	public static final int TOUCH_OPERATE_TYPE = 6;
}
