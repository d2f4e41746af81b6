/*
 * Lists the surahs from two string arrays and opens QuranActivity either at a chosen surah or at
 * the page returned by Database.getHal. onCreateView keeps the inflater so onActivityCreated can
 * add a header row built from the row layout, then DetailAdapter fills one freshly inflated row
 * per surah. Both a list click and the flag menu item may first show the application's shared
 * interstitial ad; in that case the activity is started only from onAdClosed, which also asks
 * AppMain to load the next ad. setHasOptionsMenu in onCreate is what makes the menu callbacks run.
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
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.garlevex.adzantimes.AppMain;
import com.garlevex.adzantimes.MainActivity;
import com.garlevex.adzantimes.QuranActivity;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.model.Ads;
import com.garlevex.adzantimes.model.Database;

import java.util.Random;

public class MenuQuranFragment extends ListFragment {
	
	private MainActivity act;
	
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if this fragment is attached to any activity other
		// than MainActivity.
		act = (MainActivity) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.quran, menu);
        MenuItem item = menu.findItem(R.id.action_translate);
		// The translate action from the shared menu resource is hidden on this screen.
		item.setVisible(false);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_flag) {
			// Read before the ad check, so the same page is passed whether or not an ad is shown.
			final int posisiAkhir = Database.getHal(getActivity());
			final AppMain main = (AppMain)getActivity().getApplication();
			final InterstitialAd iklan = main.getInterstitialAd();
			Random ra =new Random();
			// nextInt(100) returns 0..99, so with persen "30" an ad shows for 30 of the 100
			// values, with "0" never, and with "100" whenever one is loaded; parseInt throws
			// NumberFormatException if persen is not an integer.
			int randomNum = ra.nextInt(100);
		    Ads ads = Database.getAds(getActivity());
		    int INTERSTITIAL_SHOW_PERCENT = Integer.parseInt(ads.persen);
			if (iklan.isLoaded() && randomNum < INTERSTITIAL_SHOW_PERCENT) {
			    // The listener is set anew on each use, replacing any earlier one on the shared
			    // ad, so closing it launches only the latest request.
			    iklan.setAdListener(new AdListener(){
			       @Override
			       public void onAdClosed(){
					  super.onAdClosed();
					  main.loadInterstitialAd();
					  Intent i = new Intent(getActivity(), QuranActivity.class);
					  i.putExtra("posisi", posisiAkhir);
					  startActivity(i);
			       }
			});
			iklan.show();
			}else{
				Intent i = new Intent(getActivity(), QuranActivity.class);
				i.putExtra("posisi", posisiAkhir);
				startActivity(i);
			}
			return true;
		}else{
			return super.onOptionsItemSelected(item);
		}
	}
	
	public static MenuQuranFragment newInstance() {
		return new MenuQuranFragment();
	}
	
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// position counts the header row added in onActivityCreated, so tapping the first surah
		// sends "quran" = 1; the header is added as not selectable and produces no click.
		final int posisi = position;
		final AppMain main = (AppMain)getActivity().getApplication();
		final InterstitialAd iklan = main.getInterstitialAd();
		Random ra =new Random();
		int randomNum = ra.nextInt(100);
	    Ads ads = Database.getAds(getActivity());
	    int INTERSTITIAL_SHOW_PERCENT = Integer.parseInt(ads.persen);
		if (iklan.isLoaded() && randomNum < INTERSTITIAL_SHOW_PERCENT) {
		    iklan.setAdListener(new AdListener(){
		       @Override
		       public void onAdClosed(){
				  super.onAdClosed();
				  main.loadInterstitialAd();
				  Intent i = new Intent(getActivity(), QuranActivity.class);
				  // Unlike the flag item, which puts the saved page in "posisi", this launch puts
				  // -1 there and the list position in "quran".
				  i.putExtra("posisi", -1);
				  i.putExtra("quran", posisi);
				  startActivity(i);
		       }
		});
		iklan.show();
		}else{
			Intent i = new Intent(getActivity(), QuranActivity.class);
			i.putExtra("posisi", -1);
			i.putExtra("quran", posisi);
			startActivity(i);
		}
	}
	
	private LayoutInflater inflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept because onActivityCreated needs an inflater for the header and is not given one.
		this.inflater = inflater;
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
		
	@Override
	 public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The header reuses the surah row layout, inflated against the list for its layout params
		// but not attached; it is added before setListAdapter, the order older ListView versions
		// require.
		ViewGroup header = (ViewGroup)inflater.inflate(R.layout.item_quran, getListView(), false);
		getListView().addHeaderView(header, null, false);
		this.getListView().setDivider(new ColorDrawable(Color.WHITE));
		this.getListView().setDividerHeight(1);
		
		DetailAdapter mAdapter = new DetailAdapter(getActivity(), R.layout.item_quran, getResources().getStringArray(R.array.suratquran), getResources().getStringArray(R.array.suratquranayat));
		setListAdapter(mAdapter);		
	}

	
	
	 /**
	  * Positions seen here exclude the header because ListView wraps this adapter; row i shows
	  * i+1, data[i] and ayat[i], so ayat must be at least as long as data or getView throws
	  * ArrayIndexOutOfBoundsException.
	  */
	 public class DetailAdapter extends ArrayAdapter<String> {
		    Context context; 
		    int layoutResourceId;    
		    private String data[] = null;
		    private String ayat[] = null;
		    /**
		     * Bound to the looper of the thread that builds the adapter, which here is the main
		     * thread in onActivityCreated.
		     */
		    private Handler mHandler = new Handler();
		    
		    public DetailAdapter(Context context, int layoutResourceId, String[] data, String[] ayat) {
		        super(context, layoutResourceId, data);
		        this.context = context;
		        this.layoutResourceId = layoutResourceId;
		        this.data = data;
		        this.ayat = ayat;
		    }
		    
		    public void refresh(){
				// notifyDataSetChanged must run on the UI thread; calls from any other thread are
				// posted through mHandler instead.
				if(Thread.currentThread() == Looper.getMainLooper().getThread()){
					notifyDataSetChanged();
				}else{
					mHandler.post(new Runnable(){
						@Override
						public void run() {
							notifyDataSetChanged();				
						}							
					});
				}	
			}
		    	    
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        String surat = data[position];
		        String ayatsurat = ayat[position];
		        // Numbering is 1-based, e.g. position 0 shows "1".
		        String no = String.valueOf(position+1);		        
		        MenuHolder holder = new MenuHolder(); 		        
		        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
		        View row = inflater.inflate(layoutResourceId, null);		        
		        holder.no = (TextView)row.findViewById(R.id.no);
		        holder.no.setText(no); 
		        holder.surat = (TextView)row.findViewById(R.id.surat);
		        holder.surat.setText(surat);
		        holder.ayat = (TextView)row.findViewById(R.id.ayat);
		        holder.ayat.setText(ayatsurat);		        
		        return row;		        
		    }
		    
		    class MenuHolder {
		    	TextView no;
		    	TextView surat;
		    	TextView ayat;		    	
		    }
	}
}
