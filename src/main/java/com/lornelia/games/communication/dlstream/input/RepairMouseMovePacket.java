/*
 * Constants for repair mouse move packets: the same first and normal move flags, and operate type
 * 8.
 */
package com.lornelia.games.communication.dlstream.input;

public class RepairMouseMovePacket {
    public static final byte FIRST_MOVE_FLAG = 0x1;
    public static final byte NORMAL_MOVE_FLAG = 0x0;

    public static final int REPAIR_MOUSE_OPERATE_TYPE = 8;

}
