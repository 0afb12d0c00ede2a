package com.lornelia.gamestream.core.widget.virtualkeyboardview.gyroscope;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lornelia.base.components.AppInfo;

/**
 * Moves the stream's mouse by turning the device. Modes as stored by SensorDialog: 1 off, 2 and 3
 * the turning speed (gyroscope; 3 with the vertical axis inverted), 4 absolute: the cursor follows
 * the tilt from the default angle (rotation vector). Sensitivity 1..10 scales the moves.
 */
public class GyroscopeManager implements SensorEventListener {

    public interface OnGyroscopeMoveListener {
        void mouseMoved(float dx, float dy);
    }

    private static volatile GyroscopeManager instance;

    private final SensorManager sensorManager;
    private OnGyroscopeMoveListener listener;
    private int sensorMode = 1;
    private int sensitivity = 6;
    private int defaultAngle;
    private long lastTimestamp;
    private float lastYaw = Float.NaN;
    private float lastPitch = Float.NaN;
    private final float[] rotationMatrix = new float[9];
    private final float[] orientation = new float[3];

    private GyroscopeManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static GyroscopeManager getInstance() {
        if (instance == null) {
            synchronized (GyroscopeManager.class) {
                if (instance == null) {
                    instance = new GyroscopeManager(AppInfo.getContext());
                }
            }
        }
        return instance;
    }

    public void setOnGyroscopeMoveListener(OnGyroscopeMoveListener listener) {
        this.listener = listener;
    }

    public void setSensorSensitivity(int sensitivity) {
        this.sensitivity = Math.max(1, Math.min(10, sensitivity));
    }

    /**
     * Pitch in degrees that counts as the rest position of the absolute mode.
     */
    public void setDefautAngle(int angle) {
        this.defaultAngle = angle;
        lastYaw = Float.NaN;
        lastPitch = Float.NaN;
    }

    /**
     * Switches the sensor the mode needs on, or all off for mode 1 (and unknown modes).
     */
    public void setSensorMode(int mode) {
        this.sensorMode = mode;
        if (sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(this);
        lastTimestamp = 0;
        lastYaw = Float.NaN;
        lastPitch = Float.NaN;
        Sensor sensor = null;
        if (mode == 2 || mode == 3) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        } else if (mode == 4) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null) {
            return;
        }
        float scale = sensitivity * 100f;
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            if (lastTimestamp != 0) {
                float dt = (event.timestamp - lastTimestamp) / 1000000000f;
                // In landscape the device's x axis turns the view up and down and y left and right.
                float dx = -event.values[0] * dt * scale;
                float dy = -event.values[1] * dt * scale;
                if (sensorMode == 3) {
                    dy = -dy;
                }
                if (dx != 0 || dy != 0) {
                    listener.mouseMoved(dx, dy);
                }
            }
            lastTimestamp = event.timestamp;
        } else if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
            SensorManager.getOrientation(rotationMatrix, orientation);
            float yaw = orientation[0];
            float pitch = orientation[1] - (float) Math.toRadians(defaultAngle);
            if (!Float.isNaN(lastYaw)) {
                listener.mouseMoved((yaw - lastYaw) * scale, (pitch - lastPitch) * scale);
            }
            lastYaw = yaw;
            lastPitch = pitch;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
