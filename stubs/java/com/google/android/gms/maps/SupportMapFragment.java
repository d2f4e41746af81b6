// Stand-in for Google Maps' SupportMapFragment (a map renderer and service, not rebuilt here). Its
// plain view lists what the map holds; a tap on it reports the point under the finger.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	public static SupportMapFragment newInstance() {
		return new SupportMapFragment();
	}

	public void getMapAsync(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onMapReady(map);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A plain TextView stands in for the real fragment's rendered map; a tap reports the point
		// found by pointAt's projection.
		TextView view = new TextView(getActivity());
		view.setMinHeight(600);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
					map.clickListener.onMapClick(map.pointAt(event.getX(), event.getY(), v.getWidth(), v.getHeight()));
				}
				return true;
			}
		});
		map.view = view;
		map.show();
		return view;
	}
}
