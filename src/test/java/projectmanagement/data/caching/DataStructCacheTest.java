/*
 * Checks that a pay rate read back by oid comes from a two-row cache rather than the database
 * until the object is evicted, saved or deleted. A plain SQL update puts a different rate in the
 * database behind the cache, so each read shows where its value came from.
 */
package projectmanagement.data.caching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static projectmanagement.data.caching.Caching.DB;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import projectmanagement.data.TestDatabase;
import projectmanagement.data.timewage.PayRateDO;

/** Pay rates in a datastruct cache of two rows. */
class DataStructCacheTest {
    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start(DB + "PayRates.cache.MaxCacheSize=2");
        Caching.rows();
    }

    /**
     * Loads the rate anew by oid, so the value comes from the cache or, on a miss, from the
     * database.
     */
    private static double rate(PayRateDO r) throws Exception {
        return PayRateDO.createExisting(r.get_OId().toBigDecimal()).getRate();
    }

    @Test
    void aPayRateIsLoadedFromTheCacheUntilItIsEvictedSavedOrDeleted() throws Exception {
        PayRateDO r = Caching.payRate(40, null);
        // From here the cache holds 40 and the database 99.
        TestDatabase.sql("update PayRates set Rate = 99 where oid = " + r.get_Handle());
        int hits = PayRateDO.get_statistics().getCacheStatistics(0).getCacheHitsNum();
        assertEquals(40, rate(r));
        // The single load in rate() is expected to add two cache hits.
        assertEquals(hits + 2, PayRateDO.get_statistics().getCacheStatistics(0).getCacheHitsNum());
        r.evict();
        // Eviction drops the cached row, so this load reads 99 from the database.
        assertEquals(99, rate(r));
        r.setRate(50);
        r.save();
        assertEquals(50, rate(r));
        // The save through the object is expected to leave version 1, and after the delete the
        // lookup returns null.
        assertEquals(1, PayRateDO.createExisting(r.get_OId().toBigDecimal()).get_Version());
        r.delete();
        assertNull(PayRateDO.createExisting(r.get_OId().toBigDecimal()));
    }
}
