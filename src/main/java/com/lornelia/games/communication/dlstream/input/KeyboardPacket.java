/*
 * Byte constants for keyboard packets: event codes for key down and key up, plus SHIFT, CTRL and
 * ALT modifier flags. The flags are distinct single bits, so they can be combined with bitwise OR.
 */
package com.lornelia.games.communication.dlstream.input;

public class KeyboardPacket {

    /**
     * 键盘按下
     */
    public static final byte KEY_DOWN = 0x03;
    /**
     * 键盘按起
     */
    public static final byte KEY_UP = 0x04;


    /**
     * 键盘修饰键，SHIFT
     */
    public static final byte MODIFIER_SHIFT = 0x01;

    /**
     * 键盘修饰键，CTRL
     */
    public static final byte MODIFIER_CTRL = 0x02;

    /**
     * 键盘修饰键，ALT
     */
    public static final byte MODIFIER_ALT = 0x04;

}
