package app.ble.gamepad;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

/**
 * Constants and checks of the BLE gamepads. The GATT ids are the Bluetooth SIG ones of HID over
 * GATT (reports, client configuration) and of the device information service (firmware
 * version).
 */
public class BleUtils {
    public static final String TAG = "BleGamepad";

    private static UUID sig(int shortId) {
        return UUID.fromString(String.format(Locale.ROOT, "%08x-0000-1000-8000-00805f9b34fb", shortId));
    }

    /** HID over GATT service and its report characteristic (notified input, written output). */
    public static final UUID SERVICE = sig(0x1812);
    public static final UUID NOTIFY_CHARACTERISTIC = sig(0x2A4D);
    public static final UUID WRITE_CHARACTERISTIC = sig(0x2A4D);
    /** Client characteristic configuration descriptor (turns notifications on). */
    public static final UUID NOTIFY_DESCRIPTOR = sig(0x2902);
    /** Device information service and its firmware revision string. */
    public static final UUID VERSION_SERVICE = sig(0x180A);
    public static final UUID VERSION_CHARACTERISTIC = sig(0x2A26);

    /** Name parts of the gamepad families the driver knows (as its report handling does). */
    private static final String[] GAMEPAD_NAMES = {"apex", "wee", "d1", "q1", "flydigi"};

    public static boolean isGamepadName(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        for (String part : GAMEPAD_NAMES) {
            if (lower.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a bonded device may be connected to without a scan: a known gamepad, with the
     * Bluetooth permission granted.
     */
    public static boolean isNameAllowed(Context context, String name) {
        return isGamepadName(name) && hasPermission(context);
    }

    /**
     * Whether the app may talk to bonded devices (BLUETOOTH_CONNECT from Android 12, BLUETOOTH
     * before).
     */
    public static boolean hasPermission(Context context) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? Manifest.permission.BLUETOOTH_CONNECT : Manifest.permission.BLUETOOTH;
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
