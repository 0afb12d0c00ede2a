/*
 * Lazily created singleton that registers one SensorEventListener with the system SensorManager
 * and turns each reading into a SensorPointReport task handed to cx.a. The static initializer
 * builds the instance when the class loads and passes it to da.a().a. startListening registers the
 * default type list at sampling period 3. applySensorSettings instead registers the types and
 * periods taken from a SparseArray of SensorSetting values.
 */
package com.tendcloud.tenddata;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.SparseArray;

public class SensorCollector {
    private static volatile SensorCollector instance = null;
    private SensorManager sensorManager = null;
    private SensorListener sensorListener = null;
    /**
     * These are the Android sensor type constants for ambient temperature, relative humidity,
     * rotation vector, light, pressure and magnetic field.
     */
    private int[] sensorTypes = {13, 12, 11, 5, 6, 2};

    class SensorListener implements SensorEventListener {
        private SensorListener() {
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                cx.a(new SensorPointReport(this, event));
            } catch (Throwable th) {
            } finally {
                // One reading per registration is enough.
                sensorManager.unregisterListener(sensorListener, event.sensor);
            }
        }

        /**
         * Appends every value followed by a comma, then cuts off the last character. For example,
         * {1.0, 2.5} gives "1.0,2.5", and null gives "".
         */
        final String formatValues(float[] values) {
            String sb;
            if (values != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < values.length; i++) {
                    stringBuilder.append(values[i]).append(',');
                }
                sb = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
            } else {
                sb = "";
            }
            return sb;
        }
    }

    static {
        try {
            da.a().a(getInstance());
        } catch (Throwable th) {
        }
    }

    private SensorCollector() {
        try {
            // "sensor" is the system service name for SensorManager. If the lookup throws, both
            // fields stay null.
            sensorManager = (SensorManager) g.e.getSystemService("sensor");
            sensorListener = new SensorListener();
        } catch (Throwable th) {
        }
    }

    private void applySensorSetting(SensorSetting sensorSetting) {
        if (Build.VERSION.SDK_INT >= 14) {
            registerSensor(sensorSetting.sensorType, sensorSetting.samplingPeriod);
        }
    }

    private void registerSensor(int sensorType, int samplingPeriod) {
        Sensor defaultSensor = sensorManager.getDefaultSensor(sensorType);
        if (defaultSensor != null) {
            sensorManager.registerListener(sensorListener, defaultSensor, samplingPeriod);
        }
    }

    public static SensorCollector getInstance() {
        if (instance == null) {
            // The lock is taken on fd.class. The volatile field lets the double-checked creation
            // publish a fully built instance to other threads.
            synchronized (fd.class) {
                if (instance == null) {
                    instance = new SensorCollector();
                }
            }
        }
        return instance;
    }

    private void unregisterSensors() {
        sensorManager.unregisterListener(sensorListener);
    }

    public void startListening() {
        try {
            for (int i = 0; i < sensorTypes.length; i++) {
                // Sensor types 12 and 13 need API level 14.
                if (sensorTypes[i] != 13 && sensorTypes[i] != 12 || cx.a(14)) {
                    registerSensor(sensorTypes[i], 3);
                }
            }
        } catch (Throwable th) {
        }
    }

    public final void applySensorSettings(SparseArray sparseArray) {
        for (int i = 0; i < sparseArray.size(); i++) {
            SensorSetting sensorSetting = (SensorSetting) sparseArray.valueAt(i);
            // Types 12 and 13 go through applySensorSetting, which registers them only on API
            // level 14 or higher. Every other type is registered directly with its configured
            // period.
            switch (sensorSetting.sensorType) {
                case 12:
                    applySensorSetting(sensorSetting);
                    break;
                case 13:
                    applySensorSetting(sensorSetting);
                    break;
                default:
                    registerSensor(sensorSetting.sensorType, sensorSetting.samplingPeriod);
                    break;
            }
        }
    }
}
