/*
 * Finds the boot keyboard and boot mouse HID interfaces of one device, claims each and starts one
 * reader thread per interface; each thread turns its reports into listener calls by comparing them
 * with the previous report, so only changes produce key and button events. start fails and undoes
 * any claim made so far if either interface or its IN endpoint is missing; stop interrupts both
 * threads, releases the interfaces and closes the connection.
 */
package com.lornelia.games.binding.input.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.view.KeyEvent;

import com.lornelia.gamestream.core.utils.GSLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Gyro (air-mouse) controller: a USB device that shows itself as a boot-protocol HID keyboard
 * plus a boot-protocol HID mouse. The motion of the device arrives as mouse reports, its buttons
 * as keyboard reports; both are read here and passed on as key, mouse-move, mouse-button and
 * scroll events to a {@link UsbDriverListener}.
 */
public class GyroController extends AbstractController {
    /**
     * Standard HID values: subclass 1 marks a boot interface, and within it protocol 1 is a
     * keyboard and 2 a mouse.
     */
    private static final int HID_CLASS = UsbConstants.USB_CLASS_HID;
    private static final int BOOT_SUBCLASS = 1;
    private static final int PROTOCOL_KEYBOARD = 1;
    private static final int PROTOCOL_MOUSE = 2;

    /**
     * Ordered by the bits of the boot keyboard's modifier byte, from bit 0 left Ctrl through bit 7
     * right GUI, so MODIFIER_KEYS[bit] is the key for that bit.
     */
    private static final int[] MODIFIER_KEYS = {
            KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.KEYCODE_ALT_LEFT,
            KeyEvent.KEYCODE_META_LEFT, KeyEvent.KEYCODE_CTRL_RIGHT, KeyEvent.KEYCODE_SHIFT_RIGHT,
            KeyEvent.KEYCODE_ALT_RIGHT, KeyEvent.KEYCODE_META_RIGHT};

    private final UsbDevice device;
    private final UsbDeviceConnection connection;
    /**
     * Kept as the narrower UsbDriverListener type, which the super constructor also accepts as its
     * listener, for the keyboard, mouse and scroll calls.
     */
    private final UsbDriverListener listener;
    /**
     * Threads started and interfaces claimed so far; release walks both lists, so a half-finished
     * start can be undone.
     */
    private final List<Thread> threads = new ArrayList<>();
    private final List<UsbInterface> claimed = new ArrayList<>();
    private volatile boolean stopped;

    /** Last keyboard report (modifier byte and six key slots) and last mouse button bits. */
    private int lastModifiers;
    /**
     * Each of these is read and written by only one reader thread: the keyboard thread for the
     * modifiers and keys, the mouse thread for the buttons.
     */
    private final byte[] lastKeys = new byte[6];
    private int lastButtons;

    public GyroController(UsbDevice device, UsbDeviceConnection connection, int deviceId,
                          UsbDriverListener listener) {
        super(deviceId, listener);
        this.device = device;
        this.connection = connection;
        this.listener = listener;
    }

    /**
     * True for a device with both a boot keyboard and a boot mouse HID interface.
     */
    public static boolean canClaimDevice(UsbDevice device) {
        return findInterface(device, PROTOCOL_KEYBOARD) != null
                && findInterface(device, PROTOCOL_MOUSE) != null;
    }

