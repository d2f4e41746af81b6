// Stand-in for Google Maps' LatLng (a map renderer and service, not rebuilt here).
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	/**
	 * Values are kept as given, unlike the real LatLng, which clamps latitude to 90 degrees and
	 * wraps longitude.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "(" + latitude + ", " + longitude + ")";
	}
}
