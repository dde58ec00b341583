/*
 * Decides when to cover the current screen with BlackActivity, using the proximity sensor and, in
 * audio mode, changes in device orientation. onSensorChanged sends proximity events to
 * handleProximityChange. Orientation comes from the rotation-vector sensor or, when the device has
 * none, from accelerometer plus magnetic-field readings. Both orientation paths are throttled by
 * the shared timeStamp and end in parseRotation. The near and rotated flags sit under separate
 * locks and are combined in setScreenBacklight, which starts or finishes BlackActivity and
 * notifies the listener. Call registerSensor to start receiving events and unRegisterSensor to
 * stop them and dismiss the black screen.
 */
package com.huawei.espace.hardware;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.common.res.LocContext;
import com.huawei.ecs.mtk.log.Logger;
import com.huawei.espace.module.dial.ui.BlackActivity;
import com.huawei.os.ActivityStack;

import java.util.List;

public class SensorTracker implements SensorEventListener {
    /**
     * Action of the local broadcast that finishBlackActivity sends to close the black screen; it
     * is public so receivers can register for the same string.
     */
    public static final String BLACK_ACTIVITY_FINISH = "com.huawei.blackActivityFinish";
    /**
     * Sentinel for "no angle recorded yet": getOrientation angles converted to degrees stay within
     * -180 to 180, so 360 can never come from a real sample.
     */
    private final static double INIT_ANGLE = 360.0d;
    /**
     * Thresholds in degrees; a change of at least this much on any one axis between two processed
     * samples counts as a rotation.
     */
    private final static float VALID_AZIMUTH_ROTATION = 30f;
    private final static float VALID_PITCH_ROTATION = 22.5f;
    private final static float VALID_ROLL_ROTATION = 22.5f;
    /**
     * 300,000,000 ns is 300 ms. An orientation event is processed only when its timestamp is at
     * least that far past the last processed one. Example: last at 1.00 s and next at 1.20 s is
     * skipped; next at 1.35 s is processed.
     */
    private final static long DETECT_INTERVAL = 300000000; // 与上次获取传感器数据间隔时间 ns

    private SensorManager sensorManager;
    private Sensor distanceSensor;

    /**
     * Shared by the rotation-vector path and the accelerometer/magnetic path, so they throttle
     * each other.
     */
    private long timeStamp = -1;
    /**
     * True while this tracker has started BlackActivity and not yet finished it; flipped only in
     * setScreenBacklight(boolean).
     */
    private boolean blackActivity = false;

    private final Object lock = new Object();
    private final Object nearLock = new Object();
    /**
     * Starts true, and unRegisterSensor resets it to true, so until an orientation sample clears
     * it, proximity alone decides the black screen. Without audio mode no orientation sensor is
     * registered, so it stays true.
     */
    private boolean isRotatedOrNot = true;
    private boolean near = false;

    // 为true时开启转动检测
    private boolean isAudio;
    // 旋转矢量
    private Sensor rotationSensor;
    // 加速度
    private Sensor accelerometerSensor;
    // 磁场
    private Sensor magneticFieldSensor;
    private float[] accelerometerValues;
    private float[] magneticFieldValues;
    private double lastAzimuth = INIT_ANGLE;
    private double lastPitch = INIT_ANGLE;
    private double lastRoll = INIT_ANGLE;
    private onActiveListener listener;

    public SensorTracker(boolean isAudio) {
        this.isAudio = isAudio;
        sensorManager = (SensorManager) LocContext.getContext()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        distanceSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        rotationSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        accelerometerSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticFieldSensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        accelerometerValues = new float[3];
        magneticFieldValues = new float[3];
    }

    private boolean isSupportRotation() {
        return null != rotationSensor;
    }

