/*
 * One row of the il and il_all tables: id, value and time.
 */
package store.sdk.local.local.model;

public class CacheEntry {
	public String id;
	public String value;
	public long time;
}
