package com.calvotro.ibetter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Keeps the latest accelerometer and magnetic-field readings for the achievement pager and
 * moves its tracked views with each one.
 */
public final class SensorEventHandler implements SensorEventListener {

    public final AchievementPagerAdapter adapter;

    public SensorEventHandler(AchievementPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, adapter.gravityValues, 0, 3);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, adapter.geomagneticValues, 0, 3);
        }
        adapter.applySensorTilt();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
