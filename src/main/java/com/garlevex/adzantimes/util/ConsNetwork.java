package com.garlevex.adzantimes.util;

public class ConsNetwork {

	public static final String URL = server("http://203.0.113.10/");
	public static final String APLIKASI = "aplikasi/";
	/**
	 * GAMBAR is built on APLIKASI, so changing APLIKASI also moves the GAMBAR path.
	 */
	public static final String GAMBAR = APLIKASI + "gambar/";
	public static final String IKLAN = "iklan/";
	public static final String HIDAYATULLAH = server("http://www.hidayatullah.com/feed");
	public static final String SMS_TAUHIID = server("http://www.smstauhiid.com/feed/");
	public static final String MUSLIM = server("http://muslim.or.id/feed");
	public static final String QURAN = server("http://android.quran.com/data/width");
	public static final String MASJID = server("https://maps.googleapis.com/maps/api/place/nearbysearch/json");

	/**
	 * With the system property adzantimes.server set (e.g. "http://127.0.0.1:8089/"), an address
	 * becomes that base followed by its own host and path; unset, it stays as written.
	 */
	private static String server(String address) {
		String base = System.getProperty("adzantimes.server");
		return base == null ? address : base + address.substring(address.indexOf("//") + 2);
	}
}
