/*
 * Six flags persisted by Database; a flag never saved loads as true.
 */
package com.garlevex.adzantimes.model;

public class ShalatAlert {
	public boolean imsak;
	public boolean shubuh;
	public boolean dzuhur;
	public boolean asyar;
	public boolean maghrib;
	public boolean isya;
}
