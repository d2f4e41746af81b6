/*
 * Shows a map centred on a given point marked with a red flag, plus one titled marker for each
 * entry of a list. newInstance stores the point as strings along with the index of the entry to
 * highlight. setArray adds the list to the same arguments bundle, so both must run before the view
 * is created. The map loads asynchronously, and onMapReady adds all markers from values captured
 * in onCreateView.
 */
package com.garlevex.adzantimes.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.adapter.Masjid;

import java.util.ArrayList;

public class MasjidFragment extends Fragment {

	private GoogleMap mMap;
	private ArrayList<Masjid> masjid;

	public static MasjidFragment newInstance(String lat, String longi, int posisi) {
		MasjidFragment fragment = new MasjidFragment();
		Bundle data = new Bundle();
		data.putString("LAT", lat);
		data.putString("LONGI", longi);
		data.putInt("POSISI", posisi);
		fragment.setArguments(data);
		return fragment;
	}

	// Kept in the arguments, so that a fragment the system recreates still has the list.
	public void setArray(ArrayList<Masjid> array) {
		getArguments().putSerializable("MASJID", array);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.masijidmaps,	container, false);
		Bundle data = getArguments();
		final String lat = data.getString("LAT");
		final String longi = data.getString("LONGI");
		final int posisi = data.getInt("POSISI");
		// setArray must have been called first, because onMapReady uses this list without a null
		// check.
		masjid = (ArrayList<Masjid>) data.getSerializable("MASJID");
		// The layout must contain a SupportMapFragment with id map. It is found through the child
		// fragment manager because it is nested inside this fragment.
		SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
		mapFragment.getMapAsync(new OnMapReadyCallback() {
			
			@Override
			public void onMapReady(GoogleMap googleMap) {
				mMap = googleMap;
				// The coordinates arrive as strings and are parsed here; text that is not a number
				// throws NumberFormatException inside the callback.
				LatLng tem = new LatLng(Double.parseDouble(lat), Double.parseDouble(longi));
				// Moves the camera to zoom level 16 with an animation rather than an instant jump.
				mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(tem, 16));
				mMap.addMarker(new MarkerOptions().position(tem).icon(
						BitmapDescriptorFactory.fromResource(R.drawable.flagred)));
				int length = masjid.size();
				for (int i = 0; i < length; i++) {
					Masjid dataMasjid = masjid.get(i);
					LatLng msj = new LatLng(Double.parseDouble(dataMasjid.lat),Double.parseDouble(dataMasjid.lng));
					// Only the entry at posisi opens its info window; for example, posisi 2 shows
					// the third entry's title. An index outside the list opens none.
					if (i == posisi) {
						mMap.addMarker(new MarkerOptions().position(msj).title(dataMasjid.name)).showInfoWindow();
					} else {
						mMap.addMarker(new MarkerOptions().position(msj).title(dataMasjid.name));
					}
				}
			}
		});
		
		return v;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

}
