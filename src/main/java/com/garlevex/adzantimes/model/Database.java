/*
 * Stores small records in three private SharedPreferences files: Ads fields in "ADS", one int in
 * "QURAN", and the Shalat strings plus the ShalatAlert booleans in "DATASHALAT". Each write method
 * copies every field of the given object under a fixed key and commits synchronously. Each read
 * method builds a new object and uses a fixed default for any key never written. Shalat and
 * ShalatAlert share the "DATASHALAT" file, so their two key sets must stay distinct.
 */
package com.garlevex.adzantimes.model;

import android.content.Context;
import android.content.SharedPreferences;

public class Database {
	
	private static final String SPLASH="splash";
	private static final String ADS_USE="ads";
	private static final String PERSEN="persen";
	private static final String ADS_EXIT="ads_exit";
	private static final String PERSEN_EXIT="persen_exit";
	
	/**
	 * Commits all five fields. A null field is stored as a removal, so getAds then returns that
	 * key's default; for example, a null persen reads back as "25". A null data argument throws
	 * before anything is written.
	 */
	public static void simpanAds(Context context, Ads data) {
    	SharedPreferences appPrefs = context.getSharedPreferences("ADS",Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString(SPLASH, data.splash);
        prefsEditor.putString(ADS_USE, data.ads_use);
        prefsEditor.putString(PERSEN, data.persen);
        prefsEditor.putString(ADS_EXIT, data.ads_exit);
        prefsEditor.putString(PERSEN_EXIT, data.persen_exit);
        // commit blocks until the write finishes, and its success flag is discarded.
        prefsEditor.commit();    	
    }
    /**
     * Keys that were never saved read as "0", "0", "25", "1" and "25", so the first call still
     * returns a complete object.
     */
    public static Ads getAds(Context context){
    	SharedPreferences appPrefs = context.getSharedPreferences("ADS",Context.MODE_PRIVATE);
    	Ads data = new Ads();
    	data.splash = appPrefs.getString(SPLASH, "0");
    	data.ads_use = appPrefs.getString(ADS_USE, "0");
    	data.persen = appPrefs.getString(PERSEN, "25");
    	data.ads_exit = appPrefs.getString(ADS_EXIT, "1");
    	data.persen_exit  = appPrefs.getString(PERSEN_EXIT, "25");
    	return data;
    }
	
    /**
     * Overwrites the single int stored under "POSISI", which getHal reads back.
     */
    public static void simpanPosisi(Context context, int posisi) {
    	SharedPreferences appPrefs = context.getSharedPreferences("QURAN",Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putInt("POSISI", posisi);
        prefsEditor.commit();    	
    }
    
    /**
     * Returns 0 until simpanPosisi has been called.
     */
    public static int getHal(Context context){    	
    	SharedPreferences appPrefs = context.getSharedPreferences("QURAN",Context.MODE_PRIVATE);
    	return appPrefs.getInt("POSISI", 0);
    }
    
    
    private static final String IMSAK="imsak";
    private static final String SHUBUH="shubuh";
    private static final String DZUHUR="dzuhur";
    private static final String ASYAR="asyar";
    private static final String MAGHRIB="maghrib";
    private static final String ISYA="isya";
    private static final String ALARM="alarm";
    
    /**
     * Stores each string exactly as given, without parsing. A null field becomes a removal and
     * reads back as "--:--".
     */
    public static void simpan(Context context, Shalat data) {
    	SharedPreferences appPrefs = context.getSharedPreferences("DATASHALAT",Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putString(IMSAK, data.imsak);
        prefsEditor.putString(SHUBUH, data.shubuh);
        prefsEditor.putString(DZUHUR, data.dzuhur);
        prefsEditor.putString(ASYAR, data.asyar);
        prefsEditor.putString(MAGHRIB, data.maghrib);
        prefsEditor.putString(ISYA, data.isya);
        // imsakalert is kept under the key "alarm", not under a key named after the field.
        prefsEditor.putString(ALARM, data.imsakalert);
        prefsEditor.commit();    	
    }
    
    /**
     * Any key that is missing reads as the placeholder "--:--", including "alarm".
     */
    public static Shalat getShalat(Context context){
    	SharedPreferences appPrefs = context.getSharedPreferences("DATASHALAT",Context.MODE_PRIVATE);
    	Shalat data = new Shalat();
    	data.imsak = appPrefs.getString(IMSAK, "--:--");
    	data.shubuh = appPrefs.getString(SHUBUH, "--:--");
    	data.dzuhur = appPrefs.getString(DZUHUR, "--:--");
    	data.asyar = appPrefs.getString(ASYAR, "--:--");
    	data.maghrib = appPrefs.getString(MAGHRIB, "--:--");
    	data.isya = appPrefs.getString(ISYA, "--:--");
    	data.imsakalert = appPrefs.getString(ALARM, "--:--");
    	return data;
    }
    
    /**
     * These keys share the "DATASHALAT" file with the string keys above. Reusing one of those
     * names would make a later getString on a boolean value throw ClassCastException.
     */
    private static final String IMSAKALARM="imsakalarm";
    private static final String SHUBUHALARM="shubuhalarm";
    private static final String DZUHURALARM="dzuhuralarm";
    private static final String ASYARALARM="asyaralarm";
    private static final String MAGHRIBALARM="maghribalarm";
    private static final String ISYAALARM="isyaalarm";
    
    public static void simpanAlert(Context context, ShalatAlert data) {
    	SharedPreferences appPrefs = context.getSharedPreferences("DATASHALAT",Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        prefsEditor.putBoolean(IMSAKALARM, data.imsak);
        prefsEditor.putBoolean(SHUBUHALARM, data.shubuh);
        prefsEditor.putBoolean(DZUHURALARM, data.dzuhur);
        prefsEditor.putBoolean(ASYARALARM, data.asyar);
        prefsEditor.putBoolean(MAGHRIBALARM, data.maghrib);
        prefsEditor.putBoolean(ISYAALARM, data.isya);
        prefsEditor.commit();    	
    }
    
    /**
     * A flag that was never saved reads as true, so on a fresh install all six are enabled.
     */
    public static ShalatAlert getShalatAlert(Context context){
    	SharedPreferences appPrefs = context.getSharedPreferences("DATASHALAT",Context.MODE_PRIVATE);
    	ShalatAlert data = new ShalatAlert();
    	data.imsak = appPrefs.getBoolean(IMSAKALARM, true);
    	data.shubuh = appPrefs.getBoolean(SHUBUHALARM, true);
    	data.dzuhur = appPrefs.getBoolean(DZUHURALARM, true);
    	data.asyar = appPrefs.getBoolean(ASYARALARM, true);
    	data.maghrib = appPrefs.getBoolean(MAGHRIBALARM, true);
    	data.isya = appPrefs.getBoolean(ISYAALARM, true);
    	return data;
    }
	
}
