/*
 * Plain data holder, filled field by field by MenuMasjidFragment from each search result and
 * handed in a list to MasjidFragment.
 */
package com.garlevex.adzantimes.adapter;

import java.io.Serializable;

/**
 * One mosque of the nearby search; icon is a full image URL, lat and lng are kept as text.
 */
public class Masjid implements Serializable {
	public String name;
	public String vicinity;
	public String icon;
	public String lat;
	public String lng;
}
