/*
 * Checks the qibla screen, drawer entry 1, and Qiblat.bearing. Without sensors the screen toasts
 * that the feature is unsupported but still lists the bearing and the stored place. Once an
 * accelerometer and a magnetic sensor are added, the screen is opened again by way of entry 2 so
 * it registers with them, and the sajadah direction is then read after each sensor event. Leaving
 * the screen must drop every listener.
 */
package com.garlevex.adzantimes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.FrameLayout;

import com.garlevex.adzantimes.component.Arah;
import com.garlevex.adzantimes.util.Qiblat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class QiblatTest {
	/** The qibla screen shows the stored place (Jakarta) and its bearing, and turns the sajadah by bearing minus azimuth. */
	@Test
	public void showsBearingAndTurnsWithSensors() throws Exception {
		MainActivity main = TestSupport.startMain();
		View screen = TestSupport.openMenu(main, 1).getView();
		assertEquals("Sorry, Your Device Not Support This Feature", ShadowToast.getTextOfLatestToast());
		assertEquals("Qibla direction (degrees from north): 295.15\nLatitude: -6.1754\nLongitude: 106.8272\n",
				TestSupport.texts(screen));

		SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		Sensor magnet = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		shadowOf(sensors).addSensor(accel);
		shadowOf(sensors).addSensor(magnet);
		// Opening entry 2 and then entry 1 again builds a new qibla screen that sees the added
		// sensors.
		TestSupport.openMenu(main, 2);
		screen = TestSupport.openMenu(main, 1).getView();
		// The sajadah is the second child of frameQiblat.
		Arah sajadah = (Arah) ((FrameLayout) screen.findViewById(R.id.frameQiblat)).getChildAt(1);

		kirim(sensors, accel, 0, 0, 9.81f);
		kirim(sensors, magnet, 0, 30, -40); // lying flat, top to the north
		assertEquals(295.15, arah(sajadah), 0.01);
		kirim(sensors, magnet, 30, 0, -40); // north to the right: top to the west (azimuth -90)
		// 295.15 − (−90) = 385.15; the angle is not brought back into 0 to 360.
		assertEquals(385.15, arah(sajadah), 0.01);

		TestSupport.openMenu(main, 2); // paused screens stop listening
		// Entry 2 replaces the qibla screen, and no sensor listener stays registered.
		assertEquals(0, shadowOf(sensors).getListeners().size());
	}

	/** A place whose bearing is east of north (London), next to Jakarta's west of north above. */
	@Test
	public void bearingEastOfNorth() {
		assertEquals(118.99, Qiblat.bearing(51.5074, -0.1278), 0.01);
		assertEquals(58.48, Qiblat.bearing(40.7128, -74.0060), 0.01);
	}

	private static void kirim(SensorManager sensors, Sensor sensor, float x, float y, float z) {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, y, z}).build());
	}

	private static float arah(Arah sajadah) throws Exception {
		// direction is private, so reflection reads the angle Arah was last given.
		Field direction = Arah.class.getDeclaredField("direction");
		direction.setAccessible(true);
		return direction.getFloat(sajadah);
	}
}
