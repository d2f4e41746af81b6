/*
 * Lists hadith entries from a string-array resource and opens the tapped entry in the frame
 * container, sometimes after an interstitial ad. The same random-percentage ad check and deferred
 * navigation through the exit flag and onResume are used as in the prayer menu. Position 2 opens a
 * store page instead of content. DetailAdapter renders each string into the item_shalat row
 * layout.
 */
package com.garlevex.adzantimes.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import hotchemi.android.rate.IntentHelper;

import java.util.Random;

public class MenuHaditsFragment extends ListFragment {

    /**
     * Set by the ad-close listener; onResume consumes it and opens the saved entry.
     */
    private boolean exit;
    /**
     * Tapped position, saved so onResume can open it after an ad closes.
     */
    private int posisi;

    public static MenuHaditsFragment newInstance() {
        MenuHaditsFragment fragment = new MenuHaditsFragment();
        return fragment;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Position 2 never shows an ad or content; it launches the Play Store intent built by
        // IntentHelper.
        if (position != 2) {
            posisi = position;
            final AppMain main = (AppMain) getActivity().getApplication();
            InterstitialAd iklan = main.getInterstitialAd();
            Random r = new Random();
            // Range 0–99, so persen acts as a percentage: e.g. "25" shows a loaded ad for 25 of
            // the 100 values. A non-numeric persen makes parseInt throw.
            int randomNum = r.nextInt(100);

            Ads ads = Database.getAds(getActivity());
            int INTERSTITIAL_SHOW_PERCENT = Integer.parseInt(ads.persen);

            if (iklan.isLoaded() && randomNum < INTERSTITIAL_SHOW_PERCENT) {
                iklan.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        // The ad is reloaded for the next tap; navigation is deferred to onResume
                        // through exit.
                        main.loadInterstitialAd();

                        exit = true;
                    }
                });
                iklan.show();
            } else {
                // The first argument is fixed at 0 and the list position is passed as the second.
                Fragment fragment = HaditsContentFragment.newInstance(0, posisi);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager
                        .beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.frame_container, fragment)
                        .commit();
            }
        } else {
            Intent intentToAppstore = IntentHelper.createIntentForGooglePlay(getActivity(), "com.examplestudio.haditsbukhari");
            startActivity(intentToAppstore);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (exit) {
            // Cleared before navigating so that a later resume does not open the entry again.
            exit = false;

            Fragment fragment = HaditsContentFragment.newInstance(0, posisi);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.frame_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getListView().setDivider(new ColorDrawable(Color.WHITE));
        getListView().setDividerHeight(1);

        // Rows come from R.array.list_hadits, so positions, including the special position 2,
        // follow that array's order.
        DetailAdapter mAdapter = new DetailAdapter(getActivity(), R.layout.item_shalat, getResources().getStringArray(R.array.list_hadits));
        setListAdapter(mAdapter);
    }

    /**
     * String adapter that writes each item into R.id.textView1 of the given row layout.
     */
    public class DetailAdapter extends ArrayAdapter<String> {
        /**
         * Handler bound to the looper of the thread that constructs the adapter; refresh posts to
         * it when called from another thread.
         */
        private Handler mHandler = new Handler();
        Context context;
        int layoutResourceId;
        private String[] data;

        public DetailAdapter(Context context, int textViewResourceId, String[] data) {
            super(context, textViewResourceId, data);
            this.context = context;
            this.layoutResourceId = textViewResourceId;
            this.data = data;
        }

        /**
         * notifyDataSetChanged runs directly on the main thread; from any other thread, it is
         * posted through mHandler.
         */
        public void refresh() {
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
            // The text is taken from the array passed to the constructor, indexed by position.
            String currItem = data[position];

            MenuHolder holder = new MenuHolder();
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // A new row is inflated on every call and filled with the current item's text.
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
