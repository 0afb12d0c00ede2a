/*
 * Adapts the platform InputManager, available from API 16, to InputManagerCompat. Device ids and
 * devices come straight from the system service. Each registered DeviceListener is wrapped in a
 * ListenerAdapter that forwards the platform callbacks one to one. The map from each listener to
 * its adapter lets unregisterListener find the adapter the platform holds. Polling and motion
 * handling do nothing here, because the platform reports device changes itself.
 */
package com.ralveria.player.myplayer;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.view.InputDevice;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

public class InputManagerCompatV16 implements InputManagerCompat {

    private final InputManager inputManager;
    private final Map listeners;

    public InputManagerCompatV16(Context context) {
        inputManager = (InputManager)context.getSystemService(Context.INPUT_SERVICE);
        listeners = new HashMap();
    }

    @Override
    public InputDevice getInputDevice(int deviceId) {
        return inputManager.getInputDevice(deviceId);
    }

    @Override
    public int[] getDeviceIds() {
        return inputManager.getInputDeviceIds();
    }

    @Override
    public void onMotionEvent(MotionEvent event) {
        // noop
    }

    @Override
    public void registerListener(InputManagerCompat.DeviceListener listener, Handler handler) {
        // Registering the same listener again replaces its map entry, so unregisterListener then
        // removes only the newer adapter.
        final ListenerAdapter realListener = new ListenerAdapter(listener);

        inputManager.registerInputDeviceListener(realListener, handler);
        listeners.put(listener, realListener);
    }

    @Override
    public void unregisterListener(InputManagerCompat.DeviceListener listener) {
        // For a listener that was never registered, no adapter is found and the call does nothing.
        InputManager.InputDeviceListener realListener = (InputManager.InputDeviceListener) listeners.remove(listener);
        if (realListener != null) {
            inputManager.unregisterInputDeviceListener(realListener);
        }
    }

    @Override
    public void startPolling() {}

    @Override
    public void stopPolling() {}

    static class ListenerAdapter implements InputManager.InputDeviceListener {

        final InputManagerCompat.DeviceListener listener;

        public ListenerAdapter(InputManagerCompat.DeviceListener listener) {
            this.listener = listener;
        }

        @Override
        public void onInputDeviceAdded(int deviceId) {
            listener.onDeviceAdded(deviceId);
        }

        @Override
        public void onInputDeviceRemoved(int deviceId) {
            listener.onDeviceRemoved(deviceId);
        }

        @Override
        public void onInputDeviceChanged(int deviceId) {
            listener.onDeviceChanged(deviceId);
        }
    }
}
