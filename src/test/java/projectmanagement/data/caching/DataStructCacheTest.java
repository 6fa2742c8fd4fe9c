package projectmanagement.data.caching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static projectmanagement.data.caching.Caching.DB;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lutris.appserver.server.sql.ObjectId;

import projectmanagement.data.TestDatabase;
import projectmanagement.data.customer.CustomerDO;
import projectmanagement.data.customer.CustomerQuery;
import projectmanagement.data.timewage.PayRateDO;

/** Customers and pay rates in datastruct caches of two rows each. */
class DataStructCacheTest {
    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start(DB + "Customers.cache.MaxCacheSize=2", DB + "PayRates.cache.MaxCacheSize=2");
        Caching.rows();
    }

    private static double rate(PayRateDO r) throws Exception {
        return PayRateDO.createExisting(r.get_OId().toBigDecimal()).getRate();
    }

    @Test
    void aPayRateIsLoadedFromTheCacheUntilItIsSavedOrDeleted() throws Exception {
        PayRateDO r = Caching.payRate(40, null);
        TestDatabase.sql("update PayRates set Rate = 99 where oid = " + r.get_Handle());
        int hits = PayRateDO.get_statistics().getCacheStatistics(0).getCacheHitsNum();
        assertEquals(40, rate(r));
        assertEquals(hits + 2, PayRateDO.get_statistics().getCacheStatistics(0).getCacheHitsNum());
        r.setRate(50);
        r.save();
        assertEquals(50, rate(r));
        assertEquals(1, PayRateDO.createExisting(r.get_OId().toBigDecimal()).get_Version());
        r.delete();
        assertNull(PayRateDO.createExisting(r.get_OId().toBigDecimal()));
    }

    @Test
    void theCacheKeepsTheMostRecentlyUsedCustomersUpToItsSize() throws Exception {
        CustomerQuery q = new CustomerQuery();
        q.setQueryCountry(null, "IS NOT NULL");
        q.addOrderByCompanyName();
        assertEquals("Alpine Tools, Baker & Sons, Bergland AG, alpenrose", Caching.names(q, false));
        assertEquals(2, CustomerDO.getConfigurationAdministration().getCacheAdministration(0).getCacheSize());
        TestDatabase.sql("update Customers set CompanyName = CompanyName || '!'");
        StringBuilder names = new StringBuilder();
        for (int oid : new int[] {2, 4, 1, 3}) {
            q.reset();
            q.setQueryOId(new ObjectId(new BigDecimal(oid)));
            names.append(Caching.names(q)).append(" ");
        }
        assertEquals("Bergland AG alpenrose Alpine Tools! Baker & Sons! ", names.toString());
    }
}
