/*
 * Feeds a fake accelerometer reading to the activity and checks that its first two values become
 * the gravity vector, and that pausing leaves no sensor listener.
 */
package com.garlevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class TiltTest {
	@Test
	public void accelerometerReadingsBecomeTheGravityVectorWhileResumed() {
		Player player = Player.start();
		ShadowSensorManager sensors = shadowOf((SensorManager) player.activity.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		// The sensor is added before pause and resume, so the resume registers a listener for it.
		player.controller.pause().resume();

		// x is 3 and y is -4; the third value, 9, is not checked.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 3, -4, 9 }).build());

		assertEquals(3, player.activity.gravity.x, 0);
		assertEquals(-4, player.activity.gravity.y, 0);
		player.controller.pause();
		assertTrue(sensors.getListeners().isEmpty());
	}
}
