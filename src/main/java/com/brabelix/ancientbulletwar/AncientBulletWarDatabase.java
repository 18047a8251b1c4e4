package com.brabelix.ancientbulletwar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps the "tableLevel" table, whose rows are keyed by levelId. open() must run before any other
 * method and close() after the last one.
 */
class AncientBulletWarDatabase 
{
	private SQLiteDatabase mDatabase;
	private DatabaseHelper helper;
	private Cursor cursor;	
	
	public AncientBulletWarDatabase(Context mContext) 
	{
		helper=new DatabaseHelper(mContext);
	}
	
	/**
	 * Open Database
	 */
	public void open()
	{
		mDatabase = helper.getWritableDatabase();
	}
	
	/**
	 * Close Database
	 */
	public void close()
	{
		mDatabase.close();
	}	
	
	/**
	 * Insert Records
	 * @param values contains records
	 */
	public void insertRecord(ContentValues values)
	{
		mDatabase.insert("tableLevel", null, values);
	}

	/**
	 * Get Record
	 * @param levelId Id for level
	 * @return Cursor
	 */
	public Cursor getRecord(int levelId)
	{
		// The caller owns the returned cursor and must close it. If no row has this levelId,
		// moveToFirst returns false and the cursor is empty.
		cursor = mDatabase.query("tableLevel", null, "levelId=?", new String[] { Integer.toString(levelId) }, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}
	
	/**
	 * Get All Records
	 * @return All record
	 */
	public Cursor getAllRecord()
	{
		cursor = mDatabase.query("tableLevel", null, null, null, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}
	
	/**
	 * Set Level Completion Data
	 * @param currentLevelId Id for current level
	 * @param values Contains all Data
	 */
	public void setCurrentLevelCompleteData(int currentLevelId,ContentValues values)
	{
		// Only updates rows that already exist for this levelId. With no matching row nothing
		// changes and nothing is inserted.
		mDatabase.update("tableLevel", values,"levelId=?", new String[] { Integer.toString(currentLevelId) });
	}
	
	/**
	 * Set Next Level Data
	 * @param nextLevelId Id for next level
	 * @param values Contains all Data
	 */
	public void setNextLevelCompleteData(int nextLevelId,ContentValues values)
	{
		mDatabase.update("tableLevel", values,"levelId=?", new String[] { Integer.toString(nextLevelId) });
	}
}
