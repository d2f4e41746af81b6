// Stand-in for Google Maps' Marker (a map renderer and service, not rebuilt here): a marker shows
// its title once its info window is open.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
	private final MarkerOptions options;
	private final GoogleMap map;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options, GoogleMap map) {
		this.options = options;
		this.map = map;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
		map.show();
	}

	@Override
	public String toString() {
		return "Marker " + (options.title == null ? "" : options.title) + " " + options.position
				+ (options.icon == null ? "" : " flag") + (infoWindowShown ? " [shown]" : "");
	}
}
