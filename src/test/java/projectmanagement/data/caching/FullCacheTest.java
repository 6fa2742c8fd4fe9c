/*
 * Checks that full caches of customers, pay rates and work sheets give the same answers as the
 * database, and that they keep rows as loaded until a refresh, save, delete, evict or re-enable
 * changes them. Plain SQL updates put different values behind the cache, so each read shows its
 * source. The runtime and rows are set up once, and every test shares them.
 */
package projectmanagement.data.caching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static projectmanagement.data.caching.Caching.DB;
import static projectmanagement.data.caching.Caching.comments;
import static projectmanagement.data.caching.Caching.names;
import static projectmanagement.data.caching.Caching.query;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import projectmanagement.data.TestDatabase;
import projectmanagement.data.customer.CustomerDO;
import projectmanagement.data.timewage.PayRateDO;
import projectmanagement.data.timewage.WorkSheetDO;
import projectmanagement.data.timewage.WorkSheetDataStruct;

/** Customers, pay rates and work sheets in full caches: every row loaded, searches answered from the rows. */
class FullCacheTest {
    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start(DB + "Customers.cache.MaxCacheSize=-1", DB + "Customers.cache.InitialQueryCache=*",
            DB + "WorkSheets.cache.MaxCacheSize=-1", DB + "WorkSheets.cache.InitialQueryCache=*",
            DB + "PayRates.cache.MaxCacheSize=-1", DB + "PayRates.cache.InitialQueryCache=*");
        Caching.rows();
    }

    @Test
    void searchesAreAnsweredFromTheCachedRowsAsTheDatabaseAnswersThem() throws Exception {
        // Rows are field, operator, value and expected names. The plain comparisons keep character
        // order, so < B finds only Alpine Tools and >= Bak also finds alpenrose; the x operators
        // ignore case, so x% with BA finds Baker & Sons but not Bergland AG.
        String[][] cases = {{"Country", "=", "Switzerland", "Alpine Tools, Bergland AG, alpenrose"},
            {"Country", "!=", "Switzerland", "Baker & Sons"}, {"City", "IS NULL", null, "alpenrose"},
            {"City", "IS NOT NULL", null, "Alpine Tools, Baker & Sons, Bergland AG"},
            {"CompanyName", "<", "B", "Alpine Tools"}, {"CompanyName", ">=", "Bak", "Baker & Sons, Bergland AG, alpenrose"},
            {"CompanyName", "%x%", "ALP", "Alpine Tools, alpenrose"}, {"CompanyName", "X%", "B", "Baker & Sons, Bergland AG"},
            {"CompanyName", "%X", "AG", "Bergland AG"}, {"CompanyName", "x%", "BA", "Baker & Sons"},
            {"CompanyName", "%x", "OSE", "alpenrose"}, {"CompanyName", "%xxxx", "ALPENROSE", "alpenrose"}};
        for (String[] c : cases) {
            assertEquals(c[3], names(query(c[0], c[2], c[1], false)), c[0] + " " + c[1]);
            assertEquals(c[3], names(query(c[0], c[2], c[1], true)), c[0] + " " + c[1] + " in the database");
        }
        // The cache keeps Alpine Tools as Swiss after this update until refreshCache reloads the
        // table.
        TestDatabase.sql("update Customers set Country = 'Austria' where oid = 1");
        assertEquals("Alpine Tools, Bergland AG, alpenrose", names(query("Country", "Switzerland", "=", false)));
        CustomerDO.refreshCache();
        assertEquals("Bergland AG, alpenrose", names(query("Country", "Switzerland", "=", false)));
    }

    @Test
    void savedDeletedAndEvictedWorkSheetsJoinAndLeaveTheCache() throws Exception {
        PayRateDO rate = Caching.payRate(40, null);
        WorkSheetDO a = Caching.sheet(rate, "a", null);
        WorkSheetDO b = Caching.sheet(rate, "b", null);
        // The cache keeps comment a after this update until the refresh below.
        TestDatabase.sql("update WorkSheets set PersonalComment = 'changed' where oid = " + a.get_Handle());
        assertEquals("a, b", comments(rate.getWorkSheetDOArray()));
        WorkSheetDO c = Caching.sheet(rate, "c", null);
        b.delete();
        assertEquals("a, c", comments(rate.getWorkSheetDOArray()));
        // Reloads the rows matching the condition, here only a, so its comment becomes changed.
        WorkSheetDO.refresh("WorkSheets.oid = " + a.get_Handle());
        assertEquals("c, changed", comments(rate.getWorkSheetDOArray()));
        // After c is evicted, the rate's sheets are still expected to include c.
        WorkSheetDO.evict(new WorkSheetDataStruct[] {c.get_DataStruct()});
        assertEquals("c, changed", comments(rate.getWorkSheetDOArray()));
        // Deleting the rate is expected to empty the work sheet cache and leave the rate with no
        // sheets.
        rate.delete();
        assertEquals(0, WorkSheetDO.getConfigurationAdministration().getCacheAdministration(0).getCacheSize());
        assertEquals("", comments(rate.getWorkSheetDOArray()));
    }

    private static double rate(PayRateDO r) throws Exception {
        return PayRateDO.createExisting(r.get_OId().toBigDecimal()).getRate();
    }

    @Test
    void disablingSendsLoadsToTheDatabaseAndEnablingLoadsTheTableAgain() throws Exception {
        PayRateDO r = Caching.payRate(40, null);
        // From here the database holds 99 while the cache holds 40.
        TestDatabase.sql("update PayRates set Rate = 99 where oid = " + r.get_Handle());
        assertEquals(40, rate(r));
        // Disabling is expected to send the load to the database and empty the cache.
        PayRateDO.disableCaching();
        assertEquals(99, rate(r));
        assertEquals(0, PayRateDO.getConfigurationAdministration().getCacheAdministration(0).getCacheSize());
        TestDatabase.sql("update PayRates set Rate = 77 where oid = " + r.get_Handle());
        // Enabling loads the table again with 77; the 66 written after it stays unseen until
        // refreshCache.
        PayRateDO.enableCaching();
        TestDatabase.sql("update PayRates set Rate = 66 where oid = " + r.get_Handle());
        assertEquals(77, rate(r));
        PayRateDO.refreshCache();
        // The refresh is expected to reset the access count to zero.
        assertEquals(0, PayRateDO.get_statistics().getCacheStatistics(0).getCacheAccessNum());
        assertEquals(66, rate(r));
    }
}
