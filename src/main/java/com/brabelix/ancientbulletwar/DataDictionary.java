/*
 * Names the level table and its columns. DatabaseHelper uses them when creating the table, and the
 * level select screen uses them when writing rows.
 */
package com.brabelix.ancientbulletwar;

import android.provider.BaseColumns;

public class DataDictionary {
	public static final class Level implements BaseColumns
	{
		public static  final String LEVEL_TABLE_NAME = "tableLevel";
		public static final String LEVEL_ID = "levelId";
		public static final String LEVEL_LOCKED = "levelLocked";
		public static final String LEVEL_STARS = "levelStars";
		public static final String LEVEL_SCORE = "levelScore";
	}
}
