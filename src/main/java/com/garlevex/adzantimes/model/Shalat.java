/*
 * Seven strings that Database.simpan saves and getShalat restores unchanged.
 */
package com.garlevex.adzantimes.model;

public class Shalat {
	public String imsak;
	public String shubuh;
	public String dzuhur;
	public String asyar;
	public String maghrib;
	public String isya;
	public String imsakalert;
}
