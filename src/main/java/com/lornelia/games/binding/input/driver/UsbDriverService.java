/*
 * Runs as a bound Android service that claims USB game controllers and relays their input to one
 * listener. Attach and permission broadcasts feed handleUsbDeviceState, which filters the device
 * with shoudClaimDevice, obtains permission, opens it, wraps it in the first matching controller
 * class and tracks it once started. Controllers report back through the UsbDriverListener methods
 * here, which forward to whatever listener was set through UsbDriverBinder. onCreate registers the
 * receiver and claims devices already plugged in; onDestroy undoes that and stops every tracked
 * controller.
 */
package com.lornelia.games.binding.input.driver;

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

import com.lornelia.base.components.AppInfo;
import com.lornelia.games.preferences.PreferenceConfiguration;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.ArrayList;

public class UsbDriverService extends Service implements UsbDriverListener {
	/**
	 * The PendingIntent in handleUsbDeviceState and the receiver filter in onCreate must use this
	 * same action string, or permission results never come back here.
	 */
	private static final String ACTION_USB_PERMISSION = "com.lornelia.games.USB_PERMISSION";
	private static final String TAG = "UsbDriverService";

	private final UsbEventReceiver receiver = new UsbEventReceiver();
	private final UsbDriverBinder binder = new UsbDriverBinder();
	/**
	 * Holds only controllers whose start() succeeded; entries leave through deviceRemoved or
	 * onDestroy.
	 */
	private final ArrayList<AbstractController> controllers = new ArrayList<>();
	/**
	 * Starts at 0 and is consumed for every controller object created, even one that then fails to
	 * start, so ids are not reused within one service instance.
	 */
	private int nextDeviceId;
    private UsbDriverListener listener;
	private UsbManager usbManager;
	/**
	 * Bound to the Looper of the thread that constructs the service; onDestroy clears its pending
	 * attach runs.
	 */
	private final Handler handler = new Handler();
	private boolean isReceiverRegister;

	private PreferenceConfiguration prefConfig;

	/**
	 * Returns without effect for devices that fail the claim check, and returns early while
	 * permission is pending, so one device may pass through here twice: once on attach and once
	 * after the permission broadcast.
	 */
	private void handleUsbDeviceState(UsbDevice device) {

	    GSLog.info("UsbDriverService handleUsbDeviceState 0");

		// If it's not a controller, give up now
		if (!shoudClaimDevice(device, prefConfig.bindAllUsb)) {
			return;
        }

        GSLog.info("UsbDriverService handleUsbDeviceState 1");

		// After requesting permission the method stops; the system replies with
		// ACTION_USB_PERMISSION and the receiver calls back in here only if it was granted.
		if (!usbManager.hasPermission(device)) {
			try {
				usbManager.requestPermission(device, PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0));
			} catch (Exception e) {
				Toast.makeText(UsbDriverService.this, getText(gamestream.res.lookup.util.ResourceLookup.getStringId(AppInfo.getContext(), "dl_error_usb_prohibited")), Toast.LENGTH_LONG).show();
			}
			return;
		}

		UsbDeviceConnection connection = null;

		connection = usbManager.openDevice(device);
		if (connection == null) {
			GSLog.warning("Unable open USB device: " + device.getDeviceName());
			return;
		}

        GSLog.info("UsbDriverService handleUsbDeviceState 2");

		// The first matching class wins: a device that passes both the XboxOne and Xbox360 checks
		// becomes an XboxOneController.
		AbstractController controller;
		if (XboxOneController.canClaimDevice(device)) {
			controller = new XboxOneController(device, connection,
					nextDeviceId++, this);
			GSLog.info("UsbDriverService create XboxOneController");
		} else if (Xbox360Controller.canClaimDevice(device)) {
			controller = new Xbox360Controller(device, connection, 
					nextDeviceId++, this);
            GSLog.info("UsbDriverService create Xbox360Controller");
        } else if (GyroController.canClaimDevice(device)) {
            controller = new GyroController(device, connection,
                    nextDeviceId++, this);
            GSLog.info("UsbDriverService create GyroController deviceId " + (nextDeviceId - 1));
		}else {
            GSLog.info("UsbDriverService Unreachable");
            return;
		}

		// A controller that fails to start closes its connection and is never added, so the
		// listener gets no id for it.
		if (!controller.start()) {
			connection.close();
            GSLog.info("UsbDriverService handleUsbDeviceState 3");
            return;
        }

