// Stand-in for Google Maps' GoogleMap (a map renderer and service, not rebuilt here). It keeps the
// camera and the markers and writes them out as text in the view of its SupportMapFragment.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	LatLng target = new LatLng(0, 0);
	float zoom = 2;
	OnMapClickListener clickListener;
	TextView view;
	private final List<Marker> markers = new ArrayList<Marker>();

	GoogleMap() {
	}

	/**
	 * The camera jumps to the new target at once in this stub; the real map moves there in an
	 * animation.
	 */
	public void animateCamera(CameraUpdate update) {
		target = update.target;
		zoom = update.zoom;
		show();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this);
		markers.add(marker);
		show();
		return marker;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	/** Writes what the map holds into its view, once the view is there. */
	public void show() {
		if (view == null) return;
		StringBuilder text = new StringBuilder("Map: " + target + " zoom " + zoom);
		for (Marker marker : markers) text.append('\n').append(marker);
		view.setText(text);
	}

	/**
	 * The point under (x, y) of a width x height view, on a Web Mercator map of 256 << zoom pixels
	 * centred on the camera's target.
	 */
	LatLng pointAt(float x, float y, int width, int height) {
		double size = 256 * Math.pow(2, zoom);
		double sin = Math.sin(Math.toRadians(target.latitude));
		double cx = (target.longitude + 180) / 360 * size + x - width / 2.0;
		double cy = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size + y - height / 2.0;
		double lng = cx / size * 360 - 180;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * cy / size))));
		return new LatLng(lat, lng);
	}
}
