/*
 * Shows a two-level list of prayers and opens the tapped entry in the frame container, sometimes
 * after a full-screen ad. createGroupList fills groupData and childData, and a
 * SimpleExpandableListAdapter binds them to the list in onActivityCreated. On a child tap, the
 * group and child positions are saved first. Then either the matching content fragment is shown at
 * once, or an interstitial ad is shown and navigation waits. After the ad closes, the ad listener
 * sets exit, and onResume performs the saved navigation.
 */
package com.garlevex.adzantimes.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.garlevex.adzantimes.AppMain;
import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.model.Ads;
import com.garlevex.adzantimes.model.Database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MenuDoaFragment extends Fragment {
    /**
     * Single key used for the label in every group and child map, and in both "from" arrays of the
     * adapter, so all four must agree.
     */
    private static final String NAME = "NAME";
    /**
     * Parallel with childData: childData.get(i) holds the children of groupData.get(i), which is
     * the shape SimpleExpandableListAdapter expects.
     */
    List<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
    List<List<Map<String, String>>> childData = new ArrayList<List<Map<String, String>>>();
    /**
     * Root view kept from onCreateView because onActivityCreated, which runs after it, needs it to
     * find the list.
     */
    private View v;
    /**
     * Set to true by the ad-close listener and cleared by onResume once it has navigated, so the
     * deferred navigation happens once.
     */
    private boolean exit;
    /**
     * Kept in fields because, when an ad is shown, the click callback returns before navigation
     * and onResume needs the positions later.
     */
    private int groupPosisi;
    private int childPosisi;

    public static MenuDoaFragment newInstance() {
        MenuDoaFragment fragment = new MenuDoaFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflate your layout containing the ExpandableListView
        v = inflater.inflate(
                R.layout.expensible_list_activity, container, false
        );
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ExpandableListView lv = (ExpandableListView) v.findViewById(R.id.list);
        // A 1-pixel white line separates the rows.
        lv.setDivider(new ColorDrawable(Color.WHITE));
        lv.setDividerHeight(1);

        // Must run before the adapter is built, because the adapter reads groupData and childData
        // as they are when it is constructed.
        createGroupList();
        // Each row's NAME value is written into the R.id.textView1 view of the group layout or the
        // child layout.
        SimpleExpandableListAdapter expandableListAdapter = new SimpleExpandableListAdapter(
                getActivity(),
                groupData,
                R.layout.item_group,
                new String[]{NAME},
                new int[]{R.id.textView1},
                childData,
                R.layout.item_child,
                new String[]{NAME},
                new int[]{R.id.textView1}
        );

        // Null removes the default expand/collapse arrow from the group rows.
        lv.setGroupIndicator(null);
        lv.setAdapter(expandableListAdapter);

        lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

             @Override
             public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                         long id) {
                 // Saved before the ad decision so that onResume can repeat the same navigation if
                 // the ad is shown.
                 groupPosisi = groupPosition;
                 childPosisi = childPosition;

                 final AppMain main = (AppMain) getActivity().getApplication();
                 InterstitialAd iklan = main.getInterstitialAd();
                 Random r = new Random();
                 // nextInt(100) gives a value from 0 to 99. With persen "30", the ad is shown for
                 // 30 of the 100 values, so "0" never shows it and "100" always does when loaded.
                 // A non-numeric persen makes parseInt throw NumberFormatException.
                 int randomNum = r.nextInt(100);

                 Ads ads = Database.getAds(getActivity());
                 int INTERSTITIAL_SHOW_PERCENT = Integer.parseInt(ads.persen);

                 if (iklan.isLoaded() && randomNum < INTERSTITIAL_SHOW_PERCENT) {
                     // Nothing is navigated on this path; the listener reloads the ad for the next
                     // tap and flags exit so onResume opens the content.
                     iklan.setAdListener(new AdListener() {
                         @Override
                         public void onAdClosed() {
                             super.onAdClosed();

                             main.loadInterstitialAd();

                             exit = true;
                         }
                     });
                     iklan.show();
                 } else {
                     // Group index picks the target fragment and childPosition is passed through,
                     // e.g. the second child of group 1 opens DoaDailyFragment.newInstance(1).
                     // Group 0 also passes a fixed first argument of 0. addToBackStack lets Back
                     // return to this menu.
                     if (groupPosition == 0) {
                         Fragment fragment = DoaFragment.newInstance(0, childPosition);
                         FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                         fragmentManager
                                 .beginTransaction()
                                 .addToBackStack(null)
                                 .replace(R.id.frame_container, fragment)
                                 .commit();
                     } else if (groupPosition == 1) {
                         Fragment fragment = DoaDailyFragment.newInstance(childPosition);
                         FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                         fragmentManager
                                 .beginTransaction()
                                 .addToBackStack(null)
                                 .replace(R.id.frame_container, fragment)
                                 .commit();
                     }else if(groupPosition == 2){
                         Fragment fragment = DoaNabiFragment.newInstance(childPosition);
                         FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                         fragmentManager
                                 .beginTransaction()
                                 .addToBackStack(null)
                                 .replace(R.id.frame_container, fragment)
                                 .commit();
                     }
                 }
                 // Returning true marks the child click as handled.
                 return true;
             }
         }
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // This only runs after an ad was closed; it repeats the navigation chosen in onChildClick
        // using the saved groupPosisi and childPosisi.
        if (exit) {
            exit = false;

            if (groupPosisi == 0) {
                Fragment fragment = DoaFragment.newInstance(0, childPosisi);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.frame_container, fragment).commit();
            } else if (groupPosisi == 1) {
                Fragment fragment = DoaDailyFragment.newInstance(childPosisi);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.frame_container, fragment).commit();
            } else if (groupPosisi == 2) {
                Fragment fragment = DoaNabiFragment.newInstance(childPosisi);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.frame_container, fragment).commit();
            }
        }
    }

    private void createGroupList() {
        // Cleared first so that running onActivityCreated again rebuilds the lists instead of
        // appending duplicate groups and children.
        groupData.clear();
        childData.clear();
        // The order of this array fixes the group positions 0, 1 and 2 that the click handlers
        // branch on. child[i] lists the children of group[i], with 6, 11 and 19 entries.
        String[] group = new String[]{getString(R.string.doa_after_prayer), getString(R.string.doa_sehari), getString(R.string.doanabi)};
        String[][] child = new String[][]{
                new String[]{getString(R.string.shubuh), getString(R.string.dzuhur), getString(R.string.asyar), getString(R.string.maghrib), getString(R.string.isya), getString(R.string.dhuhashalat)},
                new String[]{getString(R.string.doasetelahwudhu), getString(R.string.doasebelummakan), getString(R.string.doasesudahmakan), getString(R.string.doasebelumtidur), getString(R.string.doabanguntidur), getString(R.string.doamasukwc), getString(R.string.doakeluarwc), getString(R.string.doamemakaipakaian), getString(R.string.doakeluarrumah), getString(R.string.doamasukrumah), getString(R.string.doaketikabercermin)},
                new String[]{getString(R.string.doanabiadam),getString(R.string.doanabinuh),getString(R.string.doanabiibrahim1),getString(R.string.doanabiibrahim2),
                        getString(R.string.doanabiyunus),getString(R.string.doanabizakariah1),getString(R.string.doanabizakariah2),getString(R.string.doanabimusa1),
                        getString(R.string.doanabimusa2),getString(R.string.doanabimusa3),getString(R.string.doanabimusa4),getString(R.string.doanabiisa),
                        getString(R.string.doanabisyuaib),getString(R.string.doanabiayyub),getString(R.string.doanabisulaiman),getString(R.string.doanabiluth),
                        getString(R.string.doanabiyusuf),getString(R.string.doanabimuhammad1),getString(R.string.doanabimuhammad2)},
        };

        // For each group, one map is built for the group label and a list of maps is built for its
        // children, keeping the two lists index-aligned.
        for (int i = 0; i < group.length; ++i) {
            Map<String, String> curGroupMap = new HashMap<String, String>();
            groupData.add(curGroupMap);
            curGroupMap.put(NAME, group[i]);
            List<Map<String, String>> children = new ArrayList<Map<String, String>>();
            for (int j = 0; j < child[i].length; ++j) {
                Map<String, String> curChildMap = new HashMap<String, String>();
                children.add(curChildMap);
                curChildMap.put(NAME, child[i][j]);
            }
            childData.add(children);
        }


    }
}
