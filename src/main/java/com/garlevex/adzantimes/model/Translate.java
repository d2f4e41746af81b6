/*
 * Plain holder of three public strings, with no behavior of its own.
 */
package com.garlevex.adzantimes.model;

public class Translate {
	public String ayat;
	public String surat;
	public String terjemah;
}
