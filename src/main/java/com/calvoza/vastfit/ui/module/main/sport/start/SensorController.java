/*
 * Wraps a SensorManager so that one listener object can register and unregister sensors by type
 * and pass their readings on. Accelerometer readings reach the callback as a copied value array,
 * and step counter readings as an int. Readings from other sensor types are ignored.
 */
package com.calvoza.vastfit.ui.module.main.sport.start;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorController implements SensorEventListener {

    private SensorManager manager;
    private SensorCallback callback;

    public SensorController(SensorManager sensorManager, SensorCallback callback) {
        manager = sensorManager;
        this.callback = callback;
    }

    /**
     * Returns false only when no manager was given; the rate is passed straight to
     * registerListener.
     */
    public boolean registerSensor(int type, int rate) {
        if (manager == null)
            return false;
        Sensor sensor = manager.getDefaultSensor(type);
        manager.registerListener(this, sensor, rate);
        return true;
    }

    public boolean unregisterSensor(int type) {
        if (manager == null)
            return false;
        Sensor sensor = manager.getDefaultSensor(type);
        // Removes this listener from only the sensor of the given type, so other registered
        // sensors keep reporting.
        manager.unregisterListener(this, sensor);
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (callback != null) {
            int type = event.sensor.getType();
            if (type == Sensor.TYPE_ACCELEROMETER) {
                // The copy gives the callback its own array, separate from the one held by the
                // event passed in.
                float[] value = event.values.clone();
                callback.onAccelerometerChanged(value);
            } else if (type == Sensor.TYPE_STEP_COUNTER) {
                // The first value is truncated to an int step count.
                int stepCount = (int) event.values[0];
                callback.onStepsChanged(stepCount);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public interface SensorCallback {

        void onAccelerometerChanged(float[] data);

        void onStepsChanged(int steps);
    }
}
