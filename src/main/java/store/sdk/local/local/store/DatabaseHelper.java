/*
 * Opens local_cache.db and, only when the file is first created, makes two tables with the same
 * id, value and time columns.
 */
package store.sdk.local.local.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "local_cache.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing file instead of
	 * onCreate.
	 */
	private static final int DB_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	/**
	 * "il" and "il_all" have no unique id: the DAOs decide between update and insert.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE il (id TEXT, value TEXT, time INTEGER)");
		db.execSQL("CREATE TABLE il_all (id TEXT, value TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
