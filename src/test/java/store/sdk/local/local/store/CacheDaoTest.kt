/*
 * Checks the two cache DAOs over the helper's database: singleton access, one row per id on
 * repeated saves, null rather than empty results, and that the two tables stay apart.
 */
package store.sdk.local.local.store

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.sdk.local.local.model.CacheEntry

@RunWith(RobolectricTestRunner::class)
class CacheDaoTest {
    private val helper = DatabaseHelper(RuntimeEnvironment.getApplication())

    private fun entry(id: String, value: String) = CacheEntry().also {
        it.id = id
        it.value = value
        it.time = 1L
    }

    @Before
    fun forgetInstances() {
        // getInstance keeps the DAO in a static field; clearing it makes each test's DAO use this
        // test's helper.
        PrimaryCacheDao.instance = null
        AllCacheDao.allInstance = null
    }

    @Test
    fun primarySavesUpdatesAndDeletes() {
        val dao = PrimaryCacheDao.getInstance(helper)
        assertSame(dao, PrimaryCacheDao.getInstance(helper))
        // An empty table reads as null, not an empty map.
        assertNull(dao.loadAllMap())
        dao.save(entry("a", "1"))
        // Saving the same id again updates the row, so the map holds only the value 2.
        dao.save(entry("a", "2"))
        assertEquals(mapOf("a" to "2"), dao.loadAllMap().mapValues { it.value.value })
        dao.delete(entry("a", "2"))
        assertFalse(dao.exists("a"))
        assertNull(dao.loadAllMap())
    }

    @Test
    fun allKeepsOneRowPerIdAndLeavesIlAlone() {
        val primary = PrimaryCacheDao.getInstance(helper)
        val all = AllCacheDao.getAllInstance(helper)
        assertNotSame(primary, all)
        primary.save(entry("a", "il"))
        all.save(entry("a", "1"))
        all.save(entry("a", "2"))
        assertEquals(listOf("a" to "2"), all.loadAllSet().map { it.id to it.value })
        // deleteAll is expected to return a positive row count; the il row saved through primary
        // survives, so the two DAOs use different tables.
        assertTrue(all.deleteAll() > 0)
        assertNull(all.loadAllSet())
        assertTrue(primary.exists("a"))
    }
}
