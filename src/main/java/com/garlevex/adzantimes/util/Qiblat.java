/*
 * Gives the compass direction to the Kaaba from a coordinate as the initial great-circle bearing.
 */
package com.garlevex.adzantimes.util;

/**
 * Direction of the Kaaba (21.4225 N, 39.8262 E) from a place on the earth.
 */
public class Qiblat {
	private static final double LAT_KABAH = 21.4225;
	private static final double LNG_KABAH = 39.8262;

	/**
	 * Initial great-circle bearing from lat, lng to the Kaaba, in degrees 0..360 clockwise from
	 * north; e.g. about 295 from Jakarta.
	 */
	public static double bearing(double lat, double lng) {
		double phi1 = Math.toRadians(lat);
		double phi2 = Math.toRadians(LAT_KABAH);
		double selisih = Math.toRadians(LNG_KABAH - lng);
		double y = Math.sin(selisih) * Math.cos(phi2);
		double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(selisih);
		// atan2 yields -180 to 180; adding 360 and taking the remainder maps -65 to 295 and leaves
		// 40 as 40.
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}
}
