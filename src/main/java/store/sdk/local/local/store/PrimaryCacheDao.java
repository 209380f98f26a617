/*
 * Stores cache entries as id, value and time rows in the "il" table through the database handles
 * BaseDao provides. save calls exists first to choose between update and insert, delete removes
 * rows by id, and loadAllMap reads every row into a map keyed by id. One DAO is shared through a
 * lazily created static instance.
 */
package store.sdk.local.local.store;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

import store.sdk.local.local.model.CacheEntry;

public class PrimaryCacheDao extends BaseDao<CacheEntry> {
	public static PrimaryCacheDao instance;
	
	public static PrimaryCacheDao getInstance(DatabaseHelper helper) {
		if (instance == null) {
			instance = new PrimaryCacheDao(helper);
		}
		return instance;
	}

	public PrimaryCacheDao(DatabaseHelper helper) {
		super(helper);
	}

	/**
	 * Returns the rows updated for a known id or the insert row id for a new one; exceptions from
	 * exists or the write are caught and become -1.
	 */
	public synchronized long save(CacheEntry module) {
		if(writableDb() == null||module == null){
			return -1;
		}
		
		try{
			ContentValues values = new ContentValues();
			values.put("id", module.id);
			values.put("value", module.value);
			values.put("time", module.time);
	
			if(exists(module.id)){
				return writableDb().update("il", values, "id = ? ", new String[]{ module.id });
			}
			return writableDb().insert("il", null, values);
		}catch(Exception e){
			return -1;
		}
	}
	
	/**
	 * Returns the number of rows removed; unlike save, a database exception here is not caught.
	 */
	public final synchronized long delete(CacheEntry module){
		if(writableDb() == null||module == null){
			return -1;
		}
		return writableDb().delete("il", "id= ?", new String[]{ module.id });
	}
	
	/**
	 * Not synchronized and queries only "il"; the cursor is closed on both the found and not-found
	 * paths.
	 */
	public final boolean exists(String id) {
		Cursor cursor = readableDb().query("il", new String[]{ "id" }, "id = ? ", new String[]{ id }, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			cursor.close();
			return true;
		}
		if (cursor != null) {
			cursor.close();
		}
		return false;
	}
	
	public final synchronized Map<String, CacheEntry> loadAllMap(){
		Cursor cursor = null;
		try{
			cursor = readableDb().query("il", null, null, null, null, null, null);
			if(cursor != null && cursor.getCount() > 0){
				Map<String, CacheEntry> allMap = new HashMap<String, CacheEntry>();
				while (cursor.moveToNext()) {
					CacheEntry cacheEntry = new CacheEntry();
					cacheEntry.id = cursor.getString(cursor.getColumnIndex("id"));
					cacheEntry.value = cursor.getString(cursor.getColumnIndex("value"));
					cacheEntry.time = cursor.getLong(cursor.getColumnIndex("time"));
					// If ids repeat, the row read last wins.
					allMap.put(cacheEntry.id, cacheEntry);
				}
				return allMap;
			}
			// Returns null when the table is empty or reading throws; the finally block closes the
			// cursor either way.
			return null;
		}catch(Throwable e){
			return null;
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
