/*
 * Shows one Hijri month as a 6×7 grid of day cells, under a header with a Gregorian date and its
 * Hijri counterpart. It starts from today's date converted by Hijriah.convertToHijr. The arrow
 * images move the shown month back or forward within today's Hijri year, and geserBulan redraws
 * the header and grid each time. Ten fixed feast days, named by getKeterangan, are tinted green in
 * the grid and listed below with their Gregorian dates. Tapping a day cell converts it to
 * Gregorian and opens a TanggalFragment dialog with both dates and the feast name.
 */
package com.garlevex.adzantimes.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevex.adzantimes.R;
import com.garlevex.adzantimes.util.Hijriah;

import java.util.Calendar;

public class MenuCalendarFragment extends Fragment implements OnClickListener{

	private Calendar cal;
	private TextView textView09;
	private TextView textView10;
	private TextView textView11;
	private TextView textView12;
	private TextView textView13;
	private TextView textView14;
	private TextView textView15;
	private TextView textView16;
	private TextView textView17;
	private TextView textView18;
	private TextView textView19;
	private TextView textView20;
	private TextView textView21;
	private TextView textView22;
	private TextView textView23;
	private TextView textView24;
	private TextView textView25;
	private TextView textView26;
	private TextView textView27;
	private TextView textView28;
	private TextView textView29;
	private TextView textView30;
	private TextView textView31;
	private TextView textView32;
	private TextView textView33;
	private TextView textView34;
	private TextView textView35;
	private TextView textView36;
	private TextView textView37;
	private TextView textView38;
	private TextView textView39;
	private TextView textView40;
	private TextView textView41;
	private TextView textView42;
	private TextView textView43;
	private TextView textView44;
	private TextView textView45;
	private TextView textView46;
	private TextView textView47;
	private TextView textView48;
	private TextView textView49;
	private TextView textView50;
	/**
	 * Today's Hijri month and year, set once in onCreateView; month navigation never changes the
	 * year.
	 */
	private int bulanHijriahNow;
	private int tahunHijriahNow;
	private TextView tanggal;
	public String [] bulanHijriah,bulanGregorian;
	/**
	 * Day cells in row-major order: semua[row][column] matches kalender[row][column].
	 */
	private TextView[][] semua;
	/**
	 * Month on screen (1..12); it starts at today's month, and kanan and kiri keep it within that
	 * range.
	 */
	private int bulanGeser;
	String bulanIni;
	private TanggalFragment tgl;
	/**
	 * Today's Hijri day of month, highlighted only while the current month is on screen.
	 */
	private int tglini;
	/**
	 * Day numbers for the shown month's grid as returned by showKalenderHijr; 0 marks a cell with
	 * no day.
	 */
	private int[][] kalender;
	private LinearLayout main;
	/**
	 * Kept from onCreateView so addTanggal can inflate list rows.
	 */
	private LayoutInflater inflater;

	public static MenuCalendarFragment newInstance() {
		MenuCalendarFragment fragment = new MenuCalendarFragment();
		return fragment;
	}

