/*
 * Android bound service that finds USB input devices, asks the user for USB permission where
 * needed, opens each device and wraps it in one of three InputDriver classes, then relays their
 * input events to a single listener. Devices are picked up in two ways: by scanning the UsbManager
 * device list in onCreate, and later through a broadcast receiver that handles attach events after
 * a one second delay and also handles permission results. handleUsbDevice is the one path that
 * filters a device, checks permission, opens it and starts a driver; only a started driver is
 * added to the drivers list. The service passes itself to each driver as its InputEventListener,
 * so driver callbacks come back through the on* methods here and are forwarded to whatever
 * listener was set through UsbBinder.registerListener.
 */
package com.evvovia.games.binding.input.driver;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.InputDevice;
import android.widget.Toast;

import androidx.annotation.Nullable;

import lib.common.res.util.ResourceHelper;

import com.lornelia.base.components.AppInfo;
import com.evvovia.games.preferences.PreferenceConfiguration;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.ArrayList;

public class UsbDriverService extends Service implements InputEventListener {
    /**
     * Read in onCreate and consulted for bindAllUsb; it stays null when onCreate returns early
     * because there is no UsbManager.
     */
    private PreferenceConfiguration preferences;
    private final UsbEventReceiver usbEventReceiver = new UsbEventReceiver();
    private final UsbBinder binder = new UsbBinder();
    /**
     * Holds only drivers whose start() succeeded; entries leave through onDeviceRemoved or are
     * released in onDestroy.
     */
    private final ArrayList<InputDriver> drivers = new ArrayList<>();
    private UsbManager usbManager;
    /**
     * Created with the service, so delayed attach handling runs on the thread whose Looper was
     * current at construction.
     */
    private final Handler handler = new Handler();

    /**
     * Advanced for every driver object created, even one whose start fails, so ids are unique for
     * the service's lifetime but may have gaps: if device 0 fails to start, the next device gets
     * 1.
     */
    private int nextDeviceId;
    /**
     * Set only after registerReceiver succeeds, so onDestroy unregisters only what was actually
     * registered.
     */
    private boolean receiverRegistered;

    /**
     * Single downstream consumer; while it is null every forwarded event is dropped.
     */
    private InputEventListener listener;

    private void handleUsbDevice(final UsbDevice device) {
        GSLog.info("UsbDriverService handleUsbDeviceState 0");
        // Checked again here because attach and permission broadcasts arrive for any device, not
        // only ones that passed the scan in onCreate.
        if (!shouldBindDevice(device, preferences.bindAllUsb)) {
            return;
        }
        GSLog.info("UsbDriverService handleUsbDeviceState 1");
        // Without permission the method requests it and returns; when the user grants it, the
        // permission broadcast calls this method again and the second pass gets past this check.
        if (!usbManager.hasPermission(device)) {
            try {
                // The broadcast carries the app's own permission action, which the receiver
                // registered in onCreate listens for.
                PendingIntent pi = PendingIntent.getBroadcast(this, 0,
                        new Intent("com.lornelia.games.USB_PERMISSION"), 0);
                usbManager.requestPermission(device, pi);

            } catch (Exception e) {
                Toast.makeText(this, getText(ResourceHelper.getStringId(AppInfo.getContext(), "dl_error_usb_prohibited")), Toast.LENGTH_LONG).show();
            }
            return;
        }
        final UsbDeviceConnection connection = usbManager.openDevice(device);
        // openDevice returns null when the device cannot be opened, so nothing is created for it.
        if (connection == null) {
            GSLog.warning("Unable open USB device: " + device.getDeviceName());
            return;
        }
        GSLog.info("UsbDriverService handleUsbDeviceState 2");
        InputDriver driver;
        // The first class whose isSupported matches wins, and each branch uses the current
        // nextDeviceId then advances it.
        if (XboxOneController.isSupported(device)) {
            driver = new XboxOneController(device, connection, nextDeviceId++, this);
            GSLog.info("UsbDriverService create XboxOneController");
        } else if (Xbox360Controller.isSupported(device)) {
            driver = new Xbox360Controller(device, connection, nextDeviceId++, this);
            GSLog.info("UsbDriverService create Xbox360Controller");
        } else if (GyroController.isSupported(device)) {
            driver = new GyroController(device, connection, nextDeviceId++, this);
            // Subtracts one because the post-increment above has already advanced the counter.
            GSLog.info("UsbDriverService create GyroController deviceId " + (nextDeviceId - 1));
        } else {
            GSLog.info("UsbDriverService Unreachable");
            return;
        }

        // A driver that fails to start is never listed, and its connection is closed here so the
        // device handle is not left open; its id stays consumed.
        if (!driver.start()) {
            connection.close();
            GSLog.info("UsbDriverService handleUsbDeviceState 3");
            return;
        }
        drivers.add(driver);
        GSLog.info("UsbDriverService handleUsbDeviceState 4");
    }

