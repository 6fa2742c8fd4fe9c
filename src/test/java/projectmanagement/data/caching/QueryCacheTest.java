/*
 * Tells whether customer and work sheet queries are answered from the query caches or from the
 * database. The tests change rows with direct SQL, which the caches do not see, so a result that
 * still shows the old data proves a cache answered. The DODS statistics read through stat count
 * the hits before and after each run. All tests share one database and its caches.
 */
package projectmanagement.data.caching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static projectmanagement.data.caching.Caching.DB;
import static projectmanagement.data.caching.Caching.comments;
import static projectmanagement.data.caching.Caching.names;

import org.enhydra.dods.statistics.CacheStatistics;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import projectmanagement.data.TestDatabase;
import projectmanagement.data.customer.CustomerDO;
import projectmanagement.data.customer.CustomerQuery;
import projectmanagement.data.timewage.PayRateDO;
import projectmanagement.data.timewage.WorkSheetDO;

/** Customers and work sheets with the simple and complex query caches beside a datastruct cache. */
class QueryCacheTest {
    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start(DB + "Customers.cache.MaxCacheSize=10", DB + "Customers.cache.MaxSimpleCacheSize=10",
            DB + "Customers.cache.MaxComplexCacheSize=10", DB + "WorkSheets.cache.MaxCacheSize=10",
            DB + "WorkSheets.cache.MaxSimpleCacheSize=10");
        Caching.rows();
    }

    /**
     * Statistics of one customer cache; the tests read 1 for the simple query cache and 2 for the
     * complex one.
     */
    private static CacheStatistics stat(int cache) {
        return CustomerDO.get_statistics().getCacheStatistics(cache);
    }

    @Test
    void aRepeatedSimpleQueryIsAnsweredFromItsCachedItemUntilTheDatabaseIsAskedAgain() throws Exception {
        CustomerQuery q = new CustomerQuery();
        q.setQueryCountry("Switzerland");
        assertEquals("Alpine Tools, Bergland AG, alpenrose", names(q));
        // Counters taken before the second run, so the checks below measure that run alone.
        int hits = stat(1).getCacheHitsNum();
        int accesses = stat(1).getCacheAccessNum();
        int queries = CustomerDO.get_statistics().getQueryNum();
        TestDatabase.sql("update Customers set Country = 'Austria' where oid = 1");
        q = new CustomerQuery();
        q.setQueryCountry("Switzerland");
        // oid 1 has moved to Austria, yet Alpine Tools is still listed: the answer came from the
        // cached item.
        assertEquals("Alpine Tools, Bergland AG, alpenrose", names(q));
        assertEquals(hits + 1, stat(1).getCacheHitsNum());
        assertEquals(accesses + 1, stat(1).getCacheAccessNum());
        // The query count grows even though the database was not asked.
        assertEquals(queries + 1, CustomerDO.get_statistics().getQueryNum());
        q.reset();
        q.setQueryCountry("Switzerland");
        // hitDatabase makes the query read the database, which leaves Alpine Tools out.
        q.hitDatabase();
        assertEquals("Bergland AG, alpenrose", names(q));
        q = new CustomerQuery();
        q.setQueryCountry("Switzerland");
        // A new query now gets the updated answer, so the forced database run refreshed the cached
        // item.
        assertEquals("Bergland AG, alpenrose", names(q));
        // Three hits more than the snapshot, over the three runs after it.
        assertEquals(hits + 3, stat(1).getCacheHitsNum());
    }

    @Test
    void orderByMatchAndOrQueriesAreAnsweredFromTheComplexCache() throws Exception {
        String[] expected = {"Baker & Sons, Bergland AG", "Bergland AG, Baker & Sons, Alpine Tools", "Baker & Sons"};
        int simpleHits = stat(1).getCacheHitsNum();
        int complexHits = stat(2).getCacheHitsNum();
        for (int run = 0; run < 2; run++) {
            CustomerQuery[] q = {new CustomerQuery(), new CustomerQuery(), new CustomerQuery()};
            q[0].setQueryCity("London");
            q[0].or();
            q[0].setQueryCity("Bern");
            q[1].setQueryCity(null, "IS NOT NULL");
            q[1].addOrderByCity();
            q[2].setDBMatchCity("L%");
            for (int i = 0; i < q.length; i++) {
                // The second argument is false only for query 1, the one with an order by.
                assertEquals(expected[i], names(q[i], i != 1), "query " + i + " run " + run);
            }
            if (0 == run) {
                // Moves oid 3 to Aarau behind the cache's back; the second run still expects the
                // old names, so all three queries must come from the complex cache.
                TestDatabase.sql("update Customers set City = 'Aarau' where oid = 3");
            }
        }
        // One complex hit per query in the second run, and none in the simple cache.
        assertEquals(complexHits + 3, stat(2).getCacheHitsNum());
        assertEquals(simpleHits, stat(1).getCacheHitsNum());
    }

    @Test
    void skipLimitMaxRowsAndUniqueAreAnsweredFromACompleteCachedItem() throws Exception {
        CustomerQuery q = new CustomerQuery();
        q.setQueryCompanyName(null, "IS NOT NULL");
        q.addOrderByCompanyName();
        // Fills the complex cache with all four names in order.
        assertEquals("Alpine Tools, Baker & Sons, Bergland AG, alpenrose", names(q, false));
        // Zeta never shows in the cases below, which proves each one is cut from the cached item.
        TestDatabase.sql("insert into Customers (oid, version, CompanyName) values (5, 0, 'Zeta')");
        int hits = stat(2).getCacheHitsNum();
        // Each case is {readSkip, databaseLimit, maxRows}. Case 0 skips Alpine Tools and takes
        // two, leaving alpenrose behind, so the limit is exceeded; case 1 skips two and takes
        // exactly the two left, so it is not.
        int[][] cases = {{1, 2, 0}, {2, 2, 0}, {0, 0, 3}, {3, 0, 0}, {0, 0, 0}};
        String[] expected = {"Baker & Sons, Bergland AG", "Bergland AG, alpenrose", "Alpine Tools, Baker & Sons, Bergland AG",
            "alpenrose", "Alpine Tools, Baker & Sons, Bergland AG, alpenrose"};
        boolean[] exceeded = {true, false, false, false, false};
        for (int i = 0; i < cases.length; i++) {
            q = new CustomerQuery();
            q.setQueryCompanyName(null, "IS NOT NULL");
            q.addOrderByCompanyName();
            q.setReadSkip(cases[i][0]);
            q.setDatabaseLimit(cases[i][1]);
            q.setMaxRows(cases[i][2]);
            // Only the last case is unique; with no repeated rows it gives all four.
            q.setUnique(4 == i);
            assertEquals(expected[i], names(q, false), "case " + i);
            assertEquals(exceeded[i], q.getDatabaseLimitExceeded(), "case " + i);
        }
        assertEquals(hits + cases.length, stat(2).getCacheHitsNum());
        // An item cut short by a limit does not answer the query without it.
        q = new CustomerQuery();
        q.setQueryCompanyName(null, "IS NOT NULL");
        q.addOrderByCompanyName(false);
        q.setDatabaseLimit(1);
        assertEquals("alpenrose", names(q));
        assertEquals(true, q.getDatabaseLimitExceeded());
        q = new CustomerQuery();
        q.setQueryCompanyName(null, "IS NOT NULL");
        q.addOrderByCompanyName(false);
        // The same query without the limit lists Zeta, so it went to the database instead of using
        // the one-row item.
        assertEquals("alpenrose, Zeta, Bergland AG, Baker & Sons, Alpine Tools", names(q, false));
    }

    @Test
    void aQueryRunAgainAfterResetReportsTheLimitOfItsOwnRun() throws Exception {
        CustomerQuery q = new CustomerQuery();
        // Under 'B' both Baker & Sons and Bergland AG match and the limit of 1 is exceeded; under
        // 'Ba' only Baker & Sons matches, and the flag must not carry over from the first run.
        for (String prefix : new String[] {"B", "Ba"}) {
            q.reset();
            q.setQueryCompanyName(prefix, "X%");
            q.addOrderByCompanyName();
            q.setDatabaseLimit(1);
            assertEquals("Baker & Sons", names(q));
            assertEquals("B".equals(prefix), q.getDatabaseLimitExceeded(), prefix);
        }
    }

    @Test
    void savingOrDeletingAWorkSheetDropsTheCachedQueriesOfItsTable() throws Exception {
        PayRateDO rate = Caching.payRate(40, null);
        WorkSheetDO a = Caching.sheet(rate, "a", null);
        Caching.sheet(rate, "b", null);
        assertEquals("a, b", comments(rate.getWorkSheetDOArray()));
        // Rows inserted this way skip the data objects and so leave the work sheet caches as they
        // are.
        String insert = "insert into WorkSheets (oid, version, PayRate, PersonalComment) values (";
        TestDatabase.sql(insert + "900, 0, " + rate.get_Handle() + ", 'x')");
        // x is missing: the list came from the cache, the one hit counted next.
        assertEquals("a, b", comments(rate.getWorkSheetDOArray()));
        assertEquals(1, WorkSheetDO.get_statistics().getCacheStatistics(1).getCacheHitsNum());
        // Saving a new sheet drops the table's cached queries, so the next list is read anew and
        // shows x.
        Caching.sheet(rate, "c", null);
        assertEquals("a, b, c, x", comments(rate.getWorkSheetDOArray()));
        TestDatabase.sql(insert + "901, 0, " + rate.get_Handle() + ", 'y')");
        assertEquals("a, b, c, x", comments(rate.getWorkSheetDOArray()));
        // Deleting drops them too, which brings in y.
        a.delete();
        assertEquals("b, c, x, y", comments(rate.getWorkSheetDOArray()));
    }
}