        controllers.add(controller);
        GSLog.info("UsbDriverService handleUsbDeviceState 4");

    }

	/**
	 * Attach events are handled after a delay, while permission results are handled at once and
	 * only when granted; a denied device is not retried until a new attach broadcast.
	 */
	public class UsbEventReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
				final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // The 1000 ms delay runs on the handler, so onDestroy can cancel attach handling
                // that has not run yet.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleUsbDeviceState(device);
                    }
                }, 1000);
			} else if (UsbDriverService.ACTION_USB_PERMISSION.equals(action)) {
				// We've acquired permission for this device
				UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
					handleUsbDeviceState(device);
				}
			}

		}
	};

	/**
	 * Checks whether this device is already recognised as an InputDevice. There
	 * is no mapping from InputDevice to UsbDevice, so the vendor and product ids
	 * of all known InputDevices are compared with those of the device.
	 */
	private static boolean isRecognizedInputDevice(UsbDevice device) {
		int[] deviceIds = InputDevice.getDeviceIds();

		for (int dev : deviceIds) {
			InputDevice inputDevice = InputDevice.getDevice(dev);
			// getDevice can return null for an id from the earlier list whose device went away in
			// between, so such ids are skipped.
			if (inputDevice != null) {
				if (inputDevice.getVendorId() == device.getVendorId() &&
						inputDevice.getProductId() == device.getProductId()) {
					return true;
				}
			}
		}
		return false;
	}

    /**
     * XboxOne and Gyro devices are always claimed, while an Xbox360-style device is claimed only
     * if no InputDevice already has its vendor and product ids, or if bindAllUsb is set. Example:
     * a pad the system already exposes as an InputDevice, with bindAllUsb false, returns false.
     */
    public static boolean shoudClaimDevice(UsbDevice device, boolean bindAllUsb) {
        if (XboxOneController.canClaimDevice(device)) {
            return true;
        }
        if (GyroController.canClaimDevice(device)) {
            return true;
        }
        if (isRecognizedInputDevice(device) && !bindAllUsb) {
            return false;
        } else {
            if (Xbox360Controller.canClaimDevice(device)) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Each listener callback below is passed straight to the bound listener and dropped while none
	 * is bound.
	 */
	@Override
	public void deviceAdded(int deviceId) {
        if (listener != null) {
            listener.deviceAdded(deviceId);
		}
	}

	@Override
	public void deviceRemoved(int deviceId) {
        // Only the first controller with this id is removed, and the loop breaks right after,
        // because continuing a for-each over an ArrayList after remove would throw
        // ConcurrentModificationException.
        for (AbstractController controller : controllers) {
			if (controller.getControllerId() == deviceId) {
				controllers.remove(controller);
				break;
			}
		}

		if (listener != null) {
            listener.deviceRemoved(deviceId);
		}
	}

	@Override
	public void reportControllerState(int deviceId, short buttonFlags,
			float leftStickX, float leftStickY, float rightStickX,
			float rightStickY, float leftTrigger, float rightTrigger) {
        if (listener != null) {
            listener.reportControllerState(deviceId, buttonFlags,
                    leftStickX, leftStickY, rightStickX, rightStickY, leftTrigger, rightTrigger);
		}
	}

    @Override
    public void keyboardEvent(boolean buttonDown, short keyCode) {
        GSLog.info("UsbDriverService keyboardEvent buttonDown = "+buttonDown + " " + ",keyCode = " + keyCode);
        if (listener != null) {
            listener.keyboardEvent(buttonDown, keyCode);
        }
    }

    @Override
    public void mouseMove(int deltaX, int deltaY) {
        GSLog.info("UsbDriverService" + "mouseMove deltaX = "+deltaX + " " + ",deltaY = " + deltaY);
        if (listener != null) {
            listener.mouseMove(deltaX, deltaY);
        }
    }

    @Override
    public void mouseButtonEvent(int buttonIndex, boolean buttonDown) {
        if (listener != null) {
            listener.mouseButtonEvent(buttonIndex, buttonDown);
        }
    }

    @Override
    public void mouseScroll(byte scrollClicks) {
        if (listener != null) {
            listener.mouseScroll(scrollClicks);
        }
	}

	public class UsbDriverBinder extends Binder {
        /**
         * Replays deviceAdded for every controller already tracked, so a listener bound after
         * devices were claimed still learns their ids; passing null just detaches.
         */
        public void setListener(UsbDriverListener listener) {
            UsbDriverService.this.listener = listener;
            if (listener == null) {
                return;
            }
            for (AbstractController controller : controllers) {
                listener.deviceAdded(controller.getControllerId());
            }
		}
	}

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
	    usbManager = (UsbManager) getSystemService(Service.USB_SERVICE);
	    GSLog.info("UsbDriverService onCreate");

        // When no UsbManager is available the service returns before registering anything, so
        // isReceiverRegister stays false and prefConfig stays null.
        if (usbManager == null) {
            GSLog.info("UsbDriverService usbManager = null");
            return;
        }

        prefConfig = PreferenceConfiguration.readPreferences(this);

        IntentFilter filter = new IntentFilter();
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		filter.addAction(ACTION_USB_PERMISSION);

		// From API 34 the platform wants an explicit export flag on context-registered receivers;
		// EXPORTED lets the permission broadcast sent through the PendingIntent arrive.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}

		isReceiverRegister = true;

		if (usbManager == null || usbManager.getDeviceList() == null) {
			return;
		}

		// Claim the devices that are already attached
        usbManager.getDeviceList().values();
		GSLog.info("UsbDriverService getDeviceList size "+usbManager.getDeviceList().values().size());
		// Devices present at startup are handled at once, without the attach delay.
		for (UsbDevice device : usbManager.getDeviceList().values()) {
			if(shoudClaimDevice(device, prefConfig.bindAllUsb)) {
				handleUsbDeviceState(device);
			}
		}
	}

	@Override
	public void onDestroy() {
		try {
			if (isReceiverRegister) {
				unregisterReceiver(receiver);
			}
		}catch (Exception ignored){}
		// Drops attach runs still waiting, so none call handleUsbDeviceState after destruction.
		handler.removeCallbacksAndMessages(null);

        // Cleared before stopping controllers, so any callbacks made during stop() are no longer
        // forwarded.
        listener = null;

		// Each controller is taken off the list before stop() runs, so the list shrinks by one per
		// pass and the loop ends.
		while (controllers.size() > 0) {
			controllers.remove(0).stop();
		}
	}
}
