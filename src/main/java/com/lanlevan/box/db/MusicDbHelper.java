/*
 * Owns the app's SQLite database as a single shared instance built from the application context.
 * The database has five tables: three with every metadata column, one with only a songsheet
 * column, and one with the metadata columns plus songsheet. On construction it reads the package's
 * declared content providers to find each table's authority, which the provider classes fetch
 * through getAuthority. The table SQL is built once in the constructor and reused by both onCreate
 * and the stepwise onUpgrade.
 */
package com.lanlevan.box.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.lanlevan.box.app.AppContext;
import com.lanlevan.box.util.MediaItemConverter;
import com.lanlevan.box.util.PackageUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * a sqlite database for music record
 */
public class MusicDbHelper extends SQLiteOpenHelper {

	private static volatile MusicDbHelper instance;

	/**
	 * Uses double-checked locking on a volatile field: threads that see a non-null instance skip
	 * the lock, and at most one instance is created.
	 */
	public static MusicDbHelper getInstance() {
		if (instance == null) {
			synchronized (MusicDbHelper.class) {
				if (instance == null) {
					instance = new MusicDbHelper(AppContext.getInstance());
				}
			}
		}
		return instance;
	}

	private static final int VERSION = 3;// default version
	private static final String DATABASE_NAME = "music.db";// database name

	public static final String TABLE_FAVORITES = "favorites";
	public static final String TABLE_RECENT = "recent";
	public static final String TABLE_DOWNLOAD = "download";
	public static final String TABLE_SONGSHEET_LIST = "songsheetlist";
	public static final String TABLE_SONGSHEET_MUSIC_LIST = "songsheetmusiclist";

	/**
	 * Each of these table names must appear inside some declared provider authority; list order
	 * decides which name wins when an authority contains several.
	 */
	private static final String[] providerNames = new String[] {
			TABLE_FAVORITES, TABLE_RECENT, TABLE_DOWNLOAD,
			TABLE_SONGSHEET_LIST, TABLE_SONGSHEET_MUSIC_LIST };

	/**
	 * Maps each table name to the full authority string found in the package's provider list.
	 */
	private Map<String, String> authorities = new HashMap<String, String>();

	/**
	 * With metadata keys k1 and k2 and table favorites, this yields CREATE TABLE IF NOT EXISTS
	 * favorites(_id INTEGER PRIMARY KEY AUTOINCREMENT, k1 VARCHAR,k2 VARCHAR); the music list
	 * table also gets a songsheet column.
	 */
	private String buildTableSql(String tableName) {
		StringBuffer sb = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
		sb.append(tableName)// table name
				.append("(")
				.append(BaseColumns._ID)// id column
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ");
		// add all metadata keys as columns
		for (int i = 0; i < MediaItemConverter.METADATA_KEYS.size(); i++) {
			sb.append(MediaItemConverter.METADATA_KEYS.get(i)).append(
					" VARCHAR,");
		}
		if (TABLE_SONGSHEET_MUSIC_LIST.equals(tableName)) {
			sb.append("songsheet").append(" VARCHAR,");
		}
		// The loop ends every column with a comma, so the last comma is dropped before the list is
		// closed.
		if (sb.charAt(sb.length() - 1) == ',') {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append(")");
		return sb.toString();
	}

	private String buildSongSheetListSql() {
		StringBuffer sb = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
		sb.append(TABLE_SONGSHEET_LIST)
				.append("(")
				.append(BaseColumns._ID)
				.append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
				.append("songsheet")
				.append(" VARCHAR)");
		return sb.toString();
	}

	private String favoritesSql;
	private String recentSql;
	private String downloadSql;
	private String songSheetListSql;
	private String songSheetMusicListSql;

	/**
	 * Authorities are loaded first, so a missing provider declaration aborts construction before
	 * any SQL is built.
	 */
	private MusicDbHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
		loadAuthorities();
		favoritesSql = buildTableSql(TABLE_FAVORITES);
		recentSql = buildTableSql(TABLE_RECENT);
		downloadSql = buildTableSql(TABLE_DOWNLOAD);
		songSheetListSql = buildSongSheetListSql();
		songSheetMusicListSql = buildTableSql(TABLE_SONGSHEET_MUSIC_LIST);
	}

	private void loadAuthorities() {
		PackageInfo pi = PackageUtil
				.getPackageInfo(AppContext.getInstance());
		ProviderInfo[] piArray = pi.providers;
		if (piArray != null) {
			for (int i = 0; i < piArray.length; i++) {
				ProviderInfo p = piArray[i];
				String authority = p.authority;
				if (authority != null) {
					for (int j = 0; j < providerNames.length; j++) {
						// Uses a substring match, so an authority that ends in a table name maps
						// to that table; the first listed name found wins.
						if (authority.contains(providerNames[j])) {
							authorities.put(providerNames[j], authority);
							break;
						}
					}
				}
			}
		}
		// Each of the five names must have matched some provider; otherwise construction fails.
		if (providerNames.length != authorities.size()) {
			throw new IllegalStateException(
					"please make sure all ContentProvider are register in AndroidManifest");
		}
	}

	/**
	 * Throws for any name not found among the declared providers instead of returning null.
	 */
	public String getAuthority(String name) {
		if (!authorities.containsKey(name)) {
			throw new IllegalArgumentException(
					"please add provider name in PROVIDERS");
		}
		return authorities.get(name);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// create all tables by SQL : CREATE TABLE IF NOT EXISTS xxx()
		db.execSQL(favoritesSql);
		db.execSQL(recentSql);
		db.execSQL(downloadSql);
		db.execSQL(songSheetListSql);
		db.execSQL(songSheetMusicListSql);
	}

	/**
	 * Runs each version step between old and new in order. For example, going from 1 to 3 creates
	 * download at step 2 and both songsheet tables at step 3. Because every statement uses IF NOT
	 * EXISTS, repeating a step leaves existing tables intact.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// upgrade database by every version
		// one upgrade, one version sql sentence
		for (int i = oldVersion + 1; i <= newVersion; i++) {
			switch (i) {
			case 2:
				// 2nd version, add downloads table
				db.execSQL(downloadSql);
				break;
			case 3:
				// 3rd version, add songsheet table && songsheet-music table
				db.execSQL(songSheetListSql);
				db.execSQL(songSheetMusicListSql);
			default:
			    break;
			}
		}
	}
}
