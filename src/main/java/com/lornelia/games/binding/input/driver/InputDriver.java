package com.lornelia.games.binding.input.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import java.nio.ByteBuffer;

/**
 * Xbox-style controller whose reports carry a packet type ({@link #parseReport}); commands go to
 * {@link #endpoint}, the OUT endpoint.
 */
public abstract class InputDriver extends AbstractXBoxController {
    protected android.hardware.usb.UsbEndpoint endpoint;

    public InputDriver(UsbDevice device, UsbDeviceConnection connection, int deviceId,
                       InputDriverListener listener) {
        super(device, connection, deviceId, listener);
    }

    /**
     * Sends the start packet; false when the controller does not take it.
     */
    protected abstract boolean initialize();

    protected abstract boolean parseReport(ByteBuffer report);

    protected void setButton(int buttonFlag, int data) {
        setButtonFlag(buttonFlag, data);
    }

    @Override
    protected boolean doInit() {
        endpoint = outEndpt;
        return initialize();
    }

    @Override
    protected boolean handleRead(ByteBuffer buffer) {
        return parseReport(buffer);
    }
}
