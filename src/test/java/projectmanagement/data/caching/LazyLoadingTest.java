/*
 * Checks lazily loaded customers: a query takes its ids from the database and the rows for those
 * ids from the customer cache.
 */
package projectmanagement.data.caching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static projectmanagement.data.caching.Caching.DB;
import static projectmanagement.data.caching.Caching.names;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import projectmanagement.data.TestDatabase;
import projectmanagement.data.customer.CustomerDO;
import projectmanagement.data.customer.CustomerQuery;

/** Lazily loaded customers. */
class LazyLoadingTest {
    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start(DB + "Customers.LazyLoading=true", DB + "Customers.cache.MaxCacheSize=10");
        Caching.rows();
    }

    @Test
    void lazyQueriesSelectIdsFromTheDatabaseAndTakeTheRowsFromTheCache() throws Exception {
        CustomerQuery q = new CustomerQuery();
        q.setQueryCountry("Switzerland");
        assertEquals("Alpine Tools, Bergland AG, alpenrose", names(q));
        // All three results were lazy loads.
        assertEquals(3, CustomerDO.get_statistics().getLazyLoadingNum());
        // Direct SQL bypasses the cache: the renamed row still shows its cached name, while the
        // row moved to Austria drops out because the ids are selected again.
        TestDatabase.sql("update Customers set CompanyName = 'Alpine Tools!' where oid = 1",
            "update Customers set Country = 'Austria' where oid = 2");
        q.reset();
        q.setQueryCountry("Switzerland");
        assertEquals("Alpine Tools, alpenrose", names(q));
    }
}
