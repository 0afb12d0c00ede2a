/*
 * Converts an input keycode into the key code set named by the VK_ constants and returns it as a
 * short. translate first maps four contiguous input blocks by offset: digits 1 to 9, letters, F1
 * to F12, and keypad 1 to 9. Any other key goes to a switch of single mappings. Unknown codes are
 * logged to standard output and yield 0. All fields are static final constants, so the class holds
 * no state and calls need no order.
 */
package com.lornelia.gamestream.core.binding.input;

public class FDKeycodeTranslator {
	
	/**
	 * These two values are used only as input-side case labels in translate, never as output
	 * codes.
	 */
	private static final int KEYBOARD_MINUS = 0x2d;
	private static final int KEYBOARD_PLUS = 0x2e;
	private static final int VK_1 = 0x31;
	public static final int VK_A = 0x41;
	public static final int VK_Z = 0x5a;
	public static final int VK_0 = 0x30;
	public static final int VK_9 = 0x39;
	
	/**
	 * Inclusive bounds of the input blocks that translate maps by offset. The output is the
	 * block's output start plus the input's distance from the input start.
	 */
	private static final int KEYCODE_A = 0x04;
	private static final int KEYCODE_Z = 0x1d;
	private static final int KEYCODE_1 = 0x1e;
	private static final int KEYCODE_9 = 0x26;
	private static final int KEYCODE_0 = 0x27;
	private static final int KEYCODE_ENTER = 0x28;
	private static final int KEYCODE_ESC = 0x29;
	private static final int KEYCODE_BACKSPACE = 0x2a;
	private static final int KEYCODE_TAB = 0x2b;
	private static final int KEYCODE_SPACE = 0x2c;
	private static final int KEYCODE_F1 = 0x3a;
	private static final int KEYCODE_F12 = 0x45;

	private static final int KEYCODE_NUM_1 = 0x59;
	private static final int KEYCODE_NUM_9 = 0x61;
	private static final int KEYCODE_NUM_0 = 0x62;
	
	public static final int VK_BACK_SPACE = 0x08;
	public static final int VK_TAB = 0x09;
	public static final int VK_CLEAR = 0x0C;
	public static final int VK_ESCAPE = 0x1B;
	public static final int VK_PRINTSCREEN = 0x9a;
	public static final int VK_INSERT = 0x9b;
	
	public static final int VK_SPACE = 0x20;
	public static final int VK_QUOTE = 0xDE;
	public static final int VK_PLUS = 0x209;
	
	public static final int VK_COMMA = 0x2C;
	public static final int VK_MINUS = 0x2D;
	public static final int VK_PERIOD = 0x2E;
	public static final int VK_SLASH = 0x2F;
	public static final int VK_SEMICOLON = 0x3B;
	public static final int VK_EQUALS = 0x3D;
	public static final int VK_OPEN_BRACKET = 0x5B;
	public static final int VK_BACK_SLASH = 0x5C;
	public static final int VK_CLOSE_BRACKET = 0x5D;

	public static final int VK_HOME = 0x24;
	public static final int VK_LEFT = 0x25;
	public static final int VK_UP = 0x26;
	public static final int VK_RIGHT = 0x27;
	public static final int VK_DOWN = 0x28;
	public static final int VK_PAGE_UP = 0x21;
	public static final int VK_PAGE_DOWN = 0x22;
	public static final int VK_END = 0x23;

	public static final int VK_NUMPAD0 = 0x60;
	private static final int VK_NUMPAD1 = 0x61;

	public static final int VK_F1 = 0x70;

	public static final int VK_LWINDOWS = 0x5B;
	public static final int VK_RWINDOWS = 0x5C;
	public static final int VK_NUM_LOCK = 0x90;
	public static final int VK_SCROLL_LOCK = 0x91;
	public static final int VK_CAPS_LOCK = 0x14;
	public static final int VK_PAUSE = 0x13;

	public static final int VK_LSHIFT = 0xA0;
	public static final int VK_RSHIFT = 0xA1;
	public static final int VK_LCONTROL = 0xA2;
	public static final int VK_RCONTROL = 0xA3;
	public static final int VK_LALT = 0xA4;
	public static final int VK_RALT = 0xA5;
	
	public static final int VK_BACK_QUOTE = 192;
	
