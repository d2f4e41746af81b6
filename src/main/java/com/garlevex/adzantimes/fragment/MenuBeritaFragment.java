/*
 * Lists article titles from a string-array resource. Tapping one opens a BeritaIslamFragment for
 * that list position inside frame_container. Before that, it may show the application's shared
 * interstitial ad, chosen at random against a percentage from the stored ad settings. When the ad
 * is shown, navigation waits: the position is kept in a field, the ad's close listener sets a
 * flag, and onResume then does the same fragment replacement.
 */
package com.garlevex.adzantimes.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.garlevex.adzantimes.AppMain;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.model.Ads;
import com.garlevex.adzantimes.model.Database;

import java.util.Random;

public class MenuBeritaFragment extends ListFragment {
	
	/**
	 * Set by the ad's close listener. onResume clears it and opens the pending detail page, so
	 * each ad close leads to one navigation.
	 */
	private boolean exit;
	/**
	 * Tapped position, kept as a field so the navigation deferred to onResume opens the same item.
	 */
	private int posisi;

	public static MenuBeritaFragment newInstance() {
		MenuBeritaFragment fragment = new MenuBeritaFragment();
		return fragment;
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	    super.onListItemClick(l, v, position, id);
	    posisi=position;
		final AppMain main = ((AppMain) getActivity().getApplication());
        InterstitialAd iklan = main.getInterstitialAd();
        // Gives a value from 0 to 99. With persen "30" the ad shows for 30 of the 100 values, with
        // "0" never, and with "100" whenever an ad is loaded. A persen that is not a number makes
        // parseInt throw NumberFormatException.
        int randomNum = new Random().nextInt(100);
        Ads ads=Database.getAds(getActivity());
		int INTERSTITIAL_SHOW_PERCENT=Integer.parseInt(ads.persen);
        if(iklan.isLoaded()&&(randomNum<INTERSTITIAL_SHOW_PERCENT)) {
           
            	iklan.setAdListener(new AdListener() {
        			@Override
        			public void onAdClosed() {
        				super.onAdClosed();
        				// Starts loading a new ad so one can be ready for a later tap.
        				main.loadInterstitialAd();
        				// the detail page is opened in onResume once the ad is gone
        				exit=true;
        			}
        		});
            	iklan.show();	
        }else{
        	// No ad this time, so the detail page for the tapped position opens at once.
        	Fragment fragment=BeritaIslamFragment.newInstance(posisi);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			// Putting the transaction on the back stack lets Back return to this list.
			fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.frame_container, fragment).commit();
        }
	}
	
	public void onResume() {
		super.onResume();
		// True only after an interstitial was closed, so an ordinary resume does not navigate.
		if(exit){
			exit=false;
			Fragment fragment=BeritaIslamFragment.newInstance(posisi);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.frame_container, fragment).commit();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// White dividers one pixel high between the title rows.
		getListView().setDivider(new ColorDrawable(Color.WHITE));
		getListView().setDividerHeight(1);
		DetailAdapter mAdapter = new DetailAdapter(getActivity(),R.layout.item_shalat, getResources().getStringArray(R.array.list_berita));
		setListAdapter(mAdapter);
	}

	/**
	 * Adapter that fills each row's textView1 with the title string at that position.
	 */
	public class DetailAdapter extends ArrayAdapter<String> {
		Context context;
		int layoutResourceId;
		private String[] data = null;
		/**
		 * The no-argument Handler binds to the thread that builds the adapter, which is the main
		 * thread in onActivityCreated, so refresh's posts run there.
		 */
		private Handler mHandler = new Handler();

		public DetailAdapter(Context context, int layoutResourceId, String[] data) {
			super(context, layoutResourceId,data);
			this.context = context;
			this.layoutResourceId = layoutResourceId;
			this.data = data;
		}
		public void refresh() {
			// notifyDataSetChanged must run on the UI thread; callers on other threads have it
			// posted to mHandler instead.
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				notifyDataSetChanged();
			} else {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();
					}
				});
			}
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row from layoutResourceId and sets its text directly.
			String currItem = data[position];
			MenuHolder holder = new MenuHolder();
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			View row = inflater.inflate(layoutResourceId, null);
			holder.kata = (TextView) row.findViewById(R.id.textView1);
			holder.kata.setText(currItem);
			return row;
		}
		class MenuHolder {
			TextView kata;
		}
	}
	
}
