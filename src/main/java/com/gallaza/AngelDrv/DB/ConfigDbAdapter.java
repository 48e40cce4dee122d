/*
 * Keeps app settings in a local SQLite table as rows that pair an integer type code with a text
 * value. Callers construct the adapter and call open, which creates the one writable handle. They
 * then read with FetchConfig or a FetchConfigCnt overload and write with CreateConfig,
 * UpdateConfig or DeleteLastAddr, and close releases the handle. Nothing stops two rows from
 * sharing a type code, so the caller decides whether a setting is inserted or updated, for
 * instance by counting first.
 */
package com.gallaza.AngelDrv.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallaza.AngelDrv.Common.ComFunc;

public class ConfigDbAdapter {

	private final String TAG = "ConfigDbAdapter";

	private final String DATABASE_NAME = "CustConfig";
	private final String DATABASE_TABLE = "tb_Config";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file; only a higher value here
	 * triggers onUpgrade, which empties the table.
	 */
	private final int DATABASE_VERSION = 1;

	/**
	 * DATABASE_CREATE spells these column names out as literals, so renaming a constant without
	 * editing it breaks every query.
	 */
	public static final String KEY_ROWID = "_id";
	public static final String KEY_TYPE = "Type";
	public static final String KEY_VALUE = "Value";

	/**
	 * A setting is identified only by its code in the Type column, so codes must stay distinct and
	 * fixed or stored values are read back as another setting.
	 */
	public static final int TYPE_LAST_NOTICE = 2000;

	public static final int TYPE_ORDERLIST_STYLE = 3000;
	public static final int TYPE_ORDERLIST_LINE = 3001;
	public static final int TYPE_ORDERLIST_TEXTSIZE = 3002;
	public static final int TYPE_ORDERLIST_UPDATE = 3003;
	public static final int TYPE_PLAY_CLICK_WAV = 3004;
	public static final int TYPE_USE_VOLUMKEY = 3005;
	public static final int TYPE_APPROVE_VIBRATE = 3006;
	public static final int TYPE_SO_BOTTOM_HIDDEN = 3007;
	public static final int TYPE_RECV_AUTOALLOC = 3008;
	public static final int TYPE_SO_HSCROLL = 3009;
	public static final int TYPE_NOTICE_TEXTSIZE = 3010;
	public static final int TYPE_MYINFO_TEXTSIZE = 3011;
	public static final int TYPE_SO_VIEW_EADDR = 3012;
	public static final int TYPE_ALLOCSOUND_STYLE = 3013;
	public static final int TYPE_SELECTSOUND_STYLE = 3014;
	public static final int TYPE_ORDER_VIBRATE = 3015;
	public static final int TYPE_POPUPTYPE = 3016;
	public static final int TYPE_ORDERCOLORCONVERT = 3017;
	public static final int TYPE_ALLOCINFO_TEXTSIZE = 3018;
	public static final int TYPE_PICKUP_VIEWYN = 3019;
	public static final int TYPE_ROAD_STYLE = 3020;
	public static final int TYPE_ORDER_POPUP_VIEW = 3021;

	public static final int TYPE_MAP_ZOOMLEVEL = 1000;
	public static final int TYPE_SOUND_VOLUME = 1001;
	public static final int TYPE_SELECTED_COLOR = 1002;
	public static final int TYPE_SADDR_COLOR = 1003;
	public static final int TYPE_EADDR_COLOR = 1004;
	public static final int TYPE_FEE_COLOR = 1005;
	public static final int TYPE_PICKUP_VIEWLIMIT = 1006;
	public static final int TYPE_SELECTORDER_GROUP = 1007;
	public static final int TYPE_SERVER_IP = 1008;
	public static final int TYPE_SERVER_PORT = 1009;
	public static final int TYPE_USE_GPS = 1010;
	public static final int TYPE_SMS_AUTH_PCSNUM = 1011;
	public static final int TYPE_SO_WIDTH_SADDR = 6000;
	public static final int TYPE_SO_WIDTH_EADDR = 6001;
	public static final int TYPE_SO_WIDTH_ORDERFEE = 6002;
	public static final int TYPE_SO_WIDTH_DIST = 6003;

	public static final int TYPE_MOVE_DISTANCE = 6100;
	public static final int TYPE_MOVE_STEP = 6101;

	public static final int TYPE_WAITING_TIME = 6110;
	public static final int TYPE_WAITING_YN = 6111;

	public static final int TYPE_SELETED_SUBWAY = 5000;
	public static final int TYPE_SELETED_LARGE = 5001;
	public static final int TYPE_SELETED_MIDDLE = 5002;
	public static final int TYPE_LAST_LOCATION = 5003;
	public static final int TYPE_CUST_READY_DATA = 5004;
	public static final int TYPE_WORKDAY = 5005;
	public static final int TYPE_POI_SELETED_LARGE = 5006;
	public static final int TYPE_POI_SELETED_MIDDLE = 5007;
	public static final int TYPE_POI_SELETED_SMALL = 5008;

