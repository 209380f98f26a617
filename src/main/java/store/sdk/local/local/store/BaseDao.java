/*
 * Base for DAOs sharing one DatabaseHelper; the database is fetched on each call and a failure to
 * open it becomes null.
 */
package store.sdk.local.local.store;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public abstract class BaseDao<T> {
	protected final DatabaseHelper helper;

	public BaseDao(DatabaseHelper helper) {
		this.helper = helper;
	}

	/**
	 * Null when the database cannot be opened.
	 */
	protected SQLiteDatabase writableDb() {
		try {
			return helper.getWritableDatabase();
		} catch (SQLiteException e) {
			return null;
		}
	}

	/**
	 * Reads follow the same null-on-failure rule, so callers check for null before querying.
	 */
	protected SQLiteDatabase readableDb() {
		try {
			return helper.getReadableDatabase();
		} catch (SQLiteException e) {
			return null;
		}
	}
}
