/*
 * Drives a USB gamepad that sends Xbox 360 style wired reports, building on
 * AbstractXBoxController. canClaimDevice checks a device's vendor ID and its first interface
 * before a driver is created. doInit sends an LED command over the output endpoint. handleRead
 * then decodes each input report into the button flags and the trigger and stick fields that the
 * base class holds.
 */
package com.lornelia.games.binding.input.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.lornelia.gamestream.core.binding.input.InputDeviceTracker;
import com.lornelia.gamestream.core.utils.GSLog;

import java.nio.ByteBuffer;

/**
 * Xbox360 手柄驱动
 *
 */
public class Xbox360Controller extends AbstractXBoxController {
   private static final int[] SUPPORTED_VENDORS = new int[] {
           0x044f, 0x045e, 0x046d, 0x056e, 0x06a3, 0x0738, 0x07ff, 0x0e6f, 0x0f0d, 0x11c9, 0x12ab,
           0x1430, 0x146b, 0x1532, 0x15e4, 0x162e, 0x1689, 0x1bad, 0x24c6,
   };

  private static final int XB360_IFACE_SUBCLASS = 93;
  private static final int XB360_IFACE_PROTOCOL = 1;

  public static boolean canClaimDevice(UsbDevice device) {

    // A device is claimed only when its vendor is listed and interface 0 matches; the count check
    // runs first, so getInterface(0) is never called on a device with no interfaces.
    for (int vid : SUPPORTED_VENDORS) {
      // Known vendor and supports the expected interface
      if (device.getVendorId() == vid &&
          device.getInterfaceCount() >= 1 &&
          device.getInterface(0).getInterfaceClass() == UsbConstants.USB_CLASS_VENDOR_SPEC &&
          device.getInterface(0).getInterfaceSubclass() == XB360_IFACE_SUBCLASS &&
          device.getInterface(0).getInterfaceProtocol() == XB360_IFACE_PROTOCOL) {
        return true;
      }
    }

    return false;
  }

    public Xbox360Controller(UsbDevice device, UsbDeviceConnection connection,
                             int deviceId, UsbDriverListener listener) {
    super(device, connection, deviceId, listener);
  }

  private int unsignByte(byte b) {
    if (b < 0) {
      // This maps a negative byte back into 0..255, so -1 becomes 255, and a fully pressed trigger
      // gives 255 / 255 = 1.0.
      return 256 + b;
    } else {
      return b;
    }
  }

  @Override
  protected boolean handleRead(ByteBuffer buffer) {
    // A report holds 14 bytes: two skipped bytes, two button bytes, two trigger bytes and four
    // 16-bit stick axes.
    if (buffer.limit() < 14) {
      GSLog.warning("Read too small: " + buffer.limit());
      return false;
    }

    buffer.position(buffer.position() + 2); // Skip the first two bytes

    byte dPad = buffer.get();
    setButtonFlag(InputDeviceTracker.LEFT_FLAG, dPad & 0x04);
    setButtonFlag(InputDeviceTracker.RIGHT_FLAG, dPad & 0x08);
    setButtonFlag(InputDeviceTracker.UP_FLAG, dPad & 0x01);
    setButtonFlag(InputDeviceTracker.DOWN_FLAG, dPad & 0x02);
    setButtonFlag(InputDeviceTracker.PLAY_FLAG, dPad & 0x10);
    setButtonFlag(InputDeviceTracker.BACK_FLAG, dPad & 0x20);
    setButtonFlag(InputDeviceTracker.LS_CLK_FLAG, dPad & 0x40);
    setButtonFlag(InputDeviceTracker.RS_CLK_FLAG, dPad & 0x80);

    byte misc = buffer.get();
    setButtonFlag(InputDeviceTracker.LB_FLAG, misc & 0x01);
    setButtonFlag(InputDeviceTracker.RB_FLAG, misc & 0x02);
    setButtonFlag(InputDeviceTracker.A_FLAG, misc & 0x10);
    setButtonFlag(InputDeviceTracker.B_FLAG, misc & 0x20);
    setButtonFlag(InputDeviceTracker.X_FLAG, misc & 0x40);
    setButtonFlag(InputDeviceTracker.Y_FLAG, misc & 0x80);

    setButtonFlag(InputDeviceTracker.SPECIAL_BUTTON_FLAG, misc & 0x04);

    leftTrigger = unsignByte(buffer.get()) / 255.0f;
    rightTrigger = unsignByte(buffer.get()) / 255.0f;

    leftStickX = buffer.getShort() / 32767.0f;
    // The Y axes are flipped with bitwise NOT, which yields -v - 1; a raw value of -32768 becomes
    // 32767, which gives 1.0.
    leftStickY = ~buffer.getShort() / 32767.0f;
    rightStickX = buffer.getShort() / 32767.0f;
    rightStickY = ~buffer.getShort() / 32767.0f;
    return true;
  }

  private boolean sendLenCommand(byte command) {
    byte[] buffer = new byte[] {
      0x01, 0x03, command
    };

    int res = connection.bulkTransfer(outEndpt, buffer, buffer.length, 3000);
    // The send counts as a success only when all three bytes go out within the 3000 ms timeout; a
    // short or negative result returns false.
    if (res != buffer.length) {
      GSLog.warning("LED start transfer failed: " + res);
      return false;
    }

    return true;
  }

  @Override
  protected boolean doInit() {
    // Set the LED pattern matching this controller's slot
    sendLenCommand((byte)(2 + (getControllerId() % 4)));
    // The result of the command is not checked, so init reports true either way; controller id 5
    // sends command 2 + 5 % 4 = 3.
    return true;
  }
}