    private static UsbInterface findInterface(UsbDevice device, int protocol) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface iface = device.getInterface(i);
            if (iface.getInterfaceClass() == HID_CLASS
                    && iface.getInterfaceSubclass() == BOOT_SUBCLASS
                    && iface.getInterfaceProtocol() == protocol) {
                return iface;
            }
        }
        return null;
    }

    private static UsbEndpoint findInEndpoint(UsbInterface iface) {
        for (int i = 0; i < iface.getEndpointCount(); i++) {
            UsbEndpoint endpt = iface.getEndpoint(i);
            if (endpt.getDirection() == UsbConstants.USB_DIR_IN) {
                return endpt;
            }
        }
        return null;
    }

    @Override
    public boolean start() {
        UsbInterface keyboard = findInterface(device, PROTOCOL_KEYBOARD);
        UsbInterface mouse = findInterface(device, PROTOCOL_MOUSE);
        if (keyboard == null || mouse == null) {
            return false;
        }
        stopped = false;
        // stopped is reset before any thread starts; if the mouse reader fails after the keyboard
        // reader has started, release stops that thread and releases the claimed interface.
        if (!startReader(keyboard, true) || !startReader(mouse, false)) {
            release();
            return false;
        }
        notifyDeviceAdded();
        return true;
    }

    private boolean startReader(UsbInterface iface, final boolean isKeyboard) {
        final UsbEndpoint endpt = findInEndpoint(iface);
        if (endpt == null || !connection.claimInterface(iface, true)) {
            GSLog.warning("GyroController cannot claim interface of " + device.getDeviceName());
            return false;
        }
        claimed.add(iface);
        Thread thread = new Thread("GyroController-" + getControllerId() + (isKeyboard ? "-key" : "-mouse")) {
            @Override
            public void run() {
                // At least 8 bytes, the size of a boot keyboard report, even if the endpoint gives
                // a smaller packet size.
                byte[] buffer = new byte[Math.max(8, endpt.getMaxPacketSize())];
                while (!stopped && !isInterrupted()) {
                    int res = connection.bulkTransfer(endpt, buffer, buffer.length, 3000);
                    // 0 or -1 (nothing received, as on the 3-second timeout) loops again so the
                    // stop flag is checked; any other negative value ends the reader.
                    if (res == 0 || res == -1) {
                        continue;
                    }
                    if (res < 0) {
                        break;
                    }
                    if (isKeyboard) {
                        handleKeyboardReport(buffer, res);
                    } else {
                        handleMouseReport(buffer, res);
                    }
                }
            }
        };
        threads.add(thread);
        thread.start();
        return true;
    }

    /** Boot keyboard report: modifiers, reserved, up to six pressed key usages. */
    void handleKeyboardReport(byte[] report, int length) {
        if (length < 3) {
            return;
        }
        int modifiers = report[0] & 0xFF;
        for (int bit = 0; bit < MODIFIER_KEYS.length; bit++) {
            int mask = 1 << bit;
            // Example: a last value of 0x00 and a new value of 0x02 give one press of left Shift;
            // going back to 0x00 later gives its release.
            if ((modifiers & mask) != (lastModifiers & mask)) {
                listener.keyboardEvent((modifiers & mask) != 0, (short) MODIFIER_KEYS[bit]);
            }
        }
        lastModifiers = modifiers;

        byte[] keys = new byte[6];
        // Copies at most six slots from offset 2; a short report leaves the remaining slots 0,
        // which count as no key.
        System.arraycopy(report, 2, keys, 0, Math.min(6, length - 2));
        // Releases are sent before presses, so replacing A with B yields A up, then B down.
        for (byte old : lastKeys) {
            if (old != 0 && !contains(keys, old)) {
                sendKey(old, false);
            }
        }
        for (byte key : keys) {
            if (key != 0 && !contains(lastKeys, key)) {
                sendKey(key, true);
            }
        }
        // Stored raw, so usages with no mapping, such as values below 0x04, stay remembered but
        // produce no event.
        System.arraycopy(keys, 0, lastKeys, 0, 6);
    }

    /** Boot mouse report: buttons, dx, dy and, when sent, the wheel. */
    void handleMouseReport(byte[] report, int length) {
        if (length < 3) {
            return;
        }
        int buttons = report[0] & 0x07;
        // Report bits: 0 left, 1 right, 2 middle; listener indexes: 1 left, 2 middle, 3 right.
        int[] bitToIndex = {1, 3, 2};
        for (int bit = 0; bit < 3; bit++) {
            int mask = 1 << bit;
            if ((buttons & mask) != (lastButtons & mask)) {
                // Example: bits going from 0x01 to 0x04 send index 1 up (left), then index 2 down
                // (middle).
                listener.mouseButtonEvent(bitToIndex[bit], (buttons & mask) != 0);
            }
        }
        lastButtons = buttons;
        if (report[1] != 0 || report[2] != 0) {
            // dx and dy are signed bytes, so 0xFF is a move of -1; a report with no motion sends
            // nothing.
            listener.mouseMove(report[1], report[2]);
        }
        if (length > 3 && report[3] != 0) {
            listener.mouseScroll(report[3]);
        }
    }

    private void sendKey(byte usage, boolean down) {
        // Masking with 0xFF turns the signed byte into 0-255, so usages from 0x80 up are not
        // treated as negative.
        int keyCode = usageToKeyCode(usage & 0xFF);
        if (keyCode != KeyEvent.KEYCODE_UNKNOWN) {
            listener.keyboardEvent(down, (short) keyCode);
        }
    }

    private static boolean contains(byte[] keys, byte key) {
        for (byte k : keys) {
            if (k == key) {
                return true;
            }
        }
        return false;
    }

    /** HID keyboard usage to Android key code. */
    static int usageToKeyCode(int usage) {
        // These ranges rely on Android's key codes for A-Z, 1-9 and F1-F12 being consecutive; for
        // example, usage 0x3D is 0x3A + 3, so it maps to F4.
        if (usage >= 0x04 && usage <= 0x1D) {
            return KeyEvent.KEYCODE_A + (usage - 0x04);
        }
        if (usage >= 0x1E && usage <= 0x26) {
            return KeyEvent.KEYCODE_1 + (usage - 0x1E);
        }
        if (usage >= 0x3A && usage <= 0x45) {
            return KeyEvent.KEYCODE_F1 + (usage - 0x3A);
        }
        switch (usage) {
            // Usage 0x27 is handled apart from the digit range because KEYCODE_0 comes before
            // KEYCODE_1 rather than after KEYCODE_9.
            case 0x27: return KeyEvent.KEYCODE_0;
            case 0x28: return KeyEvent.KEYCODE_ENTER;
            case 0x29: return KeyEvent.KEYCODE_ESCAPE;
            case 0x2A: return KeyEvent.KEYCODE_DEL;
            case 0x2B: return KeyEvent.KEYCODE_TAB;
            case 0x2C: return KeyEvent.KEYCODE_SPACE;
            case 0x4A: return KeyEvent.KEYCODE_MOVE_HOME;
            case 0x4B: return KeyEvent.KEYCODE_PAGE_UP;
            case 0x4C: return KeyEvent.KEYCODE_FORWARD_DEL;
            case 0x4D: return KeyEvent.KEYCODE_MOVE_END;
            case 0x4E: return KeyEvent.KEYCODE_PAGE_DOWN;
            case 0x4F: return KeyEvent.KEYCODE_DPAD_RIGHT;
            case 0x50: return KeyEvent.KEYCODE_DPAD_LEFT;
            case 0x51: return KeyEvent.KEYCODE_DPAD_DOWN;
            case 0x52: return KeyEvent.KEYCODE_DPAD_UP;
            default: return KeyEvent.KEYCODE_UNKNOWN;
        }
    }

    private void release() {
        stopped = true;
        for (Thread thread : threads) {
            thread.interrupt();
        }
        // The lists are cleared so a later start begins with no stale threads or interfaces.
        threads.clear();
        for (UsbInterface iface : claimed) {
            connection.releaseInterface(iface);
        }
        claimed.clear();
    }

    @Override
    public void stop() {
        release();
        connection.close();
        notifyDeviceRemoved();
    }
}
