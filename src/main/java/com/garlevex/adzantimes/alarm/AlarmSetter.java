/*
 * Receives the midnight broadcast that AlarmReceiver.SetAlarm schedules, then recalculates the
 * times and schedules the next day's alarms.
 */
package com.garlevex.adzantimes.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garlevex.adzantimes.util.PrayTime;

public class AlarmSetter extends BroadcastReceiver {
	public AlarmSetter() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmReceiver alarm=new AlarmReceiver();
		// PrayTime.RunAndSave runs before SetAlarm, which reads its times from Database;
		// cancelling in between clears the slot alarms and the midnight alarm before they are set
		// again.
		PrayTime.RunAndSave(context);
		alarm.CancelAlarmShalat(context);
		alarm.SetAlarm(context);
	}
}
