/*
 * Checks that, with auto-write off, changes saved or deleted inside a DBTransaction stay out of
 * the database until commit, while queries run in that same transaction merge them with the cached
 * rows. start sets up full pay rate and work sheet caches before Caching.rows() runs. Each test
 * makes objects with the Caching helpers and reloads them into a transaction through load. It then
 * compares what queries inside the transaction, outside it and in the database see.
 */
package projectmanagement.data.caching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static projectmanagement.data.caching.Caching.DB;
import static projectmanagement.data.caching.Caching.comments;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.lutris.appserver.server.sql.DBTransaction;

import projectmanagement.data.TestDatabase;
import projectmanagement.data.customer.CustomerQuery;
import projectmanagement.data.timewage.PayRateDO;
import projectmanagement.data.timewage.WorkSheetDO;
import projectmanagement.data.timewage.WorkSheetQuery;

/** Transactions that hold their changes until commit (auto-write off), with pay rates and work sheets in full caches. */
class HeldTransactionTest {
    @BeforeAll
    static void start() throws Exception {
        // Each key is appended to the DB prefix; the -1 sizes and the '*' initial queries are what
        // the class comment calls full caches.
        TestDatabase.start(DB + "AutoWrite=false", DB + "WorkSheets.cache.MaxCacheSize=-1",
            DB + "WorkSheets.cache.InitialQueryCache=*", DB + "PayRates.cache.MaxCacheSize=-1",
            DB + "PayRates.cache.InitialQueryCache=*");
        Caching.rows();
    }

    private static WorkSheetDO load(WorkSheetDO sheet, DBTransaction trans) throws Exception {
        // Reads the sheet again by its oid into trans, so later saves and deletes on the result
        // are held by that transaction instead of going through the object the caller passed.
        return WorkSheetDO.createExisting(sheet.get_OId().toBigDecimal(), trans);
    }

    @Test
    void aQueryInTheTransactionMergesTheChangesItHolds() throws Exception {
        PayRateDO rate = Caching.payRate(40, null);
        PayRateDO other = Caching.payRate(30, null);
        WorkSheetDO a = Caching.sheet(rate, "a", null);
        WorkSheetDO b = Caching.sheet(rate, "b", null);
        WorkSheetDO c = Caching.sheet(rate, "c", null);
        assertEquals("a, b, c", comments(rate.getWorkSheetDOArray()));
        DBTransaction t = PayRateDO.createTransaction();
        PayRateDO held = PayRateDO.createExisting(rate.get_OId().toBigDecimal(), t);
        held.setRate(41);
        held.save(t);
        load(a, t).delete(t);
        WorkSheetDO changed = load(b, t);
        changed.setPersonalComment("b2");
        changed.save(t);
        changed.delete(t);
        // Both a and b are deleted in t at this point, so the query in t leaves only c.
        assertEquals("c", comments(held.getWorkSheetDOArray()));
        // unDelete brings b back, still carrying its held comment b2.
        changed.unDelete(t);
        WorkSheetDO moved = load(c, t);
        moved.setPayRate(PayRateDO.createExisting(other.get_OId().toBigDecimal(), t));
        moved.save(t);
        Caching.sheet(held, "d", t);
        assertEquals("b2, d", comments(held.getWorkSheetDOArray()));
        // Expects 3, the same number the database count gives below before commit, not the two
        // sheets listed just above.
        assertEquals(3, held.getWorkSheetDOArrayCount());
        assertEquals("c", comments(PayRateDO.createExisting(other.get_OId().toBigDecimal(), t).getWorkSheetDOArray()));
        CustomerQuery customers = new CustomerQuery(t);
        customers.setQueryCountry("Switzerland");
        assertEquals("Alpine Tools, Bergland AG, alpenrose", Caching.names(customers));
        // rate was loaded outside t, so it still sees none of the held changes.
        assertEquals("a, b, c", comments(rate.getWorkSheetDOArray()));
        assertEquals(3L, TestDatabase.value("select count(*) from WorkSheets"));
        t.commit();
        t.release();
        // Still 3 after commit: a was deleted and d added, so b, c and d remain.
        assertEquals(3L, TestDatabase.value("select count(*) from WorkSheets"));
        assertEquals("b2, d", comments(rate.getWorkSheetDOArray()));
        assertEquals("c", comments(other.getWorkSheetDOArray()));
        assertEquals(41, PayRateDO.createExisting(rate.get_OId().toBigDecimal()).getRate());
    }

    @Test
    void aUniqueQueryAnsweredFromTheHeldChangesGivesItsSheetOnce() throws Exception {
        PayRateDO rate = Caching.payRate(45, null);
        DBTransaction t = PayRateDO.createTransaction();
        try {
            PayRateDO held = PayRateDO.createExisting(rate.get_OId().toBigDecimal(), t);
            WorkSheetDO sheet = Caching.sheet(held, "held", t);
            WorkSheetQuery q = new WorkSheetQuery(t);
            q.setQueryPayRate(held, "=");
            q.requireUniqueInstance();
            // The sheet created in t comes back as the very same object and only once, so
            // requireUniqueInstance meets no second row.
            assertSame(sheet, q.getNextDO());
            assertNull(q.getNextDO());
        } finally {
            t.release();
        }
    }
}
