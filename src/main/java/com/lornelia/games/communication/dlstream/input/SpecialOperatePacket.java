/*
 * Short codes that identify special operate packets. The values are distinct but not contiguous:
 * 0x5 to 0x7, 0x9, 0xf and 0x10 are unassigned here, so a new code must not reuse any value
 * already listed.
 */
package com.lornelia.games.communication.dlstream.input;

public class SpecialOperatePacket {

	public static final short SPECIAL_OPERATE_KEY_ALT_TAB = 0x1;
	public static final short SPECIAL_OPERATE_KEY_CTRL_SHIFT_ESC = 0x2;
	public static final short SPECIAL_OPERATE_KEY_BITRATE = 0x3;
	public static final short SPECIAL_OPERATE_IM_PACKET = 0x4;
	public static final short SPECIAL_OPERATE_IM_PACKAET_STRING = 0x8;
	public static final short SPECIAL_OPERATE_IM_MOUSE = 0xa;
	public static final short SPECIAL_OPERATE_IM_MOUSE_MODE = 0xb;

	public static final short SPECIAL_OPERATE_IM_JOYSTICK = 0xc;
	public static final short SPECIAL_OPERATE_IM_KEYBOARD_STATUS = 0xd;
	public static final short SPECIAL_OPERATE_IM_PROCESS = 0xe;

	public static final short SPECIAL_OPERATE_APP_RUN = 0x11;

}
