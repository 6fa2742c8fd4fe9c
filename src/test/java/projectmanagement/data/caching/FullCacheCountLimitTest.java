/*
 * Checks that a full customer cache with a count limit of 4 is used only while the table holds
 * fewer rows than the limit. The four inserted rows reach the limit, so searches first see the
 * database; once a delete leaves three, refreshCache loads the cache and searches read it.
 */
package projectmanagement.data.caching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static projectmanagement.data.caching.Caching.DB;
import static projectmanagement.data.caching.Caching.names;
import static projectmanagement.data.caching.Caching.query;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import projectmanagement.data.TestDatabase;
import projectmanagement.data.customer.CustomerDO;

/** A full cache of customers, limit 4 rows. */
class FullCacheCountLimitTest {
    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start(DB + "Customers.cache.MaxCacheSize=-1", DB + "Customers.cache.InitialQueryCache=*",
            DB + "Customers.FullCacheCountLimit=4");
        Caching.rows();
    }

    @Test
    void refreshCacheUsesTheFullCacheOnlyWhileTheTableHasFewerRowsThanTheLimit() throws Exception {
        // With four rows this update shows at once: Alpine Tools is missing from the Swiss names.
        TestDatabase.sql("update Customers set Country = 'Austria' where oid = 1");
        assertEquals("Bergland AG, alpenrose", names(query("Country", "Switzerland", "=", false)));
        TestDatabase.sql("delete from Customers where oid = 3");
        CustomerDO.refreshCache();
        // The cache now still holds Bergland AG as Swiss while the database does not, so the two
        // searches below differ.
        TestDatabase.sql("update Customers set Country = 'Austria' where oid = 2");
        assertEquals("Bergland AG, alpenrose", names(query("Country", "Switzerland", "=", false)));
        assertEquals("alpenrose", names(query("Country", "Switzerland", "=", true)));
    }
}
