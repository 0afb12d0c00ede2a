/*
 * Reads USB reports from an Xbox One style gamepad and turns them into button flags, trigger
 * values and stick values held in the inherited InputDriver state. initialize first sends a fixed
 * five-byte packet over the bulk endpoint. parseReport then dispatches on the report's first byte:
 * it handles a connected packet and an input packet and rejects every other type. canClaimDevice
 * is a static test on the vendor ID and on the first interface's class, subclass and protocol.
 */
package com.lornelia.games.binding.input.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.lornelia.gamestream.core.binding.input.InputDeviceTracker;
import com.lornelia.gamestream.core.utils.GSLog;

import java.nio.ByteBuffer;

public class XboxOneController extends InputDriver {
    /**
     * Vendor IDs accepted by canClaimDevice; a device must also pass the interface checks there.
     */
    private static final int[] vendorIds = {0x45e, 0x738, 0xe6f, 0xf0d, 0x1532, 0x24c6};

    /**
     * Sent once by initialize, and all five bytes must be transferred or initialization fails.
     */
    private static final byte[] initPacket = new byte[]{5, 32, 0, 1, 0};

    public XboxOneController(UsbDevice device,
                             UsbDeviceConnection connection,
                             int iface,
                             InputDriverListener listener) {
        super(device, connection, iface, listener);
    }

    /**
     * Sends a fixed 13-byte packet in which only the third byte varies. That byte comes from a
     * connected packet whose status byte is 0x30.
     */
    private void sendRumble(byte rightMotor) {
        byte[] rumblePacket = {
                0x01, 0x20, // header
                rightMotor,
                0x09, 0x00,
                (byte)0x07, 0x20,
                0x02,
                0x00, 0x00, 0x00, 0x00, 0x00 // padding to 13 bytes
        };

        connection.bulkTransfer(endpoint, rumblePacket, rumblePacket.length, 3000);
    }

    /**
     * Expects the buffer positioned just past the three skipped header bytes. It reads two button
     * bytes and then six shorts, 14 bytes in all, in the buffer's byte order. Each setButton
     * receives the masked bit, which is either 0 or the mask value.
     */
    private void parseInputReport(ByteBuffer report) {
        int buttons = report.get();
        setButton(InputDeviceTracker.PLAY_FLAG, buttons & 4);
        setButton(InputDeviceTracker.BACK_FLAG, buttons & 8);
        setButton(InputDeviceTracker.A_FLAG, buttons & 16);
        setButton(InputDeviceTracker.B_FLAG, buttons & 32);
        setButton(InputDeviceTracker.X_FLAG, buttons & 64);
        setButton(InputDeviceTracker.Y_FLAG, buttons & 128);

        // The second byte holds the d-pad in bits 0-3, the bumpers in bits 4-5 and the stick
        // clicks in bits 6-7.
        buttons = report.get();
        setButton(InputDeviceTracker.LEFT_FLAG, buttons & 4);
        setButton(InputDeviceTracker.RIGHT_FLAG, buttons & 8);
        setButton(InputDeviceTracker.UP_FLAG, buttons & 1);
        setButton(InputDeviceTracker.DOWN_FLAG, buttons & 2);
        setButton(InputDeviceTracker.LB_FLAG, buttons & 16);
        setButton(InputDeviceTracker.RB_FLAG, buttons & 32);
        setButton(InputDeviceTracker.LS_CLK_FLAG, buttons & 64);
        setButton(InputDeviceTracker.RS_CLK_FLAG, buttons & 128);

        // Triggers are divided by 1023, so a raw 1023 gives 1.0 and a raw 0 gives 0.0.
        leftTrigger = (float) report.getShort() / 1023;
        rightTrigger = (float) report.getShort() / 1023;

        rightStickX = (float) report.getShort() / 32767;
        // The bitwise NOT inverts the sign and offsets it by one before dividing by 32767, so a
        // raw 100 becomes -101.
        rightStickY = (float) ~report.getShort() / 32767;

        leftStickX = (float) report.getShort() / 32767;
        leftStickY = (float) ~report.getShort() / 32767;
    }

    @Override
    protected boolean initialize() {
        // Succeeds only when the whole init packet is transferred within the 3000 ms timeout. A
        // negative or short count is logged and returns false.
        int result = connection.bulkTransfer(endpoint, initPacket, initPacket.length, 3000);
        if (result != initPacket.length) {
            GSLog.warning("Initialization transfer failed: " + result);
            return false;
        }

        return true;
    }

    @Override
    protected boolean parseReport(ByteBuffer report) {
        // Read the type
        byte packetType = report.get();
        final int CONNECTED_PACKET_TYPE = 7;
        final int INPUT_PACKET_TYPE = 32;

        // Returns true for the two known types. Any other type returns false and leaves the rest
        // of the report unread.
        switch (packetType) {
            case CONNECTED_PACKET_TYPE:
                // Both branches below consume exactly two bytes after the status byte, so the
                // connected byte is read from the same offset either way.
                int pairingStatus = report.get();
                if (pairingStatus == 0x30) {
                    sendRumble(report.get());
                    // Skip 1 byte
                    report.position(report.position() + 1);
                } else {
                    // Skip 2 bytes
                    report.position(report.position() + 2);
                }

                // Only bit 0 of this byte is used, as the special button flag.
                int connected = report.get() & 1;
                setButton(InputDeviceTracker.SPECIAL_BUTTON_FLAG, connected);
                return true;

            case INPUT_PACKET_TYPE:
                // Received input
                // Skip 3 bytes
                report.position(report.position() + 3);

                // Read the inputs
                parseInputReport(report);
                return true;
        }

        return false;
    }

    public static boolean canClaimDevice(UsbDevice device) {
        GSLog.info("XboxOneController canClaimDevice device.getDeviceName() = " + device.getDeviceName() + " device.getVendorId() = " + device.getVendorId());
        // Check for known vendor IDs and the interface class, subclass and protocol
        for (int vid : vendorIds) {
            // The interface-count check comes first, so getInterface(0) is only called on devices
            // that have an interface. Class 255, subclass 71 and protocol 208 must all match.
            if (device.getVendorId() == vid &&
                    device.getInterfaceCount() >= 1 &&
                    device.getInterface(0).getInterfaceClass() == 255 &&
                    device.getInterface(0).getInterfaceSubclass() == 71 &&
                    device.getInterface(0).getInterfaceProtocol() == 208) {
                return true;
            }
        }
        return false;
    }
}