	/**
	 * A result of 0 can come from an unknown key, from the ignored keys 240, 103 and 104, or from
	 * the explicit zero mappings for 50 and 116. Only unknown keys reach the default branch and
	 * print a message.
	 */
	public static short translate(int keycode) {
		// Starts at 0, so switch cases that only break leave the result at 0.
		int code = 0;
		
		
		// Example: input 0x20 is two past KEYCODE_1, giving 0x31 + 2 = 0x33.
		if (keycode >= KEYCODE_1 && keycode <= KEYCODE_9) {
			code = VK_1 + (keycode - KEYCODE_1);
		} else if (keycode >= KEYCODE_A && keycode <= KEYCODE_Z) {
			// Example: 0x06 gives 0x41 + 2 = 0x43, and 0x1d gives VK_Z, 0x5a.
			code = VK_A + (keycode - KEYCODE_A);
		} else if (keycode >= KEYCODE_F1 && keycode <= KEYCODE_F12) {
			// Inputs 0x3a to 0x45 map onto 0x70 to 0x7b, so 0x3c gives 0x72.
			code = VK_F1 + (keycode - KEYCODE_F1);
		} else if (keycode >= KEYCODE_NUM_1 && keycode <= KEYCODE_NUM_9) {
			// Inputs 0x59 to 0x61 map onto 0x61 to 0x69. Keypad 0 (98) lies past this block and is
			// handled in the switch.
			code = VK_NUMPAD1 + (keycode - KEYCODE_NUM_1);
		} else {
			// Keys whose output does not follow a block offset are mapped one by one here.
			switch (keycode) {
			case 240: // ignored, maps to 0
				break;
			case  72:
				code = VK_PAUSE;
				break;
			case  71:
				code = VK_SCROLL_LOCK;
				break;
			case  70:
				code = VK_PRINTSCREEN;
				break;
			case  73:
				code = VK_INSERT;
				break;
			case  74:
				code = VK_HOME;
				break;
			case 75:
				code = VK_PAGE_UP;
				break;
			case  76:
				code = 46;
				break;
			case  78:
				code = VK_PAGE_DOWN;
				break;	
			case  77:
				code = VK_END;
				break;	
			case  79:
				code = VK_RIGHT;
				break;	
			case  80:
				code = VK_LEFT;
				break;	
			case 81 :
				code = VK_DOWN;
				break;	
			case 82 :
				code = VK_UP;
				break;	
			case KEYBOARD_PLUS:
				code = 187;
				break;
			// KEYCODE_0 comes after KEYCODE_9 in the input order, but VK_0 (0x30) comes before
			// VK_1 (0x31) in the output. That is why 0 cannot join the digit block and is mapped
			// here.
			case KEYCODE_0:
				code = (char) VK_0;
				break;
			// Inputs 0x28 and 88 both yield '\r' (13), so the result does not tell them apart.
			case KEYCODE_ENTER:
				code = '\r';
				break;
			case KEYCODE_ESC:
				code = VK_ESCAPE;
				break;
			case KEYCODE_BACKSPACE:
				code = VK_BACK_SPACE;
				break;
			case KEYCODE_TAB:
				code = VK_TAB;
				break;	
			 case 55:
			    code = 190;
			    break;	
				case 84 :
					code = 111;
					break;	
				case 85:
					code = 106;
					break;	
				case 86:
					code = 109;
					break;	
				case 87:
					code = 107;
					break;	
				case 88:
					code = '\r';
					break;	
				case 98 :
					code = VK_NUMPAD0;
					break;	
				case 99 :
					code = 110;
					break;	
				case 100 :
					code = 1;
					break;	
				case 101 :
					code = 3;
					break;	
				case 102 :
					code = 2;
					break;	
				case 103 :
				case 104 :
					break;	
				// negative values are passed through as special codes
				case 105 :
					code = -1;
					break;	
				case 106 :
					code = -2;
					break;	
				case 113 :
					code = VK_RCONTROL;
					break;	
				case 116 :
					code = 0;
					break;	
				case 108 :
					code = VK_LSHIFT;
					break;	
				case 112 :
					code = VK_RSHIFT;
					break;	
				case 109 :
					code = VK_LCONTROL;
					break;	
				case 51 :
					code = 186;
					break;	
				case 52 :
					code = VK_QUOTE;
					break;	
				case 53:
					code = VK_BACK_QUOTE;
					break;	
				case 54:
					code = 188;
					break;	
				case 56:
					code = 191;
					break;	
				case 49 :
					code = 220;
					break;	
				case 50:
					code = 0;
					break;	
				case 48:
					code = 221;
					break;	
				case 47:
					code = 219;
					break;	
				case KEYCODE_SPACE:
					code = (char) VK_SPACE;
					break;
				case KEYBOARD_MINUS:
					code = 189;
					break;
				case 83:
					code = VK_NUM_LOCK;
					break;
			case 57:
					code = VK_CAPS_LOCK;
					break;
		   case 110:
		    code = VK_LWINDOWS;
		    break;	
		   case 111:
		    code = VK_LALT;
		    break;	
		   case 114 :
		    code = VK_RWINDOWS;
		    break;	
		   case 115 :
		    code = VK_RALT;
		    break;	
			default:
				// Unknown codes are reported on standard output and return 0 at once, skipping the
				// cast below.
				System.out.println("BY No key for " + keycode);
				return 0;
			}
		}
		
		// Every code set above lies between -2 and 222 (0xDE), so this narrowing cast keeps its
		// value, including the negative ones.
		return (short) code;
	}

}
