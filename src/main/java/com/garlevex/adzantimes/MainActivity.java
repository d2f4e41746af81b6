/*
 * Hosts every menu screen in one container behind a navigation drawer; showMenu maps a drawer
 * position to its fragment and clears anything stacked above it. On first start with no stored
 * place, a LocationDialog asks for one. Its buttons come back through onButtonPressedListener,
 * which takes the last known fix or a tap on a pushed map. setLocation stores that place,
 * recomputes the times and alarms, and reopens the prayer screen. The database is opened in
 * onCreate and closed in onDestroy. The restart flag links onRestart to onStart so the prayer
 * screen is rebuilt after returning from settings.
 */
package com.garlevex.adzantimes;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.garlevex.adzantimes.alarm.AlarmReceiver;
import com.garlevex.adzantimes.fragment.DzakatDagangFragment;
import com.garlevex.adzantimes.fragment.DzakatEmasPerakFragment;
import com.garlevex.adzantimes.fragment.DzakatHartaKarunFragment;
import com.garlevex.adzantimes.fragment.DzakatHewanTernakFragment;
import com.garlevex.adzantimes.fragment.DzakatPertanianFragment;
import com.garlevex.adzantimes.fragment.DzakatUangFragment;
import com.garlevex.adzantimes.fragment.ExitDialog;
import com.garlevex.adzantimes.fragment.LocationDialog;
import com.garlevex.adzantimes.fragment.MenuAnotherAppFragment;
import com.garlevex.adzantimes.fragment.MenuBeritaFragment;
import com.garlevex.adzantimes.fragment.MenuCalendarFragment;
import com.garlevex.adzantimes.fragment.MenuDoaFragment;
import com.garlevex.adzantimes.fragment.MenuHaditsFragment;
import com.garlevex.adzantimes.fragment.MenuMasjidFragment;
import com.garlevex.adzantimes.fragment.MenuPrayerFragment;
import com.garlevex.adzantimes.fragment.MenuQiblatFragment;
import com.garlevex.adzantimes.fragment.MenuQuranFragment;
import com.garlevex.adzantimes.model.Database;
import com.garlevex.adzantimes.model.DatabaseSqlite;
import com.garlevex.adzantimes.model.SettingDatabase;
import com.garlevex.adzantimes.model.Shalat;
import com.garlevex.adzantimes.util.OnButtonPressedListener;
import com.garlevex.adzantimes.util.PrayTime;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

/**
 * Holds the menu screens in frame_container, chosen from the drawer's list R.array.menu; the prayer
 * times come first.
 */