	public MenuCalendarFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater=inflater;
		View v=inflater.inflate(R.layout.hijriah_new, container, false);
		bulanHijriah=getResources().getStringArray(R.array.bulanhijr);
		bulanGregorian=getResources().getStringArray(R.array.bulan);
		ImageView kanan=(ImageView)v.findViewById(R.id.imageView3);
		ImageView kiri=(ImageView)v.findViewById(R.id.imageView2);
		kanan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				kanan();
			}
		});
		kiri.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				kiri();
			}
		});
		tanggal=(TextView) v.findViewById(R.id.textView8);
		cal = Calendar.getInstance();
		// Calendar.MONTH is 0-based, hence the +1. The result's elements 1..3 are read as Hijri
		// day, 1-based month and year. All four elements go to showKalenderHijr.
		int[] hasil=Hijriah.convertToHijr(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH)+1, cal.get(Calendar.YEAR));
		kalender=Hijriah.showKalenderHijr(hasil[0], hasil[1], hasil[2], hasil[3]);
		// The converter's month is 1-based and bulanHijriah is 0-based, so month 9 reads index 8.
		// bulanGregorian below is indexed directly by the 0-based Calendar month.
		String bulan=bulanHijriah[hasil[2]-1];
		bulanIni=bulanGregorian[cal.get(Calendar.MONTH)];
		// The first line holds the Gregorian day, month name and year; after the line break comes
		// the Hijri day, month name and year.
		tanggal.setText(cal.get(Calendar.DAY_OF_MONTH)+" "+bulanIni+" "+cal.get(Calendar.YEAR)+" \n "+hasil[1]+" "+bulan+" "+hasil[3]);
		tglini=hasil[1];
		bulanHijriahNow=hasil[2];
		tahunHijriahNow=hasil[3];
		// Navigation starts from today's month.
		bulanGeser=bulanHijriahNow;
		
		semua=new TextView[6][7];
		main=(LinearLayout)v.findViewById(R.id.main);
		// Lists the ten feast days of today's Hijri year. These (day, month) pairs are exactly the
		// cases in getKeterangan, which gives each row its name.
		addTanggal(main, 1, 1, tahunHijriahNow);
		addTanggal(main, 10, 1, tahunHijriahNow);
		addTanggal(main, 12, 3, tahunHijriahNow);
		addTanggal(main, 27, 7, tahunHijriahNow);
		addTanggal(main, 15, 8, tahunHijriahNow);
		addTanggal(main, 1, 9, tahunHijriahNow);
		addTanggal(main, 17, 9, tahunHijriahNow);
		addTanggal(main, 1, 10, tahunHijriahNow);
		addTanggal(main, 9, 12, tahunHijriahNow);
		addTanggal(main, 10, 12, tahunHijriahNow);
		

		// textView9 through textView50 are 42 cells, placed seven per row.
		textView09=(TextView)v.findViewById(R.id.textView9);semua[0][0]=textView09;
		textView10=(TextView)v.findViewById(R.id.textView10);semua[0][1]=textView10;
		textView11=(TextView)v.findViewById(R.id.textView11);semua[0][2]=textView11;
		textView12=(TextView)v.findViewById(R.id.textView12);semua[0][3]=textView12;
		textView13=(TextView)v.findViewById(R.id.textView13);semua[0][4]=textView13;
		textView14=(TextView)v.findViewById(R.id.textView14);semua[0][5]=textView14;
		textView15=(TextView)v.findViewById(R.id.textView15);semua[0][6]=textView15;
		textView16=(TextView)v.findViewById(R.id.textView16);semua[1][0]=textView16;
		textView17=(TextView)v.findViewById(R.id.textView17);semua[1][1]=textView17;
		textView18=(TextView)v.findViewById(R.id.textView18);semua[1][2]=textView18;
		textView19=(TextView)v.findViewById(R.id.textView19);semua[1][3]=textView19;
		textView20=(TextView)v.findViewById(R.id.textView20);semua[1][4]=textView20;
		textView21=(TextView)v.findViewById(R.id.textView21);semua[1][5]=textView21;
		textView22=(TextView)v.findViewById(R.id.textView22);semua[1][6]=textView22;
		textView23=(TextView)v.findViewById(R.id.textView23);semua[2][0]=textView23;
		textView24=(TextView)v.findViewById(R.id.textView24);semua[2][1]=textView24;
		textView25=(TextView)v.findViewById(R.id.textView25);semua[2][2]=textView25;
		textView26=(TextView)v.findViewById(R.id.textView26);semua[2][3]=textView26;
		textView27=(TextView)v.findViewById(R.id.textView27);semua[2][4]=textView27;
		textView28=(TextView)v.findViewById(R.id.textView28);semua[2][5]=textView28;
		textView29=(TextView)v.findViewById(R.id.textView29);semua[2][6]=textView29;
		textView30=(TextView)v.findViewById(R.id.textView30);semua[3][0]=textView30;
		textView31=(TextView)v.findViewById(R.id.textView31);semua[3][1]=textView31;
		textView32=(TextView)v.findViewById(R.id.textView32);semua[3][2]=textView32;
		textView33=(TextView)v.findViewById(R.id.textView33);semua[3][3]=textView33;
		textView34=(TextView)v.findViewById(R.id.textView34);semua[3][4]=textView34;
		textView35=(TextView)v.findViewById(R.id.textView35);semua[3][5]=textView35;
		textView36=(TextView)v.findViewById(R.id.textView36);semua[3][6]=textView36;
		textView37=(TextView)v.findViewById(R.id.textView37);semua[4][0]=textView37;
		textView38=(TextView)v.findViewById(R.id.textView38);semua[4][1]=textView38;
		textView39=(TextView)v.findViewById(R.id.textView39);semua[4][2]=textView39;
		textView40=(TextView)v.findViewById(R.id.textView40);semua[4][3]=textView40;
		textView41=(TextView)v.findViewById(R.id.textView41);semua[4][4]=textView41;
		textView42=(TextView)v.findViewById(R.id.textView42);semua[4][5]=textView42;
		textView43=(TextView)v.findViewById(R.id.textView43);semua[4][6]=textView43;
		textView44=(TextView)v.findViewById(R.id.textView44);semua[5][0]=textView44;
		textView45=(TextView)v.findViewById(R.id.textView45);semua[5][1]=textView45;
		textView46=(TextView)v.findViewById(R.id.textView46);semua[5][2]=textView46;
		textView47=(TextView)v.findViewById(R.id.textView47);semua[5][3]=textView47;
		textView48=(TextView)v.findViewById(R.id.textView48);semua[5][4]=textView48;
		textView49=(TextView)v.findViewById(R.id.textView49);semua[5][5]=textView49;
		textView50=(TextView)v.findViewById(R.id.textView50);semua[5][6]=textView50;
		
		// Every cell gets the click listener, including blank ones; onClick ignores cells whose
		// text is empty.
		for(int i=0;i<6;i++){
			for(int j=0;j<7;j++){
				semua[i][j].setOnClickListener(this);
				if(kalender[i][j]!=0){
					// Today's cell gets inverted colours. The feast check after it can replace the
					// background with green while the inverted text colour stays.
					if(tglini==kalender[i][j]){
						semua[i][j].setBackgroundColor(getResources().getColor(R.color.header_color));
						semua[i][j].setTextColor(getResources().getColor(R.color.background));
					}
					semua[i][j].setText(String.valueOf(kalender[i][j]));
					if(!getKeterangan(kalender[i][j], bulanHijriahNow).equals("")){
						semua[i][j].setBackgroundColor(getResources().getColor(R.color.android_green));
					}
				}
			}
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		TextView temp=(TextView)v;
		String today=(String) temp.getText();
		// Blank cells have empty text, so only cells showing a day go on. parseInt reads the plain
		// number that the grid code set.
		if(!today.equals("")){
			int todayInt=Integer.parseInt(today);
			// Converts with the shown month and today's Hijri year. Elements 1..3 are the
			// Gregorian day, 1-based month and year used in the dialog's first string.
			int[] hasil=Hijriah.convertToGreg(todayInt, bulanGeser, tahunHijriahNow);
			tgl=TanggalFragment.newInstance(hasil[1]+" "+bulanGregorian[hasil[2]-1]+" "+hasil[3], todayInt+" "+bulanHijriah[bulanGeser-1]+" "+tahunHijriahNow, getKeterangan(todayInt, bulanGeser));
			// Shown through the activity's framework fragment manager, not the support one.
			tgl.show(getActivity().getFragmentManager(),"Adzan Times");
		}
	}

	/**
	 * Moves forward one month and stops at 12. The year does not change, so the view stays in
	 * tahunHijriahNow.
	 */
	public void kanan(){
		if(bulanGeser<12){
			bulanGeser++;
			geserBulan(bulanGeser);
		}
	}
	/**
	 * Moves back one month and stops at 1, within the same year.
	 */
	public void kiri() {
		if(bulanGeser>1){
			bulanGeser--;
			geserBulan(bulanGeser);
		}
	}
	
	/**
	 * Maps a Hijri (day, month) pair to a feast-name string resource; for example (17, 9) gives
	 * hari_besar_7. A pair that is not one of the ten cases returns the empty string, which every
	 * caller treats as no feast. This includes day 10 of month 9, although day 10 is a case in
	 * month 1.
	 */
	private String getKeterangan(int tgl,int bulan){
		switch (bulan) {
		case 1:
			switch (tgl) {
			case 1:return getString(R.string.hari_besar_1);
			case 10:return getString(R.string.hari_besar_2);
			}
			break;
		case 3:
			switch(tgl){
			case 12:return getString(R.string.hari_besar_3);
			}
			break;
		case 7:
			switch(tgl){
			case 27:return getString(R.string.hari_besar_4);
			}
			break;
		case 8:
			switch(tgl){
			case 15:return getString(R.string.hari_besar_5);
			}
			break;
		case 9:
			switch(tgl){
			case 1:return getString(R.string.hari_besar_6);
			case 17:return getString(R.string.hari_besar_7);
			}
			break;
		case 10:
			switch(tgl){
			case 1:return getString(R.string.hari_besar_8);
			}
			break;
		case 12:
			switch(tgl){
			case 9:return getString(R.string.hari_besar_9);
			case 10:return getString(R.string.hari_besar_10);
			}
			break;
		}
		// Reached through break or fall-through for any month outside 1, 3, 7, 8, 9, 10 and 12.
		return "";
	}

	/**
	 * Redraws the header and grid for the given month. Another month is drawn from its first day,
	 * so the header shows the Gregorian date of day 1. The current month is worked out again from
	 * today so its cell can be highlighted.
	 */
	private void geserBulan(int bulanGeser){
		int[] hasil;
		if(bulanGeser!=bulanHijriahNow){
			int[] hasilGregorian=Hijriah.convertToGreg(1, bulanGeser, tahunHijriahNow);
			// Builds the same four-element form that convertToHijr returns: element 0 comes from
			// converting day 1 to Gregorian, and the Hijri day is fixed at 1.
			hasil=new int[]{hasilGregorian[0],1,bulanGeser,tahunHijriahNow};
			String bulan=bulanHijriah[hasil[2]-1];
			tanggal.setText(hasilGregorian[1]+" "+bulanGregorian[hasilGregorian[2]-1]+" "+hasilGregorian[3]+" \n "+hasil[1]+" "+bulan+" "+hasil[3]);
		}else{
			// Uses the stored cal, so today means the moment the view was created, not the moment
			// of redrawing.
			hasil=Hijriah.convertToHijr(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH)+1, cal.get(Calendar.YEAR));
			String bulan=bulanHijriah[hasil[2]-1];
			tanggal.setText(cal.get(Calendar.DAY_OF_MONTH)+" "+bulanIni+" "+cal.get(Calendar.YEAR)+" \n "+hasil[1]+" "+bulan+" "+hasil[3]);
		}
		kalender=Hijriah.showKalenderHijr(hasil[0], hasil[1], hasil[2], hasil[3]);
		for(int i=0;i<6;i++){
			for(int j=0;j<7;j++){
				// Each cell is reset first. Otherwise text, the highlight or green from the
				// previous month would stay on cells that are now blank or ordinary.
				semua[i][j].setText("");
				semua[i][j].setTextColor(getResources().getColor(R.color.header_color));
				semua[i][j].setBackgroundColor(getResources().getColor(android.R.color.transparent));
				if(kalender[i][j]!=0){
					// Only the current month highlights tglini; other months show plain numbers,
					// with feast days in green.
					if(bulanGeser!=bulanHijriahNow){
						semua[i][j].setText(String.valueOf(kalender[i][j]));
						if(!getKeterangan(kalender[i][j], bulanGeser).equals("")){
							semua[i][j].setBackgroundColor(getResources().getColor(R.color.android_green));
						}
					}else{
						if(kalender[i][j]!=0){
							if(tglini==kalender[i][j]){
								semua[i][j].setBackgroundColor(getResources().getColor(R.color.header_color));
								semua[i][j].setTextColor(getResources().getColor(R.color.background));
							}
							semua[i][j].setText(String.valueOf(kalender[i][j]));
							if(!getKeterangan(kalender[i][j], bulanHijriahNow).equals("")){
								semua[i][j].setBackgroundColor(getResources().getColor(R.color.android_green));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Adds one row to the feast list: the name, the Hijri date and the converted Gregorian date.
	 * It needs inflater and both month-name arrays, which onCreateView sets before its calls.
	 */
	private void addTanggal(LinearLayout layout,int tgl,int bln,int tahun){
		View view=inflater.inflate(R.layout.hijriah_item, null);
		TextView textNama=(TextView) view.findViewById(R.id.textNama);
		TextView textHijr=(TextView) view.findViewById(R.id.textHijr);
		TextView textMash=(TextView) view.findViewById(R.id.textMash);
		String hijr=tgl+" "+bulanHijriah[bln-1]+" "+tahun;
		int[] hasil=Hijriah.convertToGreg(tgl, bln, tahun);
		// convertToGreg's elements 1..3 are Gregorian day, 1-based month and year, hence the -1
		// when indexing bulanGregorian.
		String mash=hasil[1]+" "+bulanGregorian[hasil[2]-1]+" "+hasil[3];
		textNama.setText(getKeterangan(tgl, bln));
		textHijr.setText(hijr);
		textMash.setText(mash);
		layout.addView(view);
	}

}
