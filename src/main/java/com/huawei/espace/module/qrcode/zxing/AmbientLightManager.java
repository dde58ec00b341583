/*
 * Listens to the default light sensor between start and stop and reacts to each reading. At or
 * below 45 lux it turns the camera torch on and has the capture screen show its light icon; at or
 * above 450 lux it has the screen hide the icon; readings in between change nothing. The gap
 * between the two limits keeps readings near one limit from flipping the state back and forth.
 */
package com.huawei.espace.module.qrcode.zxing;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.huawei.espace.module.qrcode.ui.qrscan.CaptureActivity;
import com.huawei.espace.module.qrcode.zxing.camera.CameraManager;

/**
 * Watches the light sensor while the scanner runs: in the dark the torch goes on and the scanner
 * shows its light icon; in bright light both go off again.
 */
public final class AmbientLightManager implements SensorEventListener {
    private static final float TOO_DARK_LUX = 45.0f;

    private static final float BRIGHT_ENOUGH_LUX = 450.0f;

    private final CaptureActivity activity;

    private CameraManager cameraManager;

    private Sensor lightSensor;

    public AmbientLightManager(CaptureActivity activity) {
        this.activity = activity;
    }

    public void start(CameraManager manager) {
        cameraManager = manager;
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // A device without a light sensor simply gets no readings, and stop then skips
        // unregistering.
        lightSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            lightSensor = null;
        }
        cameraManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float lux = event.values[0];
        // Readings that arrive after stop cleared the camera manager are ignored.
        if (cameraManager == null) {
            return;
        }
        if (lux <= TOO_DARK_LUX) {
            cameraManager.setTorch(true);
            activity.showSensorLight();
        } else if (lux >= BRIGHT_ENOUGH_LUX) {
            activity.hideSensorLight();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // the lux value alone decides
    }
}
