/*
 * Runs one first launch end to end: the clock and the last GPS fix are set before any activity
 * starts, SplashScreen runs until it finishes, and the intent it started is handed to
 * MainActivity. The main looper is idled after the GPS tap so the click's work lands before the
 * window is sized, printed and drawn.
 */
package com.garlevex.adzantimes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

/**
 * The start command (mvn test -Dtest=StartApp): opens the app from SplashScreen against the
 * stand-in server, sets the place by the location dialog's GPS button (a fix in Jakarta, in Jakarta's time zone), prints
 * what the first screen shows and saves it as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		// The device is in Jakarta, its clock too.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
		Context context = RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(-6.1754);
		fix.setLongitude(106.8272);
		// Seeded before SplashScreen is built, so a last-known-location lookup by the app finds
		// this fix instead of none.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		TestSupport.waitUntil(() -> splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Robolectric records the started intent without launching it, so it is built here to give
		// MainActivity exactly that intent, extras included.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("LOCATION");
		// When no LOCATION dialog is showing, the screen is captured without a tap.
		if (dialog != null) {
			System.out.println("Location dialog: " + TestSupport.texts(dialog.getDialog().getWindow().getDecorView()));
			dialog.getDialog().findViewById(R.id.usingGPS).performClick();
		}
		ShadowLooper.idleMainLooper();

		View screen = main.getWindow().getDecorView();
		// The decor view is sized by hand before drawing; the 480x800 here must match the bitmap,
		// or the picture is cropped or padded.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		System.out.println("First screen: " + main.getTitle() + "\n" + TestSupport.texts(screen));
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
