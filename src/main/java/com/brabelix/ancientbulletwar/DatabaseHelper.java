/*
 * Creates the level database file on first open, with one table keyed by an autoincrementing
 * levelId and holding each level's locked text, star count and score. The version stays 1 and
 * onUpgrade does nothing, so a schema change here reaches only newly created databases.
 */
package com.brabelix.ancientbulletwar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "AncientBulletWar.db";

	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context)
	{
		super(context,DATABASE_NAME,null,DATABASE_VERSION);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE "+DataDictionary.Level.LEVEL_TABLE_NAME+" ("
				+DataDictionary.Level.LEVEL_ID
				+" INTEGER PRIMARY KEY AUTOINCREMENT,"
				+DataDictionary.Level.LEVEL_LOCKED +" TEXT,"
				+DataDictionary.Level.LEVEL_STARS+" INTEGER,"
				+DataDictionary.Level.LEVEL_SCORE+" INTEGER"
				+");");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
	}

}
