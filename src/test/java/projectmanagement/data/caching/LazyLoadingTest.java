package projectmanagement.data.caching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static projectmanagement.data.caching.Caching.DB;
import static projectmanagement.data.caching.Caching.comments;
import static projectmanagement.data.caching.Caching.names;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import projectmanagement.data.TestDatabase;
import projectmanagement.data.customer.CustomerDO;
import projectmanagement.data.customer.CustomerQuery;
import projectmanagement.data.timewage.PayRateDO;
import projectmanagement.data.timewage.WorkSheetDO;

/** Lazily loaded customers, and work sheets whose queries always select ids only (cache percentage 0). */
class LazyLoadingTest {
    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start(DB + "Customers.LazyLoading=true", DB + "Customers.cache.MaxCacheSize=10",
            DB + "WorkSheets.cache.MaxCacheSize=10", DB + "WorkSheets.cache.CachePercentage=0");
        Caching.rows();
    }

    @Test
    void lazyQueriesSelectIdsFromTheDatabaseAndTakeTheRowsFromTheCache() throws Exception {
        CustomerQuery q = new CustomerQuery();
        q.setQueryCountry("Switzerland");
        assertEquals("Alpine Tools, Bergland AG, alpenrose", names(q));
        assertEquals(3, CustomerDO.get_statistics().getLazyLoadingNum());
        TestDatabase.sql("update Customers set CompanyName = 'Alpine Tools!' where oid = 1",
            "update Customers set Country = 'Austria' where oid = 2");
        q.reset();
        q.setQueryCountry("Switzerland");
        assertEquals("Alpine Tools, alpenrose", names(q));
    }

    @Test
    void withCachePercentageZeroSheetQueriesSelectIdsAndTakeTheSheetsFromTheCache() throws Exception {
        PayRateDO rate = Caching.payRate(40, null);
        Caching.sheet(rate, "a", null);
        WorkSheetDO b = Caching.sheet(rate, "b", null);
        TestDatabase.sql("update WorkSheets set PersonalComment = 'changed' where PersonalComment = 'a'",
            "insert into WorkSheets (oid, version, PayRate, PersonalComment) values (900, 0, " + rate.get_Handle() + ", 'x')");
        assertEquals("a, b, x", comments(rate.getWorkSheetDOArray()));
        b.delete();
        assertEquals("a, x", comments(rate.getWorkSheetDOArray()));
    }
}
