/*
 * onActivityCreated reads the stored place and, with none, shows a message. Otherwise one AQuery
 * request asks ConsNetwork.MASJID for mosques within RADIUS. The results are parsed into Masjid
 * objects in listMasjid and shown with MasjidAdapter. A tap hands that list, the tapped position
 * and the place to MasjidFragment, pushed on the back stack.
 */
package com.garlevex.adzantimes.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.adapter.Masjid;
import com.garlevex.adzantimes.adapter.MasjidAdapter;
import com.garlevex.adzantimes.model.SettingDatabase;
import com.garlevex.adzantimes.util.ConsNetwork;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the mosques within RADIUS metres of the stored place, nearest first as the search gives
 * them; a tap shows them all on the map.
 */
public class MenuMasjidFragment extends ListFragment {

	/**
	 * Goes into the query unchanged, in metres.
	 */
	private static final int RADIUS = 5000;
	/**
	 * Created once per fragment and cleared on each successful reply; the same list object is
	 * handed to MasjidFragment.
	 */
	private ArrayList<Masjid> listMasjid;
	private String lat;
	private String longi;

	public static MenuMasjidFragment newInstance() {
		Bundle args = new Bundle();
		MenuMasjidFragment fragment = new MenuMasjidFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listMasjid = new ArrayList<Masjid>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lat = SettingDatabase.getLatitude(getActivity());
		longi = SettingDatabase.getLongitude(getActivity());
		// Only latitude is tested; MainActivity's setLocation always writes both together.
		if (lat.equals("")) {
			setEmptyText(getString(R.string.masjid_no_place));
			setListAdapter(null);
			return;
		}
		// For lat "1.5" and longi "2.5" this appends "?location=1.5,2.5&radius=5000&type=mosque".
		String url = ConsNetwork.MASJID + "?location=" + lat + "," + longi + "&radius=" + RADIUS + "&type=mosque";
		AQuery aq = new AQuery(getActivity());
		aq.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				// A null reply means the request failed or did not return JSON; the status code is
				// put in the message.
				if (json == null) {
					setEmptyText(getString(R.string.masjid_error, status.getCode()));
					setListAdapter(null);
					return;
				}
				try {
					// A missing "results" key or any missing field in any entry throws, so one bad
					// entry drops the whole list and shows the error.
					JSONArray results = json.getJSONArray("results");
					listMasjid.clear();
					int length = results.length();
					for (int i = 0; i < length; i++) {
						JSONObject data = results.getJSONObject(i);
						JSONObject location = data.getJSONObject("geometry").getJSONObject("location");
						Masjid masjid = new Masjid();
						masjid.name = data.getString("name");
						masjid.vicinity = data.getString("vicinity");
						masjid.icon = data.getString("icon");
						masjid.lat = location.getString("lat");
						masjid.lng = location.getString("lng");
						listMasjid.add(masjid);
					}
					// This text shows only when results is empty.
					setEmptyText(getString(R.string.masjid_none));
					setListAdapter(new MasjidAdapter(getActivity(), R.layout.item_list, listMasjid));
				} catch (JSONException e) {
					setEmptyText(getString(R.string.masjid_error, status.getCode()));
					setListAdapter(null);
				}
			}
		});
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// position indexes listMasjid, whose order matches the rows.
		MasjidFragment map = MasjidFragment.newInstance(lat, longi, position);
		map.setArray(listMasjid);
		// Added to the back stack so back returns to this list; showMenu clears it when another
		// menu opens.
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_container, map).addToBackStack(null).commit();
	}

}
