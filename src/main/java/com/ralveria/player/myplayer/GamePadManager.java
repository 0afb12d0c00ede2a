/*
 * Keeps per-device GamePad objects for key events, plus a separate set of connected gamepad or
 * joystick devices found by scanning. dispatchKey creates a pad the first time a device id sends
 * an event, giving it the lowest free index, then records presses and releases that isKeyPressed
 * reads back. The constructor registers as a device listener and calls reset, which clears those
 * pads and scans system devices into connectedDevices; those entries keep the discovery-order
 * index used by getDeviceName. A third map holds helper pads that only getHelperCount reports.
 */
package com.ralveria.player.myplayer;

import android.content.Context;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GamePadManager implements InputManagerCompat.DeviceListener {
    private static final String TAG = "GamePadManager";

    private static GamePadManager instance = null;
    private Context context = null;

    /**
     * Pads for devices that have sent key events, keyed by device id; reset and device removal
     * empty it.
     */
    private final Map<Integer, GamePad> devices;
    private Map<Integer, GamePad> helperDevices;

    /**
     * Filled only by scanDevices and never emptied here, so a rescan reuses existing entries and
     * keeps their indices.
     */
    private final Map<Integer, GamePad> connectedDevices;
    private final InputManagerCompat inputManager;

    /**
     * The Context is used only on the first call; contexts passed on later calls are ignored.
     */
    public static GamePadManager getInstance(Context context) {
        if(instance == null) {
            instance = new GamePadManager(context);
        }

        return instance;
    }

    private GamePadManager(Context context) {
        this.context = context;

        this.devices = new HashMap<Integer, GamePad>();
        this.helperDevices = new HashMap<Integer, GamePad>();

        this.connectedDevices = new HashMap<Integer, GamePad>();
        this.inputManager = InputManagerCompat.Factory.create(this.context);
        // A null handler leaves the implementation to pick the thread that runs the callbacks.
        this.inputManager.registerListener(this, null);

        // Must run after inputManager is assigned, because scanDevices reads device ids from it.
        reset();
    }

    /**
     * Returns -1 for an id with no pad; the loop only logs every known id before the lookup.
     */
    public int getDeviceIndex(int deviceId) {
        if(!devices.containsKey(deviceId)) {
            return -1;
        }else {
            for (Iterator iter = devices.entrySet().iterator(); iter.hasNext();) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();

                Log.d(TAG, "getIndex deviceId=" + key);
            }
            return devices.get(deviceId).getIndex();
        }
    }

    /**
     * The index is the lowest one no pad in devices holds, so the first pad gets 0 and the second gets 1.
     */
    public GamePad getOrCreateGamePad(int deviceId) {
        if(!devices.containsKey(deviceId)) {
            GamePad gamePad = new GamePad(deviceId, nextFreeIndex());
            devices.put(deviceId, gamePad);
        }

        return devices.get(deviceId);
    }

    private void addGamePad(int deviceId) {
        Log.d(TAG, "addGamePad deviceID = " + deviceId);
        GamePad gamePad = new GamePad(deviceId, nextFreeIndex());
        devices.put(deviceId, gamePad);
    }

    /**
     * Restarts the scan after each hit, so the result is the smallest index that no pad holds.
     * With pads at 0 and 2: 0 is taken, so index becomes 1; the next pass finds no pad at 1 and
     * returns 1.
     */
    private int nextFreeIndex() {
        int index = 0;
        for (boolean used = true; used; ) {
            used = false;
            for (GamePad pad : devices.values()) {
                if (pad.getIndex() == index) {
                    used = true;
                    index++;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Returns 0 when the key was handled and -1 for a code the pad does not track or for an action
     * other than down, up or multiple. The pad is created before the key check, so even an
     * untracked key from a new device registers that device.
     */
    public int dispatchKey(int deviceId, int keyCode, int action) {
        if(!devices.containsKey(deviceId)) {
            addGamePad(deviceId);
        }

        GamePad gamePad = devices.get(deviceId);

        if(!devices.get(deviceId).hasKey(keyCode)) {
            return -1;
        }

        if(action == KeyEvent.ACTION_DOWN) {
            gamePad.pressKey(keyCode);
        }else if(action == KeyEvent.ACTION_UP) {
            gamePad.releaseKey(keyCode);
        }else if(action == KeyEvent.ACTION_MULTIPLE) {
            gamePad.onKeyMultiple(keyCode);
        }else {
            return -1;
        }

        return 0;
    }

    /**
     * An unknown device reads as not pressed; for a known device the key code must be one the pad
     * tracks.
     */
    public boolean isKeyPressed(int keyCode, int deviceId) {
        if(!devices.containsKey(deviceId)) {
            return false;
        }

        return devices.get(deviceId).isKeyPressed(keyCode);
    }

    /**
     * After the clear, indices start again from 0, because nextFreeIndex then sees an empty map.
     */
    public void reset() {
        devices.clear();
        scanDevices();
    }

    // Maps a stick position to 0 (centered) or one of eight directions 1..8.
    public static int getDirection(float x, float y){
		// Values of exactly 0.5 on both axes still count as centered. Traces: (0.8, -0.9) gives 1,
		// (0.8, 0) gives 2, (0.8, 0.8) gives 3, (0, 0.7) gives 4, (-0.8, 0.8) gives 5, (-0.8, 0)
		// gives 6, (-0.8, -0.8) gives 7 and (0, -0.7) gives 8.
		if(Math.abs(x) <= 0.5 && Math.abs(y) <= 0.5 ){
			return 0;
		}else if(x >= 0.5 ){
			if(y <= -0.5){
				return 1;
			}else if(Math.abs(y) < 0.5){
				return 2;
			}else if(y >= 0.5){
				return 3;
			}
		}else if(Math.abs(x) < 0.5){
			if(y < 0){
				return 8;
			}else if(y > 0){
				return 4;
			}
		}else if(x <= -0.5){
			if(y <= -0.5){
				return 7;
			}else if(Math.abs(y) < 0.5){
				return 6;
			}else if(y >= 0.5){
				return 5;
			}
		}
		return 0;
	}
    @Override
    public void onDeviceAdded(int deviceId) {
        Log.d(TAG, "an Input Device Added");
    }

    @Override
    public void onDeviceRemoved(int deviceId) {
        Log.d(TAG, "an Input Device Removed");
        // Dropping the pad frees its index, and the next new pad takes it.
        removeDevice(deviceId);
    }

    @Override
    public void onDeviceChanged(int deviceId) {
        Log.d(TAG, "an Input Device Changed");
    }

    private void scanDevices() {
        for(int deviceId : inputManager.getDeviceIds()) {
            InputDevice dev = inputManager.getInputDevice(deviceId);
            int sources = dev.getSources();

            // Each mask test requires every bit of the source constant, not just some overlap.
            if(((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) ||
                    ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK)) {
                getOrCreateDevice(deviceId);
            }
        }
    }

    private GamePad getOrCreateDevice(int deviceId) {
        GamePad device = connectedDevices.get(deviceId);
        if (device == null) {
            InputDevice dev = InputDevice.getDevice(deviceId);

            // The index is the map size at creation time, so scanned devices are numbered 0, 1, 2
            // in scan order.
            device = new GamePad(deviceId, connectedDevices.size());
            device.setDevice(dev);

            connectedDevices.put(deviceId, device);
        }

        return device;
    }

    private void removeDevice(int deviceId) {
        devices.remove(deviceId);
    }

    public int getConnectedCount() {
        return connectedDevices.size();
    }

    /**
     * Searches connected devices by index and returns an empty string when nothing matches or the
     * match has no InputDevice.
     */
    public String getDeviceName(int index) {
        for(GamePad device : connectedDevices.values()) {
            if(index == device.getIndex() && device.device != null) {
                return device.device.getName();
            }
        }

        return "";
    }

    public void addHelperDevice(int deviceId) {
        if(!helperDevices.containsKey(deviceId)) {
            Log.d(TAG, "addGamePadHelper deviceID = " + deviceId);
            // Helper pads take devices.size() as their index instead of nextFreeIndex, so their
            // indices can equal those of pads in devices.
            GamePad gamePad = new GamePad(deviceId, devices.size());
            helperDevices.put(deviceId, gamePad);
        }
    }

    public int getHelperCount() {
        return helperDevices.size();
    }
}
