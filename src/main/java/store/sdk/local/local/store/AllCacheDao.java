/*
 * Keeps cache entries in the "il_all" table with the same id, value and time columns as
 * PrimaryCacheDao. It overrides save so that both the existence check and the write use "il_all".
 * getAllInstance creates one shared instance lazily; loadAllSet reads every row and deleteAll
 * empties the table.
 */
package store.sdk.local.local.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import java.util.HashSet;
import java.util.Set;

import store.sdk.local.local.model.CacheEntry;

public class AllCacheDao extends PrimaryCacheDao {
	public static AllCacheDao allInstance;
	
	/**
	 * Later calls return the first instance whatever helper they pass; this field is separate from
	 * PrimaryCacheDao.instance.
	 */
	public static AllCacheDao getAllInstance(DatabaseHelper helper) {
		if (allInstance == null) {
			allInstance = new AllCacheDao(helper);
		}
		return allInstance;
	}
	
	public AllCacheDao(DatabaseHelper helper) {
		super(helper);
	}
	
	/**
	 * Returns the updated row count when the id already exists, otherwise the row id from insert;
	 * returns -1 on null input, no writable database or any exception.
	 */
	@Override
	public final synchronized long save(CacheEntry module) {
		if(writableDb() == null||module == null){
			return -1;
		}
		
		try{
			ContentValues values = new ContentValues();
			values.put("id", module.id);
			values.put("value", module.value);
			values.put("time", module.time);
	
			// the id is looked up in "il_all" itself, so a saved id is updated, not inserted again
			if(DatabaseUtils.queryNumEntries(readableDb(), "il_all", "id = ? ", new String[]{ module.id }) > 0){
				return writableDb().update("il_all", values, "id = ? ", new String[]{ module.id });
			}
			return writableDb().insert("il_all", null, values);
		}catch(Exception e){
			return -1;
		}

	}
	
	public final synchronized Set<CacheEntry> loadAllSet(){
		
		Cursor cursor = null;
		try{
			cursor = readableDb().query("il_all", null, null, null, null, null, null);
			if(cursor != null && cursor.getCount() > 0){
				
				Set<CacheEntry> allSet = new HashSet<CacheEntry>();
				while (cursor.moveToNext()) {
					CacheEntry cacheEntry = new CacheEntry();
					cacheEntry.id = cursor.getString(cursor.getColumnIndex("id"));
					cacheEntry.value = cursor.getString(cursor.getColumnIndex("value"));
					cacheEntry.time = cursor.getLong(cursor.getColumnIndex("time"));
					allSet.add(cacheEntry);
				}
				return allSet;
			}
			// Returns null, not an empty set, both when the table has no rows and when reading
			// fails.
			return null;
		}catch(Throwable e){
			return null;
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	
	public final synchronized long deleteAll(){
		if(writableDb() == null){
			return -1;
		}
		return writableDb().delete("il_all", null, null);
	}

}
