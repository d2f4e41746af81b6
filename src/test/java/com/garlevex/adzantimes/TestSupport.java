/*
 * Test helpers that share one main looper and one StandInServer. Loading this class starts the
 * server, so its address property is set before any helper builds an activity; openMenu and
 * waitUntil drain the looper so posted work and background callbacks have run before a test reads
 * the screen through texts.
 */
package com.garlevex.adzantimes;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevex.adzantimes.model.SettingDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** What the tests share: the stand-in server, waiting for AQuery's callbacks, reading a screen. */
public class TestSupport {
	static {
		try {
			// A failed start fails class loading, so every test using this class errors rather
			// than running without a server.
			StandInServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens MainActivity as the launcher hands over to it, with a place stored (Jakarta). */
	public static MainActivity startMain() {
		SettingDatabase.setLatitude(RuntimeEnvironment.getApplication(), "-6.1754");
		SettingDatabase.setLongitude(RuntimeEnvironment.getApplication(), "106.8272");
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Taps entry posisi of the drawer's menu list, as the user does, and returns the screen it opens. */
	public static Fragment openMenu(MainActivity main, int posisi) {
		ListView list = (ListView) main.findViewById(R.id.menu_list);
		// getChildAt counts only rows laid out on screen, so posisi must be a visible entry; it is
		// passed as the id too.
		list.performItemClick(list.getChildAt(posisi), posisi, posisi);
		ShadowLooper.idleMainLooper();
		return main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	/** Runs the main looper until the condition holds; AQuery calls back there from its thread. */
	public static void waitUntil(BooleanSupplier condition) {
		// Polls every 20 ms for up to 15 s; each pass runs whatever the background thread has
		// posted so far.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The texts of the shown TextViews under view, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		// The check on the view itself comes before its children, so a hidden group drops its
		// whole subtree.
		if (view.getVisibility() != View.VISIBLE) return "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}
}
