/*
 * Stores chat messages per branch in a local SQLite table keyed by sequence number. Every method
 * uses the one writable handle that open creates, so open must come first and close ends it.
 * SetContentValues turns a TalkData into column values on the way in, and SetCursorData rebuilds
 * one from a row on the way out. Reads and deletes other than by sequence number are scoped to a
 * branch ID.
 */
package com.gallaza.AngelDrv.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Data.TalkData;

import java.util.ArrayList;

public class TalkDbAdapter {

	private final String TAG = "GallaZaTalkDbAdapter";

	private final String DATABASE_NAME = "GallaZaTalk";
	private final String DATABASE_TABLE = "TB_GallaZaTalk";
	private final int DATABASE_VERSION = 1;

	/**
	 * TalkSeq is an integer primary key, so SQLite uses it as the row id and rejects a second row
	 * with the same value.
	 */
	public static final String KEY_TALKSEQ = "TalkSeq";
	public static final String KEY_TYPE = "Type";
	public static final String KEY_BRANCH_ID = "BranchID";
	public static final String KEY_DATE = "Date";
	public static final String KEY_MSG = "Msg";

	public static final String KEY_ETC1 = "Etc1";
	public static final String KEY_ETC2 = "Etc2";
	public static final String KEY_ETC3 = "Etc3";

	private static final String DATABASE_CREATE = "create table TB_GallaZaTalk ("
			+ KEY_TALKSEQ + " integer primary key ," 
			+ KEY_TYPE + " text null,"
			+ KEY_BRANCH_ID + " text null,"
			+ KEY_DATE + " text null,"
			+ KEY_MSG + " text null,"
			+ KEY_ETC1 + " text null,"
			+ KEY_ETC2 + " text null,"
			+ KEY_ETC3 + " text null" 
			+ ");";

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

			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);

			onCreate(db);
		}
	}

	public TalkDbAdapter(Context context) {
		this.m_Context = context;
	}

	public TalkDbAdapter open() throws SQLException {
		m_DbHelper = new DatabaseHelper(m_Context);
		m_Db = m_DbHelper.getWritableDatabase();

		return this;
	}

	public void close() {
		m_DbHelper.close();
	}

	/**
	 * Fills the given list, or a new one when null, with up to the 1000 highest-numbered messages
	 * of the branch, oldest first; any earlier contents are cleared.
	 */
	public ArrayList<TalkData> FetchTalkData(ArrayList<TalkData> m_TalkData, String branchID) throws SQLException {
		if (m_TalkData == null) {
			m_TalkData = new ArrayList<TalkData>();
		} else {
			m_TalkData.clear();
		}

		// newest 1000 messages, walked backwards so the list is oldest first
		Cursor cursor = m_Db.query(true, DATABASE_TABLE,
				new String[] { KEY_TALKSEQ, KEY_TYPE, KEY_BRANCH_ID, KEY_DATE, KEY_MSG },

				KEY_BRANCH_ID + " = ?",
				new String[] { String.valueOf(branchID) },
				null,
				null,
				KEY_TALKSEQ + " desc ",
				Integer.toString(1000)
				);

		// Walking the descending cursor from its end reverses it: with seqs 1 to 1500 stored, the
		// query returns 1500 down to 501 and the list gets 501 up to 1500.
		if (cursor.moveToLast()) {
			do {
				TalkData data = SetCursorData(cursor);
				
				m_TalkData.add(data);
			
			} while (cursor.moveToPrevious());
		}

		cursor.close();

		return m_TalkData;
	}
	
	
	/**
	 * Counts all of the branch's rows, without the cap of 1000 that FetchTalkData applies.
	 */
	public int GetBranchTotalCnt(TalkData data) throws SQLException {
		int count = 0;
		
		Cursor cursor = m_Db.query(true, DATABASE_TABLE,
				new String[] {"COUNT(*)" },

				KEY_BRANCH_ID + " = ?",
				new String[] { String.valueOf(data.GetBranchID()) },
				null,
				null,
				null,
				null
				);

		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		
		cursor.close();
		
		return count;
	}

	public long CreateTalkData(TalkData data) {
		// Returns -1 instead of inserting when the TalkSeq already exists.
		return m_Db.insert(DATABASE_TABLE, null, SetContentValues(data));
	}

	public boolean UpdateTalkData(TalkData data) {
		// Matches on TalkSeq and rewrites all five mapped columns, including TalkSeq itself with
		// the same value.
		return m_Db.update(DATABASE_TABLE, SetContentValues(data), KEY_TALKSEQ + "=?",
				new String[] { String.valueOf(data.GetTalkSeq()) }) > 0;
	}

	public boolean DeleteTalkData(TalkData data) {
		return m_Db.delete(DATABASE_TABLE, KEY_TALKSEQ + "=?", new String[] { String.valueOf(data.GetTalkSeq()) }) > 0;
	}
	
	public boolean DeleteTalkDataAll(TalkData data) {
		return m_Db.delete(DATABASE_TABLE,  KEY_BRANCH_ID + "=?", new String[] { String.valueOf(data.GetBranchID()) } ) > 0;
	}
	
	public boolean DeleteOldDateTalkData(TalkData data,String Date) {
		// Date is text, so <= compares strings; it selects earlier dates only if the stored format
		// sorts chronologically as text.
		return m_Db.delete(DATABASE_TABLE,  KEY_BRANCH_ID + "=? and " + KEY_DATE + "  <= ?" ,
				new String[] { String.valueOf(data.GetBranchID()), String.valueOf(Date) } ) > 0;
	}
	
	public boolean DeleteOldSeqTalkData(String branchId,String sSeq) {
		// The integer affinity of TalkSeq makes SQLite compare the bound text numerically: with
		// sSeq "501", rows 500 and below are deleted and 501 stays.
		return m_Db.delete(DATABASE_TABLE,  KEY_BRANCH_ID + "=? and TalkSeq <  ?" ,
				new String[] { String.valueOf(branchId), String.valueOf(sSeq) } ) > 0;
	}
	
	
	/**
	 * Column indexes follow the projection order in FetchTalkData; a query with another column
	 * order would fill the wrong fields.
	 */
	private TalkData SetCursorData(Cursor cursor)
	{
		TalkData data = new TalkData();

		data.SetTalkSeq(cursor.getInt(0));
		data.SetType(cursor.getString(1));
		data.SetBranchID(cursor.getString(2));
		data.SetDate(cursor.getString(3));
		data.SetMsg(cursor.getString(4));

		return data;
	}
	
	private ContentValues SetContentValues( TalkData data )
	{
		
		ContentValues initialValues = new ContentValues();
		
		// Long.parseLong throws NumberFormatException when GetTalkSeq yields null or non-numeric
		// text, so then no row is written.
		initialValues.put(KEY_TALKSEQ, Long.parseLong(data.GetTalkSeq()));
		initialValues.put(KEY_TYPE, data.GetType());
		initialValues.put(KEY_BRANCH_ID, data.GetBranchID());
		initialValues.put(KEY_DATE, data.GetDate());
		initialValues.put(KEY_MSG, data.GetMsg());
		return initialValues;
		
	}
	
}