    /**
     * Proximity is always registered. Orientation sensors are added only in audio mode: the
     * rotation vector if present, otherwise accelerometer and magnetic field together, since both
     * readings are needed for one orientation.
     */
    public void registerSensor() {
        sensorManager.registerListener(this, distanceSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
        if (!isAudio) {
            return;
        }
        if (isSupportRotation()) {
            sensorManager.registerListener(this, rotationSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            sensorManager.registerListener(this, accelerometerSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, magneticFieldSensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    public void unRegisterSensor() {
        // 初始化默认状态
        setRotated(true);
        sensorManager.unregisterListener(this);
        // Passing false finishes BlackActivity if this tracker had started it, so the screen is
        // not left covered once events stop.
        setScreenBacklight(false);
    }

    private void handleRotationVectorChange(SensorEvent event) {
        if (timeStamp == 0) {
            timeStamp = event.timestamp;
            return;
        }

        // Events closer than DETECT_INTERVAL to the last processed one are dropped without
        // touching the stored angles.
        if ((event.timestamp - timeStamp) < DETECT_INTERVAL) {
            return;
        }

        timeStamp = event.timestamp;
        applyRotation(event);
    }

    public boolean isRotated() {
        synchronized (lock) {
            return isRotatedOrNot;
        }
    }

    public void setRotated(boolean rotated) {
        synchronized (lock) {
            isRotatedOrNot = rotated;
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void applyRotation(SensorEvent event) {
        // Below that API level the orientation helpers used here are skipped, and the device is
        // treated as rotated so proximity alone drives the screen.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
            setRotated(true);
            return;
        }

        // getRotationMatrixFromVector accepts a 9- or 16-element matrix, and getOrientation reads
        // the rotation from either layout.
        float[] R = new float[16];
        SensorManager.getRotationMatrixFromVector(R, event.values);

        float[] values = new float[3];
        SensorManager.getOrientation(R, values);

        parseRotation(values);
    }

    /**
     * 将array角度转换为degrees，并将degree的值赋给全局变量lastAzimuth、lastPitch、lastRoll
     *
     * @param array 当前屏幕与地磁场各方向的角度
     */
    private void parseRotation(float[] array) {
        double degreeAzimuth = Math.toDegrees(array[0]);
        double degreePitch = Math.toDegrees(array[1]);
        double degreeRoll = Math.toDegrees(array[2]);

        // A large change latches the rotated flag and re-evaluates the screen at once. A small
        // change clears the flag only in audio mode, and clearing it does not redraw anything; the
        // next proximity event or rotation applies it. The last angles are updated in both cases.
        if (checkRotated(degreeAzimuth, degreePitch, degreeRoll)) {
            setRotated(true);
            setScreenBacklight();
        } else if (isAudio) {
            setRotated(false);
        }
        lastAzimuth = degreeAzimuth;
        lastPitch = degreePitch;
        lastRoll = degreeRoll;
    }

    private double getChangedRotation(double degree, double lastDegree) {
        return Math.abs(degree - lastDegree);
    }

    private synchronized void handleProximityChange(SensorEvent event) {
        float distance = event.values[0];
        // Near means a reading from 0 up to, but not including, 99% of the sensor's maximum range.
        // Example: maximum 5.0 gives a threshold of 4.95, so 0.0 is near and 5.0 is far; this also
        // handles sensors that report only 0 and their maximum.
        float maxFuzzyValue = event.sensor.getMaximumRange() * 0.99f;
        boolean result = false;
        if (distance >= 0 && distance < maxFuzzyValue) {
            result = true;
        }
        setNear(result);
        Logger.debug("eSpaceApp", "handleProximityChange distance =" + distance
                + " maxFuzzyValue =" + maxFuzzyValue + " result=" + result);
        setScreenBacklight();
    }

    private synchronized void setScreenBacklight() {
        Logger.debug("eSpaceApp", "isRotated = " + this.isRotated());
        // True covers the screen: the device must be near and, outside the black page, also
        // rotated.
        boolean isLighting = isRotated() && isNearStatus();
        if (blackActivity) {
            // 黑屏页面显示时只依据距离传感器判断，不受转动检测影响
            isLighting = isNearStatus();
        }
        setScreenBacklight(isLighting);
        if (listener != null) {
            if (isLighting) {
                listener.onActive();
            }
            else {
                listener.onPassive();
            }
        }
    }

    public void setScreenBacklight(boolean isLighting) {
        // Without a current activity there is nothing to start from or broadcast with, so nothing
        // changes.
        Activity activity = ActivityStack.getIns().getCurActivity();
        if (null == activity) {
            return;
        }
        // When another app's task is on top, only the finish broadcast goes out and the method
        // returns before the state checks.
        if (!isTopApp()) {
            finishBlackActivity(activity);
            return;
        }

        // Acts only on a change of state, so repeated calls with the same value neither start a
        // second BlackActivity nor send extra finish broadcasts.
        if (isLighting && !blackActivity) {
            blackActivity = true;
            BlackActivity.setShow(true);
            startBlackActivity();
        } else if (!isLighting && blackActivity) {
            blackActivity = false;
            BlackActivity.setShow(false);
            finishBlackActivity(activity);
        }
    }

    private void startBlackActivity() {
        Activity activity = ActivityStack.getIns().getCurActivity();
        Intent intent = new Intent();
        intent.setClass(activity, BlackActivity.class);
        activity.startActivity(intent);
        // Zero animations make the black screen appear instantly.
        activity.overridePendingTransition(0, 0);
        Logger.debug("eSpaceApp", "Set BlackActivity");
    }

    public void finishBlackActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(BLACK_ACTIVITY_FINISH);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    public boolean isTopApp() {
        ActivityManager activityManager = (ActivityManager) LocContext
                .getContext()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(2);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return false;
        }
        else {
            return runningTaskInfos.get(0).topActivity.getPackageName().equals(
                    LocContext.getContext().getPackageName());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 检测到传感器变动事件
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            handleRotationVectorChange(event);
        }
        // Each accelerometer or magnetic event stores its values and recomputes using the latest
        // reading of the other sensor.
        if (type == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = event.values;
            calculateOrientation(event);
        }
        if (type == Sensor.TYPE_ACCELEROMETER) {
            accelerometerValues = event.values;
            calculateOrientation(event);
        }
        if (type == Sensor.TYPE_PROXIMITY) {
            handleProximityChange(event);
        }
    }

    private void calculateOrientation(SensorEvent event) {
        if (timeStamp == 0) {
            timeStamp = event.timestamp;
            return;
        }

        if ((event.timestamp - timeStamp) < DETECT_INTERVAL) {
            return;
        }

        timeStamp = event.timestamp;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
            setRotated(true);
            return;
        }
        float[] values = new float[3];
        float[] R = new float[9];
        // The null argument skips the inclination matrix; the 9-element rotation matrix suits
        // getOrientation.
        SensorManager.getRotationMatrix(R, null, accelerometerValues,
                magneticFieldValues);
        SensorManager.getOrientation(R, values);
        // An azimuth of exactly zero is skipped without updating the last angles or the rotated
        // flag.
        if (values[0] == 0) {
            return;
        }
        parseRotation(values);
    }

    /**
     * 判断上次检测结果中记录的手机三个维度的值是否有初始默认值
     *
     * @return 任一维度仍为初始默认值时返回true
     */
    public boolean isInitRotationValue() {
        // True until the first processed sample, so checkRotated never compares against the
        // sentinel.
        if (INIT_ANGLE == lastAzimuth || INIT_ANGLE == lastPitch
                || INIT_ANGLE == lastRoll) {
            return true;
        }
        return false;
    }

    public boolean checkRotated(double azimuth, double pitch, double roll) {
        if (isInitRotationValue()) {
            return false;
        }
        // 任一方向值变化超出阈值，即判断为发生偏转
        double azimuthChange = getChangedRotation(azimuth, lastAzimuth);
        double pitchChange = getChangedRotation(pitch, lastPitch);
        double rollChange = getChangedRotation(roll, lastRoll);
        // Example: last pitch 10° and new pitch 35° give a change of 25, which is at least 22.5,
        // so the device is rotated even if azimuth and roll barely moved.
        if (azimuthChange >= VALID_AZIMUTH_ROTATION || pitchChange >= VALID_PITCH_ROTATION
                || rollChange >= VALID_ROLL_ROTATION) {
            return true;
        }

        return false;
    }

    /**
     * onActive fires when the screen becomes covered and onPassive otherwise, once per proximity
     * or rotation re-evaluation, even if the state did not change.
     */
    public interface onActiveListener {
        void onActive();
        void onPassive();
    }

    public synchronized void setOnActiveListener(onActiveListener listener) {
        this.listener = listener;
    }

    public boolean isBlackActivity() {
        return blackActivity;
    }

    public boolean isNearStatus() {
        synchronized (nearLock) {
            return near;
        }
    }

    private void setNear(boolean isNear) {
        synchronized (nearLock) {
            near = isNear;
        }
    }
}
