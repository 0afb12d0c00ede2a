/*
 * Claims interface 0 of the USB device, picks its first IN and first OUT endpoints, runs the
 * subclass's doInit, and only then starts a reader thread that passes each received report to
 * handleRead and reports the state when handleRead returns true. A failure at any step releases
 * the interface and returns false; stop ends the thread through a volatile flag plus an interrupt
 * and closes the connection.
 */
package com.lornelia.games.binding.input.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.lornelia.gamestream.core.utils.GSLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Xbox-style controller on the first interface of a USB device: a thread reads its interrupt/bulk
 * IN endpoint and hands each report to {@link #handleRead(ByteBuffer)}; commands go out on the OUT
 * endpoint.
 */
public abstract class AbstractXBoxController extends AbstractController {
    protected final UsbDevice device;
    protected final UsbDeviceConnection connection;
    protected UsbEndpoint inEndpt, outEndpt;

    private Thread inputThread;
    private volatile boolean stopped;

    public AbstractXBoxController(UsbDevice device, UsbDeviceConnection connection, int deviceId,
                                  InputDriverListener listener) {
        super(deviceId, listener);
        this.device = device;
        this.connection = connection;
    }

    /**
     * Parses one report into the controller state; false when it carries no input.
     */
    protected abstract boolean handleRead(ByteBuffer buffer);

    /**
     * Sends what the controller needs before it reports (LEDs, start packet).
     */
    protected abstract boolean doInit();

    @Override
    public boolean start() {
        if (device.getInterfaceCount() < 1) {
            return false;
        }
        UsbInterface iface = device.getInterface(0);
        // Passing true forces the kernel driver off the interface so this app can read it.
        if (!connection.claimInterface(iface, true)) {
            GSLog.warning("Failed to claim interface of " + device.getDeviceName());
            return false;
        }
        for (int i = 0; i < iface.getEndpointCount(); i++) {
            UsbEndpoint endpt = iface.getEndpoint(i);
            if (endpt.getDirection() == UsbConstants.USB_DIR_IN) {
                // Only the first IN and the first non-IN endpoint are kept; endpoints set by an
                // earlier start also stay, since each is assigned only while still null.
                if (inEndpt == null) inEndpt = endpt;
            } else if (outEndpt == null) {
                outEndpt = endpt;
            }
        }
        if (inEndpt == null || outEndpt == null) {
            GSLog.warning("Missing endpoints on " + device.getDeviceName());
            connection.releaseInterface(iface);
            return false;
        }
        // doInit runs after the endpoints are found, so it can send its start packets on outEndpt.
        if (!doInit()) {
            connection.releaseInterface(iface);
            return false;
        }
        stopped = false;
        inputThread = new Thread("XBoxController-" + getControllerId()) {
            @Override
            public void run() {
                byte[] buffer = new byte[64];
                while (!stopped && !isInterrupted()) {
                    // The 3-second timeout bounds how long a stop can go unnoticed by this loop; a
                    // result of 0 or -1 is taken as no data and the loop waits again, while any
                    // other negative value ends it.
                    int res = connection.bulkTransfer(inEndpt, buffer, buffer.length, 3000);
                    if (res == 0 || res == -1) {
                        // timeout or nothing sent: keep waiting
                        continue;
                    }
                    if (res < 0) {
                        break;
                    }
                    // The view is limited to the res bytes received and read little-endian, so
                    // handleRead's buffer limit is the received length.
                    ByteBuffer report = ByteBuffer.wrap(buffer, 0, res).order(ByteOrder.LITTLE_ENDIAN);
                    if (handleRead(report)) {
                        reportInput();
                    }
                }
            }
        };
        inputThread.start();
        notifyDeviceAdded();
        return true;
    }

    @Override
    public void stop() {
        stopped = true;
        if (inputThread != null) {
            inputThread.interrupt();
            inputThread = null;
        }
        connection.close();
        notifyDeviceRemoved();
    }
}
