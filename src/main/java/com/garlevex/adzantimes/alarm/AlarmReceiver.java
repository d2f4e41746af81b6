/*
 * Schedules and delivers prayer-time notifications. SetAlarm reads seven time strings from
 * Database, sets one wake-up broadcast per future slot with the slot number in the ID extra and
 * its message in SHALAT, and sets AlarmSetter for the next midnight under request code 7.
 * onReceive turns each broadcast into a notification, picking a sound by ID and attaching it only
 * when the matching ShalatAlert flag allows. CancelAlarmShalat rebuilds the same eight
 * PendingIntents to remove them, so its request codes and target classes must stay in step with
 * SetAlarm.
 */
package com.garlevex.adzantimes.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.SplashScreen;
import com.garlevex.adzantimes.model.Database;
import com.garlevex.adzantimes.model.SettingDatabase;
import com.garlevex.adzantimes.model.Shalat;
import com.garlevex.adzantimes.model.ShalatAlert;
import com.garlevex.adzantimes.util.Utilities;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Extra keys written by SetAlarm and read back by onReceive.
	 */
	private static final String SHALAT = "SHALAT";
	private static final String ID = "ID";

	@Override
	public void onReceive(Context context, Intent intent) {
		// When notifications are off in settings nothing is shown, and the sound and volume steps
		// are skipped too.
		if (SettingDatabase.getNotification(context)) {
			AudioManager am = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			Uri soundUri;

			// ID is the slot index from SetAlarm, 0 to 6, and a missing extra reads as 0. Slots 0
			// and 6 use the alarm sound, slot 1 sholatfajr, and every other value azan.
			int id = intent.getIntExtra(ID, 0);
			if (id == 0 || id == 6) {
				soundUri = Uri.parse("android.resource://"
						+ context.getPackageName() + "/" + R.raw.alarm);
			} else if (id == 1) {
				soundUri = Uri.parse("android.resource://"
						+ context.getPackageName() + "/" + R.raw.sholatfajr);
			} else {
				soundUri = Uri.parse("android.resource://"
						+ context.getPackageName() + "/" + R.raw.azan);
			}
			
			
			String content = intent.getStringExtra(SHALAT);

			Intent myIntent = new Intent(context, SplashScreen.class);
			// Tapping the notification opens SplashScreen.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					myIntent, 0);

			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context).setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle("Adzan Times").setContentText(content)
					.setAutoCancel(true).setContentIntent(pendingIntent);

			// Lights are always among the defaults; vibration is added only when the vibration
			// setting is on.
			if (SettingDatabase.getVibration(context)) {
				mBuilder.setDefaults(Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS);
			} else {
				mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
			}

			// The sound is attached only when the slot's ShalatAlert flag is on, slot 6 always
			// gets it, and an ID outside 0 to 6 gets none. For example, ID 3 with alert.asyar
			// false gives a silent notification, so the volume below is left alone.
			ShalatAlert alert = Database.getShalatAlert(context);
			if (id == 0) {
				if (alert.imsak) {
					mBuilder.setSound(soundUri);
				}
			} else if (id == 1) {
				if (alert.shubuh) {
					mBuilder.setSound(soundUri);
				}
			} else if (id == 2) {
				if (alert.dzuhur) {
					mBuilder.setSound(soundUri);
				}
			} else if (id == 3) {
				if (alert.asyar) {
					mBuilder.setSound(soundUri);
				}
			} else if (id == 4) {
				if (alert.maghrib) {
					mBuilder.setSound(soundUri);
				}
			} else if (id == 5) {
				if (alert.isya) {
					mBuilder.setSound(soundUri);
				}
			} else if (id == 6) {
				mBuilder.setSound(soundUri);
			}

			NotificationManager mNotifyMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// An attached sound plays on the notification stream, so that stream is raised to its
			// maximum; a silent alarm leaves the volumes as they are.
			Notification notification = mBuilder.build();
			if (notification.sound != null) {
				am.setStreamVolume(AudioManager.STREAM_NOTIFICATION,
						am.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION), 0);
			}
			// The slot number is the notification id, so a new notification for a slot replaces
			// that slot's previous one, while different slots stack.
			mNotifyMgr.notify(id, notification);
		}
	}

	/**
	 * One Intent is reused and its extras overwritten on each pass, but each slot passes its own
	 * request code i, so the seven PendingIntents stay separate. With a shared code,
	 * FLAG_UPDATE_CURRENT would overwrite the extras of a single PendingIntent, because intent
	 * matching ignores extras.
	 */
	public void SetAlarm(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmReceiver.class);

		String[] waktu = getWaktu(context);

		for (int i = 0; i < waktu.length; i++) {
			// Null, empty or "--:--" times leave their slot unscheduled.
			if (waktu[i] != null && !waktu[i].equals("")) {
				if (!waktu[i].contains("--:--")) {
					if (i == 0) {
						intent.putExtra(SHALAT,
								context.getResources().getString(
										R.string.msgimsyak));
						intent.putExtra(ID, 0);
					} else if (i == 1) {
						intent.putExtra(SHALAT,
								context.getResources().getString(
										R.string.msgshubuh));
						intent.putExtra(ID, 1);
					} else if (i == 2) {
						intent.putExtra(SHALAT,
								context.getResources().getString(
										R.string.msgdzuhur));
						intent.putExtra(ID, 2);
					} else if (i == 3) {
						intent.putExtra(SHALAT,
								context.getResources().getString(
										R.string.msgasyar));
						intent.putExtra(ID, 3);
					} else if (i == 4) {
						intent.putExtra(SHALAT,
								context.getResources().getString(
										R.string.msgmaghrib));
						intent.putExtra(ID, 4);
					} else if (i == 5) {
						intent.putExtra(SHALAT,
								context.getResources()
										.getString(R.string.msgisya));
						intent.putExtra(ID, 5);
					} else if (i == 6) {
						intent.putExtra(SHALAT,
								context.getResources()
										.getString(R.string.msgalarm));
						intent.putExtra(ID, 6);
					}
					PendingIntent pi = PendingIntent.getBroadcast(context, i,
							intent, PendingIntent.FLAG_UPDATE_CURRENT);
					Calendar calender = Utilities.convertStringToCalendarHalf(waktu[i]);
					// Times already in the past are skipped and not fired late.
					if (calender.getTimeInMillis() >= System
							.currentTimeMillis()) {
						// From KitKat on, set may be deferred and batched by the system, so
						// setExact is used to fire at the given time.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							setAlarmFromKitkat(am,
									calender.getTimeInMillis(), pi);
						} else {
							am.set(AlarmManager.RTC_WAKEUP,
									calender.getTimeInMillis(), pi);
						}
					}
				}
			}

		}

		// Reschedule the daily recalculation for the next midnight
		Intent intentUpdate = new Intent(context, AlarmSetter.class);
		// Starts from today's 00:00:00 and adds a day whenever that lies before now. For example,
		// at 14:30 it ends at 00:00:00 the next day.
		Calendar calender = Calendar.getInstance();
		calender.setTimeInMillis(System.currentTimeMillis());
		calender.set(Calendar.HOUR_OF_DAY, 0);
		calender.set(Calendar.MINUTE, 0);
		calender.set(Calendar.SECOND, 0);
		if (calender.getTimeInMillis() < System.currentTimeMillis()) {
			calender.add(Calendar.DATE, 1);
		}
		// Request code 7 keeps this alarm apart from prayer slots 0 to 6.
		PendingIntent pi = PendingIntent.getBroadcast(context, 7, intentUpdate,
				PendingIntent.FLAG_UPDATE_CURRENT);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setAlarmFromKitkat(am, calender.getTimeInMillis(), pi);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(), pi);
		}
	}

	private void setAlarmFromKitkat(AlarmManager am, long ms, PendingIntent pi) {
		am.setExact(AlarmManager.RTC_WAKEUP, ms, pi);
	}

	/**
	 * Cancelling works with extra-free intents because AlarmManager matches on target class and
	 * request code, not extras; codes 0 to 6 and 7 mirror SetAlarm.
	 */
	public void CancelAlarmShalat(Context context) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		for (int i = 0; i < 7; i++) {
			PendingIntent sender = PendingIntent.getBroadcast(context, i,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			if (sender != null) {
				AlarmManager alarmManager = (AlarmManager) context
						.getSystemService(Context.ALARM_SERVICE);
				alarmManager.cancel(sender);
			}
		}
		Intent intentUpdate = new Intent(context, AlarmSetter.class);
		PendingIntent senderUpdate = PendingIntent.getBroadcast(context, 7,
				intentUpdate, PendingIntent.FLAG_UPDATE_CURRENT);
		if (senderUpdate != null) {
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(senderUpdate);
		}
	}

	/**
	 * The array index is the slot number used as request code, ID extra and notification id; index
	 * 6 holds imsakalert.
	 */
	private String[] getWaktu(Context context) {
		String[] temp = new String[7];
		Shalat dataTmp = Database.getShalat(context);
		temp[0] = dataTmp.imsak;
		temp[1] = dataTmp.shubuh;
		temp[2] = dataTmp.dzuhur;
		temp[3] = dataTmp.asyar;
		temp[4] = dataTmp.maghrib;
		temp[5] = dataTmp.isya;
		temp[6] = dataTmp.imsakalert;
		return temp;
	}
}
