/*
 * Queries a SQLite database that SQLiteAssetHelper supplies as quran.db from the app assets. It
 * holds the ina and eng text tables, the two hadits tables and three doa tables, plus a berita
 * table the app writes to. open() must run before any fetch method, because the fetch methods
 * query the shared db field. insertBerita and both deleteBerita overloads get their own writable
 * handle instead. Most fetch methods return a cursor already moved to its first row, which the
 * caller must close. The two hadits methods instead read their cursor into a String array and
 * close it themselves.
 */
package com.garlevex.adzantimes.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.garlevex.adzantimes.adapter.Article;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class DatabaseSqlite extends SQLiteAssetHelper  {
	/**
	 * Read handle assigned by open(). It stays null until then, so a fetch called earlier throws
	 * NullPointerException.
	 */
	SQLiteDatabase db;
	final Context context;
	public static final String DATABASE_NAME = "quran.db"; 
	
	/**
	 * The constructor enables forced upgrade, so raising this number makes the helper replace the
	 * installed file with the asset copy. Rows added through insertBerita are lost when that
	 * happens.
	 */
	public static final int DATABASE_VERSION = 8; 
	
	public static final String TABLE_INA_ENG = "ina";
	public static final String TABLE_ENG_INA = "eng";
	
	public static final String SURAT = "surat";
	public static final String AYAT = "ayat";
	public static final String ARABIC = "arabic";
	public static final String LATIN = "latin";
	public static final String ARTI_ENG = "arti_eng";
	public static final String ARTI_IN = "arti_ind";
	public static final String TERJEMAH = "terjemahan";
	public static final String ID = "_id";
	
	public static final String TABLE_HADITS_NAWAWI = "hadist_nawawi";
	public static final String ENG = "eng";
	public static final String IND = "ind";
	
	
	public static final String TABLE_HADITS_QUDSI = "hadits_qudsi";
	
	
	public static final String TABLE_BERITA = "berita";
	public static final String TITLE = "title";
	public static final String DESCRIPTION = "description";
	public static final String PUBDATE = "pubDate";
	public static final String URL = "url";
	public static final String IMGLINK = "imgLink";
	public static final String MENU = "menu";
	
	public static final String TABLE_DOA_SEHARI_HARI = "doa_sehari_hari";
	public static final String JUDUL_ENG = "judul_eng";
	public static final String JUDUL_IN = "judul_in";
	
	public static final String TABLE_DOA_NABI = "doa_nabi";
	public static final String REFERENSI = "referensi";
	
	public static final String TABLE_DOA_HABIS_SHALAT = "doa_habis_shalat";


	public DatabaseSqlite(Context ctx) {
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
        setForcedUpgrade();			
		this.context = ctx;
	}  
	
	public void open() throws SQLException {
        db = getReadableDatabase();
    }
	
	/**
	 * Inserts one row built from the Article getters. _id is not supplied, so SQLite assigns it,
	 * and the row id returned by insert is not used.
	 */
	public void insertBerita(Article data){
		SQLiteDatabase databaseInsert = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(TITLE, data.getTitle());
        values.put(DESCRIPTION, data.getDescription());
        values.put(PUBDATE, data.getPubDate());
        values.put(URL, data.getUrl());
        values.put(IMGLINK, data.getImgLink());
        values.put(MENU, data.getMenu());
        databaseInsert.insert(TABLE_BERITA, null, values);
	}
	
	/**
	 * menu is placed into the WHERE text without quotes, so it must be text SQLite reads as a
	 * literal. For example, "2" produces menu = 2.
	 */
	public Cursor fetchBerita(String menu) throws SQLException {
        Cursor mCursor =
                db.query(true, TABLE_BERITA, new String[] {ID, TITLE, DESCRIPTION, PUBDATE, URL, IMGLINK, MENU}, MENU + " = " + menu,
                        null, null, null, null, null);
        // On an empty result, moveToFirst returns false and leaves the cursor after the last row.
        // Callers must check getCount or isAfterLast before reading a column.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
	
	/**
	 * Same as fetchBerita but with no filter, so it returns every distinct row.
	 */
	public Cursor fetchAllBerita() throws SQLException {
        Cursor mCursor =
                db.query(true, TABLE_BERITA, new String[] {ID, TITLE, DESCRIPTION, PUBDATE, URL, IMGLINK, MENU},null,null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
	
	/**
	 * Deletes the rows matching the same unquoted menu comparison that fetchBerita uses. The
	 * no-argument overload below empties the whole table.
	 */
	public void deleteBerita(String menu){
		SQLiteDatabase databaseDelete = this.getWritableDatabase();
		databaseDelete.delete(TABLE_BERITA, MENU + " = " + menu, null);
	}
	
	public void deleteBerita(){
		SQLiteDatabase databaseDelete = this.getWritableDatabase(); 
		databaseDelete.delete(TABLE_BERITA, null, null);
	}
	
	
	/**
	 * Wraps the input in % so it matches anywhere in terjemahan; for example, "abc" becomes
	 * "%abc%". The value is bound as an argument, yet a % or _ in the input still acts as a
	 * wildcard.
	 */
	public Cursor fetchItemsByIna(String inputText) throws SQLException {
        Cursor mCursor =
                db.query(true, TABLE_INA_ENG, new String[] {ID, SURAT, AYAT, TERJEMAH}, TERJEMAH + " like ?",
                        new String[] {"%" + inputText + "%"}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
	
	/**
	 * Same substring search as fetchItemsByIna, run against the eng table.
	 */
	public Cursor fetchItemsByEng(String inputText) throws SQLException {
        Cursor mCursor =
                db.query(true, TABLE_ENG_INA, new String[] {ID, SURAT, AYAT, TERJEMAH}, TERJEMAH + " like ?",
                        new String[] {"%" + inputText + "%"}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
	
	/**
	 * coloum picks arabic, eng or ind, and the result has one entry per row in query order. Any
	 * other name makes getColumnIndex return -1, and getString then throws.
	 */
	public String[] fetchHaditsNawawi(String coloum) throws SQLException {
        Cursor mCursor =
                db.query(true, TABLE_HADITS_NAWAWI, new String[] {ID, ARABIC, ENG, IND}, null,
                        null, null, null, null ,null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return toArray(mCursor,coloum);
    }
	
	/**
	 * Same as fetchHaditsNawawi, over hadits_qudsi.
	 */
	public String[] fetchHaditsQudsi(String coloum) throws SQLException {
        Cursor mCursor =
                db.query(true, TABLE_HADITS_QUDSI, new String[] {ID, ARABIC, ENG, IND}, null,
                        null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return toArray(mCursor,coloum);
    }
	
    /**
     * id is concatenated after "_id=" without quotes, so it must be numeric text, such as "5"
     * giving _id=5.
     */
    public Cursor fetchDoaById(String id) throws SQLException {
        Cursor mCursor =
                db.query(true, TABLE_DOA_SEHARI_HARI, new String[] {ID, JUDUL_ENG, JUDUL_IN, ARABIC, LATIN, ARTI_ENG, ARTI_IN}, "_id=" + id,
                        null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    /**
     * Same lookup as fetchDoaById, with the referensi column added.
     */
    public Cursor fetchDoaNabiById(String id) throws SQLException {
        Cursor mCursor =
                db.query(true, TABLE_DOA_NABI, new String[] {ID, JUDUL_ENG, JUDUL_IN, ARABIC, LATIN, ARTI_ENG, ARTI_IN, REFERENSI}, "_id=" + id,
                        null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    
    /**
     * Same lookup as fetchDoaById, without the two title columns.
     */
    public Cursor fetchDoaShalatById(String id) throws SQLException {
        Cursor mCursor =
                db.query(true, TABLE_DOA_HABIS_SHALAT, new String[] {ID, ARABIC, LATIN, ARTI_ENG, ARTI_IN}, "_id=" + id,
                        null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
	
	/**
	 * Reads from the cursor's current position to its end, so it relies on the caller's
	 * moveToFirst. An empty cursor yields an empty array. The cursor is closed here and cannot be
	 * reused.
	 */
	private String[] toArray(Cursor cursor, String coloum) {
		final ArrayList<String> list = new ArrayList<String>();
		while (!cursor.isAfterLast()) {
			list.add(cursor.getString(cursor.getColumnIndex(coloum)));
			cursor.moveToNext();
		}
		cursor.close();
		return list.toArray(new String[list.size()]);
	}

}
