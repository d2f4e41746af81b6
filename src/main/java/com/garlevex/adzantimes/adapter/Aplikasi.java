/*
 * Plain mutable record of four strings that AplikasiAdapter reads for each row.
 */
package com.garlevex.adzantimes.adapter;

public class Aplikasi {
	public String id;
	public String nama;
	public String keterangan;
	public String icon;
}