    /**
     * Walks every InputDevice id and returns true on the first one whose vendor and product IDs
     * equal the USB device's; devices that vanish mid-scan come back null and are skipped.
     */
    private static boolean hasMatchingInputDevice(UsbDevice usbDevice) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            for (int id : InputDevice.getDeviceIds()) {
                InputDevice device = InputDevice.getDevice(id);
                if (device == null) {
                    continue;
                }
                // Find the corresponding InputDevice by checking the vendor and product ID's
                if (device.getVendorId() == usbDevice.getVendorId() &&
                        device.getProductId() == usbDevice.getProductId()) {
                    return true;
                }
            }
            return false;
        } else {
            // Vendor and product IDs can't be compared here, so assume a matching input device exists
            return true;
        }
    }

    /**
     * Decision order: XboxOneController and GyroController devices are always bound; otherwise a
     * device already present as an InputDevice is skipped unless bindAll is set; anything left is
     * bound only if Xbox360Controller supports it. Example: an unsupported device gives false with
     * bindAll true (last branch), and false with bindAll false whether or not it matches an
     * InputDevice.
     */
    public static boolean shouldBindDevice(UsbDevice device, boolean bindAll) {
        if (XboxOneController.isSupported(device) || GyroController.isSupported(device)) {
            return true;
        } else if (hasMatchingInputDevice(device) && !bindAll) {
            // Xbox 360 controllers already known as input devices are bound only when bindAll is set
            return false;
        } else {
            return Xbox360Controller.isSupported(device);
        }
    }

    /**
     * Each callback below passes the driver event through unchanged to the registered listener, or
     * drops it when none is registered.
     */
    @Override
    public void onControllerState(int controllerId, short buttons, float leftTrigger, float rightTrigger, float leftStickX, float leftStickY, float rightStickX, float rightStickY) {
        if (listener != null) {
            listener.onControllerState(controllerId, buttons, leftTrigger, rightTrigger, leftStickX, leftStickY, rightStickX, rightStickY);
        }
    }

    @Override
    public void onMouseMove(int deltaX, int deltaY) {
        GSLog.info("UsbDriverServicemouseMove deltaX = " + deltaX + " ,deltaY = " + deltaY);
        if (listener != null) {
            listener.onMouseMove(deltaX, deltaY);
        }
    }

    @Override
    public void onMouseScroll(byte amount) {
        if (listener != null) {
            listener.onMouseScroll(amount);
        }
    }

    @Override
    public void onMouseButton(int button, boolean buttonDown) {
        if (listener != null) {
            listener.onMouseButton(button, buttonDown);
        }
    }

    @Override
    public void onDeviceRemoved(int id) {
        // Removes only the first driver with this id; the break right after remove keeps the
        // for-each loop from advancing its iterator over a modified list, which would throw
        // ConcurrentModificationException.
        for (InputDriver driver : drivers) {
            if (driver.getDeviceId() == id) {
                drivers.remove(driver);
                break;
            }
        }
        // The listener is told even when no listed driver had this id.
        if (listener != null) {
            listener.onDeviceRemoved(id);
        }
    }

    @Override
    public void onDeviceAdded(int id) {
        if (listener != null) {
            listener.onDeviceAdded(id);
        }
    }

    @Override
    public void onKeyEvent(boolean buttonDown, short keyCode) {
        GSLog.info("UsbDriverService keyboardEvent buttonDown = " + buttonDown + " ,keyCode = " + keyCode);
        if (listener != null) {
            listener.onKeyEvent(buttonDown, keyCode);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Inner class so it can set the service's listener field; registerListener replays
     * onDeviceAdded for every driver already running, so a listener attached late still learns of
     * existing devices, and passing null detaches it without replay.
     */
    public class UsbBinder extends Binder {
        public void registerListener(InputEventListener helper) {
            listener = helper;
            if (helper != null) {
                for (InputDriver driver : drivers) {
                    helper.onDeviceAdded(driver.getDeviceId());
                }
            }
        }

    }

    @Override
    public void onCreate() {
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        GSLog.info("UsbDriverService onCreate");

        // With no UsbManager the service neither reads preferences nor registers the receiver,
        // leaving receiverRegistered false.
        if (usbManager == null) {
            GSLog.info("UsbDriverService usbManager = null");
            return;
        }
        preferences = PreferenceConfiguration.readPreferences(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
        filter.addAction("com.lornelia.games.USB_PERMISSION");

        // Registered before the scan below, so permission results for requests made during the
        // scan can reach the receiver.
        registerReceiver(usbEventReceiver, filter);
        receiverRegistered = true;

        if (usbManager != null) {
            if (usbManager.getDeviceList() != null) {
                usbManager.getDeviceList().values();
                GSLog.info("UsbDriverService getDeviceList size " + usbManager.getDeviceList().values().size());
                // Each device that passes the filter goes through handleUsbDevice, which repeats
                // the filter and may request permission.
                for (UsbDevice device : usbManager.getDeviceList().values()) {
                    if (shouldBindDevice(device, preferences.bindAllUsb)) {
                        handleUsbDevice(device);
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        // Any exception from unregistering is swallowed so the rest of teardown still runs.
        try {
            if (receiverRegistered) {
                unregisterReceiver(usbEventReceiver);
            }
        } catch (Exception e) {
        }
        // Cancels pending delayed attach runnables so handleUsbDevice cannot run after teardown.
        handler.removeCallbacksAndMessages(null);
        listener = null;
        // Takes drivers from the front until the list is empty, releasing each one.
        while (drivers.size() > 0) {
            drivers.remove(0).release();
        }
    }

    /**
     * Inner class so it can post to the service's handler and call handleUsbDevice directly.
     */
    public class UsbEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intentAction)) {
                final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                // Handle the attached device after a one second delay
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleUsbDevice(device);
                    }
                }, 1000);
            } else if ("com.lornelia.games.USB_PERMISSION".equals(intentAction)) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // Only a granted result retries the device; a denial leaves it unbound until it is
                // attached again or the service is recreated.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    handleUsbDevice(usbDevice);
                }
            }
        }
    }

}
