package com.garlevex.adzantimes.util;

public class ConsNetwork {

	public static final String URL = "http://203.0.113.10/";
	public static final String APLIKASI = "aplikasi/";
	/**
	 * GAMBAR is built on APLIKASI, so changing APLIKASI also moves the GAMBAR path.
	 */
	public static final String GAMBAR = APLIKASI + "gambar/";
	public static final String IKLAN = "iklan/";
	public static final String HIDAYATULLAH = "http://www.hidayatullah.com/feed";
	public static final String SMS_TAUHIID = "http://www.smstauhiid.com/feed/";
	public static final String MUSLIM = "http://muslim.or.id/feed";
}