	public static final int TYPE_IMAGE_DRIVER = 4000;
	public static final int TYPE_IMAGE_SHUTTLE = 4001;

	public static final int TYPE_RESERVATIONORDERSEQ = 7000;

	/**
	 * Type is required but not unique, and Value may hold SQL NULL.
	 */
	private static final String DATABASE_CREATE = "create table tb_Config ("
			+ "_id integer primary key autoincrement," + "Type integer not null,"
			+ "Value text null" + ");";

	private final Context m_Context;

	private DatabaseHelper m_DbHelper;
	private SQLiteDatabase m_Db;

	private class DatabaseHelper extends SQLiteOpenHelper {
		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			ComFunc.DPrintf(TAG, "Upgrading db from version" + oldVersion + " to" + newVersion
					+ ", which will destroy all old data");
			// Every stored setting is lost here; onCreate rebuilds the table empty.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);

			onCreate(db);
		}
	}

	public ConfigDbAdapter(Context context) {
		this.m_Context = context;
	}

	public ConfigDbAdapter open() throws SQLException {
		m_DbHelper = new DatabaseHelper(m_Context);
		// May create the file and run onCreate; throws SQLException when the database cannot be
		// opened for writing.
		m_Db = m_DbHelper.getWritableDatabase();

		return this;
	}

	public void close() {
		m_DbHelper.close();
	}

	/**
	 * Returns the Value of the first matching row, or an empty string when no row has this type.
	 */
	public String FetchConfig(int _type) throws SQLException {
		String ret = "";
		Cursor cursor = m_Db.query(true, DATABASE_TABLE, new String[] { KEY_ROWID, KEY_TYPE, KEY_VALUE }, KEY_TYPE + "="
				+ _type, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			// Index 2 is Value in the projection above; a stored NULL comes back as null rather
			// than the empty default.
			ret = cursor.getString(2);
		}

		cursor.close();

		return ret;
	}

	public int FetchConfigCnt(int _type) throws SQLException {
		int ret = 0;
		// COUNT(*) yields one row even when nothing matches, so moveToFirst succeeds and the
		// result is then 0.
		Cursor cursor = m_Db.query(true, DATABASE_TABLE, new String[] { "COUNT(*)" }, KEY_TYPE + "=" + _type, null, null,
				null, null, null);
		if (cursor.moveToFirst()) {
			ret = cursor.getInt(0);
		}

		cursor.close();

		return ret;
	}

	/**
	 * Counts rows holding this exact text under any type; String.valueOf turns a null argument
	 * into the text "null", which never matches an SQL NULL.
	 */
	public int FetchConfigCnt(String sValue) throws SQLException {
		int ret = 0;
		Cursor cursor = m_Db.query(true, DATABASE_TABLE, new String[] { "COUNT(*)" }, KEY_VALUE + "= ?",
				new String[] { String.valueOf(sValue) }, null, null, null, null);
		if (cursor.moveToFirst()) {
			ret = cursor.getInt(0);
		}

		cursor.close();

		return ret;
	}

	public int FetchConfigCnt(int _type, String sValue) throws SQLException {
		int ret = 0;
		// Both conditions must hold: type 3000 with value "1" counts only rows of code 3000 whose
		// text is exactly "1".
		Cursor cursor = m_Db.query(true, DATABASE_TABLE, new String[] { "COUNT(*)" }, KEY_TYPE + "=" + _type + " AND "
				+ KEY_VALUE + "=?", new String[] { String.valueOf(sValue) }, null, null, null, null);
		if (cursor.moveToFirst()) {
			ret = cursor.getInt(0);
		}

		cursor.close();

		return ret;
	}

	/**
	 * Always adds a new row, even when the type already exists; returns the new row id, or -1 when
	 * the insert fails.
	 */
	public long CreateConfig(int _type, String value) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_TYPE, _type);
		initialValues.put(KEY_VALUE, value);

		return m_Db.insert(DATABASE_TABLE, null, initialValues);
	}

	public boolean UpdateConfig(int _type, String value) {

		ContentValues args = new ContentValues();
		args.put(KEY_TYPE, _type);
		args.put(KEY_VALUE, value);

		// Rewrites every row carrying this type. It returns false when none exists, and then
		// nothing is stored, so a first-time setting needs CreateConfig.
		return m_Db.update(DATABASE_TABLE, args, KEY_TYPE + "=" + _type, null) > 0;
	}

	/**
	 * A row is removed only if both its id and its type match, so an id that belongs to another
	 * type deletes nothing and returns false.
	 */
	public boolean DeleteLastAddr(long id, int _type) {
		return m_Db.delete(DATABASE_TABLE, KEY_ROWID + "=" + id + " AND " + KEY_TYPE + "=" + _type, null) > 0;
	}
}
