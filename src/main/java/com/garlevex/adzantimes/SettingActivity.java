/*
 * Shows the R.xml.setting screen and listens for changes only while in the foreground, registered
 * in onResume and unregistered in onPause. Every change recomputes and saves the times, then
 * cancels and sets the alarms again. MainActivity rebuilds its prayer screen when it starts again
 * afterwards.
 */
package com.garlevex.adzantimes;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.garlevex.adzantimes.alarm.AlarmReceiver;
import com.garlevex.adzantimes.util.PrayTime;

/**
 * The settings of R.xml.setting over the default SharedPreferences, where SettingDatabase reads
 * them. Each change computes the times again and sets their alarms again.
 */
public class SettingActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// The key is ignored, so any change at all, even one that does not affect the times,
		// recomputes everything.
		PrayTime.RunAndSave(this);
		AlarmReceiver alarm = new AlarmReceiver();
		alarm.CancelAlarmShalat(this);
		alarm.SetAlarm(this);
	}
}
