/*
 * Turns device motion into mouse deltas or direction callbacks through one shared singleton
 * listener, depending on the current mode. registerSensors subscribes to orientation,
 * accelerometer, gyroscope and gravity sensors at game rate, and onSensorChanged then acts only on
 * the sensor type matching the mode, so mode and listeners can be switched without registering
 * again. Gravity readings drive the absolute tilt mode, gyroscope readings the two relative modes,
 * and orientation readings the left/right and front/rear direction modes; MODE_MC ignores every
 * event. Mode, sensitivity and listeners are plain fields read on each event.
 */
package com.lornelia.gamestream.core.binding.helper;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.evvovia.gamestream.core.constant.ConstantData;
import com.lornelia.gamestream.core.utils.GSLog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SensorMouseController implements SensorEventListener{
    public static final int MODE_MC = 1;
    public static final int MODE_GYRO = 2;
    public static final int MODE_FREEDOM = 3;
    public static final int MODE_GYRO_ABSOLUTE = 4;
    /**
     * 左右加速
     */
    public static final int MODE_LEFT_RIGHT = 5;
    /**
     * 前后加速
     */
    public static final int MODE_FRONT_REAR = 6;
    private static SensorMouseController instance;
    /**
     * The default MODE_MC makes onSensorChanged return at once, so nothing moves until setMode
     * picks another mode.
     */
    private int mode = MODE_MC;
    /**
     * 陀螺仪灵敏度(1~ 11))
     */
    private int sensitivity = 6;

    private List<Activity> activities = new ArrayList<>();
    private MouseMoveListener mouseListener;
    private SensorDirectionListener directionListener;
    private SensorManager sensorManager;
    /**
     * Centre of the ±5 degree dead zone applied to tiltAngle in the absolute mode.
     */
    private int targetAngle = 0;

    private float aspectRatio;

    private SensorMouseController () {
        init();
    }

    public static SensorMouseController  getInstance()
    {
        if (instance == null) {
            synchronized (SensorMouseController.class) {
                if (instance == null) {
                    instance = new SensorMouseController ();
                }
            }
        }
        return instance;
    }


    /**
     * Takes effect on the next sensor event; no sensor is registered or removed.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    /**
     * Maps sensitivity 1..11 (index sensitivity - 1) to the code given to the direction listener;
     * higher sensitivity gives a smaller code, e.g. 1 gives 11, 6 gives 8 and 11 gives 6.
     */
    private int[] sensitivityTable = new int[]{11, 10, 10, 9, 9, 8, 8, 7, 7, 6, 6};

    /**
     * 返回小数部分第一个非零位的位置(最多5位),没有则返回0
     */
    private int countDecimals(float value) {
        // Example: 0.03 gives digit 0 at the first step and a non-zero digit at the second, so 2;
        // 2.0 has no fractional digit and returns 0. Float rounding can move later digits.
        if (value <= .0) return 0;
        float fraction = value - (int) value;
        int lug= 0;
        while (lug < 5) {
            fraction *= 10;
            lug++;
            int digit = (int) fraction;
            if (digit != 0) {
                return lug;
            }
        }
        return 0;
    }

    private float normX;
    private float normY;
    private float magnitude; // 重力加速度 g

    private double tiltAngle; // 陀螺仪y轴夹角(-90~90)
    private float accelY;
    private float accelZ;
    private int precisionX, precisionY;
    private float accelX;
    private float offsetX, offsetY;
    /**
     * True when either axis has its first non-zero decimal in the first place, i.e. a fractional
     * part of at least 0.1; only then are the readings divided by magnitude.
     */
    private boolean calibrated;
    private int moveX, moveY;
    /**
     * Used only to shorten numbers in log lines.
     */
    private DecimalFormat formatter = new DecimalFormat("###.####");

    private void init() {
        offsetX = 0;
        offsetY = 0;
        calibrated = false;
        // 计算屏幕宽高比
        aspectRatio = (float) ConstantData.DL_CONTENT_WIDTH / (float) ConstantData.DL_CONTENT_HEIGHT;
        // Keeps the ratio at 1 or more by dividing the longer content side by the shorter, so
        // 1920x1080 and 1080x1920 both give about 1.78.
        if (aspectRatio < 1.0f) {
            aspectRatio = (float) ConstantData.DL_CONTENT_HEIGHT / (float) ConstantData.DL_CONTENT_WIDTH;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (mode == MODE_MC) return;
        if (sensorEvent.sensor.getType() == Sensor.TYPE_GRAVITY
                && mode == MODE_GYRO_ABSOLUTE) {
            // magnitude is the length of the gravity vector and tiltAngle the angle between it and
            // the device's x–y plane, from atan2(z, sqrt(x² + y²)); a flat device gives about ±90.
            magnitude = (float) Math.sqrt(sensorEvent.values[0] * sensorEvent.values[0] + sensorEvent.values[1] * sensorEvent.values[1] + sensorEvent.values[2] * sensorEvent.values[2]);
            tiltAngle = Math.toDegrees(Math.atan2(sensorEvent.values[2], Math.sqrt(sensorEvent.values[0] * sensorEvent.values[0] + sensorEvent.values[1] * sensorEvent.values[1])));
            GSLog.info("BY000 absolutea = " + formatter.format(sensorEvent.values[0]) + " , " + formatter.format(sensorEvent.values[1]) + " , " + formatter.format(sensorEvent.values[2]) + " , " + magnitude + " , " + tiltAngle);
            accelX = sensorEvent.values[0];
            accelY = sensorEvent.values[1];
            accelZ = sensorEvent.values[2];
            // Calibration is recomputed only when nearly all gravity lies on z (within 0.003),
            // i.e. the device is flat, face up or down; otherwise the previous offsets and
            // calibrated flag are kept.
            if (Math.abs(Math.abs(accelZ) - Math.abs(magnitude)) < 0.003) {//判断是否为水平向上或者向下放置
                precisionX = countDecimals(Math.abs(accelX));
                precisionY = countDecimals(Math.abs(accelY));
                if (precisionX == 1 || precisionY == 1) {
                    calibrated = true;
                } else {
                    calibrated = false;
                }
                // Offsets are taken only when both axes share the same non-zero precision; the
                // sign handling makes each offset equal the current reading, so these readings
                // become the new zero.
                if (precisionX == precisionY && precisionX != 0) {
                    offsetX = Math.abs(accelX);
                    offsetY = Math.abs(accelY);
                    if (accelX < .0) {
                        offsetX = -offsetX;
                    }
                    if (accelY < .0) {
                        offsetY = -offsetY;
                    }
                } else {
                    offsetX = 0;
                    offsetY = 0;

                }
            }
            // Subtracting the offsets makes the reading that set them come out as exactly 0 on
            // both axes.
            accelX -= offsetX;
            accelY -= offsetY;
            // Dividing by magnitude expresses the values as fractions of g.
            if (calibrated) {
                accelX /= magnitude;
                accelY /= magnitude;
                accelZ /= magnitude;

            }
            GSLog.info("BY000absolute0 : " + formatter.format(accelX) + " , " + formatter.format(accelY) + " , " + formatter.format(accelZ) + " , " + tiltAngle + " , " + magnitude);
            // Dead zone: a tilt within 5 degrees of targetAngle and |y| under 0.02 sends nothing.
            // Example: target 0, tilt 3, y 0.01 returns.
            if (tiltAngle > targetAngle - 5 && tiltAngle < targetAngle + 5 && Math.abs(accelY) < 0.02) {
                return;
            }
            // normX and normY form a unit vector along (x, y), signs restored below; e.g. x = 3, y
            // = 4 gives normY 0.8 and normX 0.6.
            normY = (float) Math.sqrt(accelY * accelY / (accelX * accelX + accelY * accelY));
            normX = Math.abs(normY * accelX / accelY);
            if (accelX < 0) {
                normX = -normX;
            }
            if (accelY < 0) {
                normY = -normY;
            }
            // Doubling and truncating means an axis moves only when its component is at least 0.5;
            // x and y are swapped in onMove and scaled by sensitivity / 2. Example: 0.6 and 0.8
            // give 1 and 1, so sensitivity 6 calls onMove(3, 3).
            moveX = (int) (2 * normX);
            moveY = (int) (2 * normY);
            if (moveX != 0 || moveY != 0) {
                mouseListener.onMove(moveY * sensitivity * 0.5f, moveX * sensitivity * 0.5f);
            }
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE
                && mode == MODE_GYRO) {
            accelX = sensorEvent.values[0];
            accelY = sensorEvent.values[1];
            accelZ = sensorEvent.values[2];
            // Angular rates below 0.015 on both x and y are ignored; x is also multiplied by
            // aspectRatio. Example: x rate 0.1, sensitivity 6, ratio 1.78 gives (int) 2.136 = 2.
            if (mouseListener != null && (Math.abs(accelX) > 0.015 || Math.abs(accelY) > 0.015)) {
                moveX = (int) (sensorEvent.values[0] * sensitivity * 2 * aspectRatio);
                moveY = (int) (sensorEvent.values[1] * sensitivity * 2);
                if (moveX != 0 || moveY != 0)
                    mouseListener.onMove(moveX, -moveY);
            }
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE
                && mode == MODE_FREEDOM) {
            accelX = sensorEvent.values[0];
            accelY = sensorEvent.values[1];
            if (mouseListener != null && (Math.abs(accelX) > 0.015 || Math.abs(accelY) > 0.015)) {
                moveX = (int) (sensorEvent.values[0] * sensitivity * 2 * aspectRatio);
                moveY = (int) (sensorEvent.values[1] * sensitivity * 2);
                // Same deltas as MODE_GYRO, except here x is negated instead of y.
                if (moveX != 0 || moveY != 0)
                    mouseListener.onMove(-moveX, moveY);
            }
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION
                && (mode == MODE_LEFT_RIGHT || mode == MODE_FRONT_REAR)) {
            // values[0] and values[1] of the orientation sensor go into oY and oZ; oZ is the angle
            // passed on and its sign sets the left flag.
            int oY = Math.round(sensorEvent.values[0]);
            double oZ = sensorEvent.values[1];
            //陀螺仪角度可用
            if (directionListener != null && ((oY >= 10) || (oY <= 170))) {
                // Sensitivity outside 1..11 falls back to table index 5 (code 8) instead of
                // indexing out of range.
                if (sensitivity < 1 || sensitivity > 11) {
                    directionListener.onSensorDirection(oZ, oZ > 0, sensitivityTable[5], mode);
                } else {
                    directionListener.onSensorDirection(oZ, oZ > 0, sensitivityTable[sensitivity - 1], mode);
                }
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Unregisters this listener from every sensor at once and drops the manager, so the next
     * registerSensors fetches it again.
     */
    public void unregisterSensors(Activity activity) {
        activities.remove(activity);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    /**
     * Each call adds the activity to the list, keeps the first manager obtained and registers the
     * four sensor types at SENSOR_DELAY_GAME.
     */
    public void registerSensors(Activity activity) {
        activities.add(activity);
        if (sensorManager == null) {
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void setTargetAngle(int targetAngle) {
        this.targetAngle = targetAngle;
    }

    public void setDirectionCallback(DirectionMode mode, DirectionChangeListener listener) {
    }

    public void setDirectionListener(SensorDirectionListener directionListener) {
        this.directionListener = directionListener;
    }

    public void setMouseListener(MouseMoveListener mouseListener) {
        this.mouseListener = mouseListener;
    }

    /**
     * In the absolute mode dx carries the y-derived move and dy the x-derived one; the gyroscope
     * modes pass x then y.
     */
    public interface MouseMoveListener {
        void onMove(float dx, float dy);
    }

    /**
     * angle is the orientation reading, left is true when it is positive, code comes from
     * sensitivityTable and mode is MODE_LEFT_RIGHT or MODE_FRONT_REAR.
     */
    public interface SensorDirectionListener {
        void onSensorDirection(double angle, boolean left, int code, int mode);
    }

    // 方向模式
    public enum DirectionMode {
        /**
         * 2方向(X)
         */
        DIRECTION_2_HORIZONTAL,
        /**
         * 2方向(Y)
         */
        DIRECTION_2_VERTICAL,
        /**
         * 4方向
         */
        DIRECTION_4,
        /**
         * 8方向
         */
        DIRECTION_8
    }

    // 方向
    public enum Direction {
        // 基础4方向
        DIRECTION_LEFT,
        DIRECTION_RIGHT,
        DIRECTION_UP,
        DIRECTION_DOWN,
        // 补充4方位
        DIRECTION_UP_LEFT,
        DIRECTION_UP_RIGHT,
        DIRECTION_DOWN_LEFT,
        DIRECTION_DOWN_RIGHT,
        // 中心点
        DIRECTION_CENTER
    }

    public interface DirectionChangeListener {
        /**
         * 方向切换回调
         *
         * @param oldDirection 上一次的方向
         * @param newDirection 当前的方向
         */
        void onDirectionSwitched(SensorMouseController.Direction oldDirection, SensorMouseController.Direction newDirection);
    }
}
