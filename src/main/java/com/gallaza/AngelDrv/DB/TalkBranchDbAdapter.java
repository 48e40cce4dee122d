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

public class TalkBranchDbAdapter {

	private final String TAG = "GallaZaTalkDbAdapter";

	private final String DATABASE_NAME = "GallaZaTalkList";
	private final String DATABASE_TABLE = "TB_GallaZaTalkList";
	private final int DATABASE_VERSION = 1;

	public static final String KEY_BRANCH_ID = "BranchID";
	public static final String KEY_BRANCH_NAME = "BranchName";
	public static final String KEY_BRANCH_DID = "BranchDid";
	public static final String KEY_LAST_TALK_SEQ = "LastTalkSeq";
	public static final String KEY_NEW_COUNT = "NewCount";
	public static final String KEY_LAST_MSG = "LastMsg";
	public static final String KEY_DEL_YN = "DeleteYN";
	public static final String KEY_DEL_DATE = "DeleteDate";
	public static final String KEY_MY_BRANCH_FLAG = "MyBranchFlag";
	public static final String KEY_MAX_FLAG = "MaxFlag";
	
	public static final String KEY_ETC1 = "Etc1";
	public static final String KEY_ETC2 = "Etc2";
	public static final String KEY_ETC3 = "Etc3";

	private static final String DATABASE_CREATE = "create table TB_GallaZaTalkList ("
			+ KEY_BRANCH_ID + " text primary key ,"
			+ KEY_BRANCH_NAME + " text null,"
			+ KEY_BRANCH_DID + " text null,"
			+ KEY_LAST_TALK_SEQ + " text null,"
			+ KEY_NEW_COUNT + " integer null,"
			+ KEY_LAST_MSG + " text null,"
			+ KEY_DEL_YN + " text null,"
			+ KEY_DEL_DATE + " text null,"
			+ KEY_MY_BRANCH_FLAG + " integer not null,"
			+ KEY_MAX_FLAG + " integer not null,"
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

	public TalkBranchDbAdapter(Context context) {
		this.m_Context = context;
	}

	public TalkBranchDbAdapter open() throws SQLException {
		m_DbHelper = new DatabaseHelper(m_Context);
		m_Db = m_DbHelper.getWritableDatabase();

		return this;
	}

	public void close() {
		m_DbHelper.close();
	}

