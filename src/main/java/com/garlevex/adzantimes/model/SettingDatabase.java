/*
 * Reads user settings from the default SharedPreferences file. That file is separate from the
 * named files Database uses, so keys like "shubuh" here do not collide with Database's. Every
 * value except the two booleans is stored as a string, including numeric choices such as the
 * calculation method (default "7"), so callers must parse them. Only latitude and longitude are
 * written here.
 */
package com.garlevex.adzantimes.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingDatabase {
	
	/**
	 * Returns an empty string until setLatitude runs, so callers must handle that case before
	 * parsing.
	 */
	public static String getLatitude(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("lat", "");
	}
	
	public static void setLatitude(Context context, String lat) {
		SharedPreferences preferent = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferent.edit();
		edit.putString("lat", lat);
		edit.commit();
	}
	
	public static String getLongitude(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("longi", "");
	}
	
	/**
	 * Stored under "longi", which is the key getLongitude reads.
	 */
	public static void setLongitude(Context context, String longi) {
		SharedPreferences preferent = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferent.edit();
		edit.putString("longi", longi);
		edit.commit();
	}
	
	public static String getCalculationMethod(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getString("calculation_method", "7");
	}
	
	public static String getAsrJuristic(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getString("asr_juristic", "0");
	}
	
	public static String getHigher_lat(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("higher_lat", "0");
	}
	
	public static String getShubuh(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("shubuh", "2");
	}
	
	public static String getDzuhur(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("dzuhur", "2");
	}
	
	/**
	 * The key read here is "asr", not "asyar".
	 */
	public static String getAsyar(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("asr", "2");
	}
	
	public static String getMaghrib(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("maghrib", "2");
	}
	
	public static String getIsya(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("isya", "2");
	}
	
	/**
	 * This flag and getVibration both default to true when never set.
	 */
	public static boolean getNotification(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notif", true);
	}
	
	public static boolean getVibration(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("vibra", true);
	}
	
	public static String getAlarmImsyak(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context).getString("alarm_imsyak", "0");
	}


}
