// Stand-in for Google Maps' BitmapDescriptor (a map renderer and service, not rebuilt here): the
// drawable a marker is drawn with.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