	public ArrayList<TalkData> FetchTalkData(ArrayList<TalkData> m_TalkData) throws SQLException {
		if (m_TalkData == null) {
			m_TalkData = new ArrayList<TalkData>();
		} else {
			m_TalkData.clear();
		}

		Cursor cursor = m_Db.query(true, DATABASE_TABLE,
				new String[] { KEY_BRANCH_ID, KEY_BRANCH_NAME, KEY_BRANCH_DID, KEY_LAST_TALK_SEQ, KEY_NEW_COUNT,
						KEY_LAST_MSG, KEY_DEL_YN, KEY_DEL_DATE, KEY_MY_BRANCH_FLAG, KEY_MAX_FLAG },

				KEY_DEL_YN + "='N' ",
				null,
				null,
				null,
				KEY_MY_BRANCH_FLAG + " desc, " + KEY_NEW_COUNT + " desc, " + KEY_MAX_FLAG + " desc ",
				null);

		if (cursor.moveToFirst()) {
			do {
				TalkData data = SetCursorData(cursor);
				m_TalkData.add(data);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return m_TalkData;
	}
	
	
	
	/**
	 * Returns an empty TalkData when the branch is missing or marked deleted, never null, so
	 * callers cannot use null to test whether the branch exists.
	 */
	public TalkData GetTalkData(String sBranchID) throws SQLException {
		
		
		
		TalkData data = new TalkData();
		Cursor cursor = m_Db.query(true, DATABASE_TABLE,
				new String[] { KEY_BRANCH_ID, KEY_BRANCH_NAME, KEY_BRANCH_DID, KEY_LAST_TALK_SEQ, KEY_NEW_COUNT,
						KEY_LAST_MSG, KEY_DEL_YN, KEY_DEL_DATE, KEY_MY_BRANCH_FLAG, KEY_MAX_FLAG },

				KEY_DEL_YN + "='N' AND " +  KEY_BRANCH_ID + "=?" ,
				new String[] { String.valueOf(sBranchID) },
				null,
				null,
				KEY_MY_BRANCH_FLAG + " desc, " + KEY_NEW_COUNT + " desc, " + KEY_MAX_FLAG + " desc ",
				null);

		// BranchID is the primary key, so this loop runs at most once.
		if (cursor.moveToFirst()) {
			do {
				data = SetCursorData(cursor);
			} while (cursor.moveToNext());
		}

		cursor.close();

		
		return data;
	}
	
	
	

	/**
	 * Returns one more than the highest MaxFlag in the table, counting deleted rows too. With no
	 * rows it returns 1, and with a top value of 7 it returns 8.
	 */
	public long GetNextMaxFlag() throws SQLException{

		long ret = 0;
		
		Cursor cursor = m_Db.query(true, DATABASE_TABLE,
				new String[] { KEY_MAX_FLAG }, null, null, null, null, 
				KEY_MAX_FLAG + " desc", "1" );
		if (cursor.moveToFirst()) {
			ret = cursor.getLong(0);
		}

		cursor.close();
		
		return ret + 1;
	}
	
	
	/**
	 * The sBranchID argument is never used: this looks across all branches at rows whose DeleteYN
	 * is 'Y' and returns the highest LastTalkSeq, or -1 if there is none. LastTalkSeq is a text
	 * column, so values are sorted as text, which puts "9" ahead of "10".
	 */
	public long GetBranchLastTalkSeq(String sBranchID) throws SQLException {
		
		long seq = -1;
		Cursor cursor = m_Db.query(true, DATABASE_TABLE,
				new String[] { KEY_LAST_TALK_SEQ }, 
				KEY_DEL_YN + "='Y' " ,
				null,
				null,
				null,
				KEY_LAST_TALK_SEQ + " desc ",
				"1");
		if (cursor.moveToFirst()) {
			do {
				seq = cursor.getLong(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return seq;

	}

	/**
	 * Returns the new row id, or -1 when the insert fails, for example on a BranchID that already
	 * exists.
	 */
	public long CreateTalkData(TalkData data) {
		return m_Db.insert(DATABASE_TABLE, null, SetContentValues(data));
	}

	/**
	 * Sets NewCount to 0 on every row, including rows marked deleted.
	 */
	public boolean UpdateNewCountClearAll() {
		ContentValues args = new ContentValues();
		args.put(KEY_NEW_COUNT, 0);
		return m_Db.update(DATABASE_TABLE, args, null, null) > 0;
	}

	/**
	 * Matches on BranchID and writes every mapped column, so fields left unset on data are written
	 * as they stand rather than kept from the stored row.
	 */
	public boolean UpdateTalkData(TalkData data) {
		return m_Db.update(DATABASE_TABLE, SetContentValues(data), KEY_BRANCH_ID + "=?",
				new String[] { String.valueOf(data.GetBranchID()) }) > 0;
	}

	public boolean DeleteBranchData(TalkData data) {
		return m_Db.delete(DATABASE_TABLE, KEY_BRANCH_ID + "=?", new String[] { String.valueOf(data.GetBranchID()) }) > 0;
	}

	/**
	 * Column indexes follow the projection order shared by FetchTalkData and GetTalkData, so a
	 * change to either projection means a change here too.
	 */
	private TalkData SetCursorData(Cursor cursor) {
		TalkData data = new TalkData();

		data.SetBranchID(cursor.getString(0));
		data.SetBranchName(cursor.getString(1));
		data.SetBranchDid(cursor.getString(2));
		data.SetTalkSeq(cursor.getString(3));
		data.SetNewCount(cursor.getInt(4));
		data.SetMsg(cursor.getString(5));
		data.SetDeleteYN(cursor.getString(6));
		data.SetDeleteDate(cursor.getString(7));
		data.SetMyBranchFlag(cursor.getInt(8));
		data.SetMaxFlag(cursor.getLong(9));
		return data;
	}

	/**
	 * Etc1 to Etc3 are not mapped. MyBranchFlag and MaxFlag are NOT NULL, so the getters must
	 * return values for insert and update to succeed.
	 */
	private ContentValues SetContentValues(TalkData data) {

		ContentValues initialValues = new ContentValues();

		initialValues.put(KEY_BRANCH_ID, data.GetBranchID());
		initialValues.put(KEY_BRANCH_NAME , data.GetBranchName());
		initialValues.put(KEY_BRANCH_DID, data.GetBranchDid());
		initialValues.put(KEY_LAST_TALK_SEQ, data.GetTalkSeq());
		initialValues.put(KEY_NEW_COUNT, data.GetNewCount());
		initialValues.put(KEY_LAST_MSG, data.GetMsg());
		initialValues.put(KEY_DEL_YN, data.GetDeleteYN());
		initialValues.put(KEY_DEL_DATE, data.GetDeleteDate());
		initialValues.put(KEY_MY_BRANCH_FLAG, data.GetMyBranchFlag());
		initialValues.put(KEY_MAX_FLAG, data.GetMaxFlag());

		return initialValues;

	}
}