public class MainActivity extends FragmentActivity implements OnButtonPressedListener {
	/**
	 * Usable only between onCreate, which opens it, and onDestroy, which closes it.
	 */
	public DatabaseSqlite database;
	private DrawerLayout drawer;
	private String[] menu;
	/**
	 * Set by onRestart and cleared at the end of onStart, so it is true only during an onStart
	 * that follows a stop.
	 */
	private boolean restart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		database = new DatabaseSqlite(this);
		database.open();

		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		menu = getResources().getStringArray(R.array.menu);
		ListView menuList = (ListView) findViewById(R.id.menu_list);
		// A row's index is passed unchanged to showMenu, so the order of R.array.menu must match
		// the cases of its switch.
		menuList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, menu));
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showMenu(position);
				drawer.closeDrawers();
			}
		});
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// An empty string in either coordinate means no place is stored; times and alarms are then
		// not computed until the dialog's buttons lead to setLocation.
		if (SettingDatabase.getLatitude(this).equals("") || SettingDatabase.getLongitude(this).equals("")) {
			LocationDialog.newInstance(getString(R.string.location_msg)).show(getSupportFragmentManager(), "LOCATION");
		} else {
			updateShalat();
		}
		// The prayer screen opens even with no place yet; it is rebuilt by setLocation once a
		// place is chosen.
		showMenu(0);
	}

	/**
	 * Opens menu entry posisi in the order of R.array.menu, dropping the screens stacked on the
	 * last one.
	 */
	public void showMenu(int posisi) {
		Fragment fragment;
		switch (posisi) {
			case 1: fragment = MenuQiblatFragment.newInstance(); break;
			case 2: fragment = MenuCalendarFragment.newInstance(); break;
			case 3: fragment = MenuQuranFragment.newInstance(); break;
			case 4: fragment = MenuHaditsFragment.newInstance(); break;
			case 5: fragment = MenuDoaFragment.newInstance(); break;
			case 6: fragment = MenuBeritaFragment.newInstance(); break;
			case 7: fragment = DzakatUangFragment.newInstance(); break;
			case 8: fragment = DzakatEmasPerakFragment.newInstance(); break;
			case 9: fragment = DzakatDagangFragment.newInstance(); break;
			case 10: fragment = DzakatPertanianFragment.newInstance(); break;
			case 11: fragment = DzakatHewanTernakFragment.newInstance(); break;
			case 12: fragment = DzakatHartaKarunFragment.newInstance(); break;
			case 13: fragment = MenuMasjidFragment.newInstance(); break;
			case 14: fragment = MenuAnotherAppFragment.newInstance(); break;
			// Covers 0 and any position without its own case.
			default: fragment = MenuPrayerFragment.newInstance();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Pops every stacked entry, such as the map pushed by showMap or a mosque map, so the new
		// screen replaces the base screen and back does not return to the old menu.
		fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// Ends the countdown of the prayer screen being replaced.
		Fragment shown = fragmentManager.findFragmentById(R.id.frame_container);
		if (shown instanceof MenuPrayerFragment) ((MenuPrayerFragment) shown).stop();
		fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
		setTitle(menu[posisi]);
	}

	public Shalat getShalat() {
		// Read from Database on every call; nothing is cached here.
		return Database.getShalat(this);
	}

	public void showSetting() {
		startActivity(new Intent(this, SettingActivity.class));
	}

	/**
	 * The onClick of the speaker icons in testmenu, handed on to the prayer screen.
	 */
	public void alarm(View v) {
		Fragment shown = getSupportFragmentManager().findFragmentById(R.id.frame_container);
		if (shown instanceof MenuPrayerFragment) ((MenuPrayerFragment) shown).alarm(v);
	}

	/**
	 * Computes today's times for the stored place and sets their alarms again.
	 */
	private void updateShalat() {
		// Runs on each start with a stored place and after each new place. The old alarms are
		// cancelled before new ones are set, so alarms from earlier times do not stay armed beside
		// them.
		PrayTime.RunAndSave(this);
		AlarmReceiver alarm = new AlarmReceiver();
		alarm.CancelAlarmShalat(this);
		alarm.SetAlarm(this);
	}

	/**
	 * Stored as text, for example 1.5 becomes "1.5"; onCreate reads the empty string as no place,
	 * so both are always written together.
	 */
	private void setLocation(double lat, double longi) {
		SettingDatabase.setLatitude(this, String.valueOf(lat));
		SettingDatabase.setLongitude(this, String.valueOf(longi));
		updateShalat();
		// showMenu(0) also pops the map pushed by showMap, so a tap on the map lands back on the
		// prayer screen with the new times.
		showMenu(0);
	}

	@Override
	public void onButtonPressedListener(View v) {
		switch (v.getId()) {
			case R.id.buttonExit:
				finish();
				break;
			case R.id.usingGPS:
				LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
				// Uses only cached fixes, GPS first and then network; no new fix is requested, so
				// both can be null on a device that has not located itself recently.
				Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location != null) {
					setLocation(location.getLatitude(), location.getLongitude());
				} else {
					Toast.makeText(this, R.string.no_location, Toast.LENGTH_LONG).show();
					// Shown again so the user can still pick the map instead.
					LocationDialog.newInstance(getString(R.string.location_msg)).show(getSupportFragmentManager(), "LOCATION");
				}
				break;
			case R.id.showMap:
				SupportMapFragment map = SupportMapFragment.newInstance();
				// Pushed on the back stack so back returns to the screen below; setLocation's
				// showMenu clears it later.
				getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.frame_container, map).commit();
				map.getMapAsync(new OnMapReadyCallback() {
					@Override
					public void onMapReady(GoogleMap googleMap) {
						googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
							@Override
							public void onMapClick(LatLng point) {
								// Every tap sets the place; the first one also replaces the map
								// through showMenu.
								setLocation(point.latitude, point.longitude);
							}
						});
					}
				});
				break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		restart = true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Back from the settings, the prayer screen shows the times computed there. This waits for
		// onStart: before it the fragments' state is still saved and a transaction throws.
		if (restart && getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MenuPrayerFragment) showMenu(0);
		restart = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The home button toggles the drawer whose list is menu_list.
			if (drawer.isDrawerOpen(findViewById(R.id.menu_list))) drawer.closeDrawers();
			else drawer.openDrawer(findViewById(R.id.menu_list));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back first pops stacked screens, then brings any other menu back to the prayer screen,
		// and only on the prayer screen asks before exiting.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			super.onBackPressed();
		} else if (!(getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof MenuPrayerFragment)) {
			showMenu(0);
		} else {
			ExitDialog.newInstance(getString(R.string.exit_msg)).show(getSupportFragmentManager(), "EXIT");
		}
	}

	@Override
	protected void onDestroy() {
		Fragment shown = getSupportFragmentManager().findFragmentById(R.id.frame_container);
		// Ends the countdown as showMenu does, before the database it may read is closed.
		if (shown instanceof MenuPrayerFragment) ((MenuPrayerFragment) shown).stop();
		database.close();
		super.onDestroy();
	}
}
