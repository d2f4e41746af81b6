/*
 * Plain holder of five public strings that Database.simpanAds writes and getAds reads back.
 */
package com.garlevex.adzantimes.model;

public class Ads {
	public String splash;
	public String ads_use;
	public String persen;
	public String ads_exit;
	public String persen_exit;
}
