/*
 * Exercises PayRateDO against the shared test database, which start() launches once and seeds with
 * employees 1 and 2 and projects 1 and 2 for pay-rate rows to point at. fill and saved build
 * rates. row and count read the stored data back through TestDatabase.value, and fields reads what
 * the DO itself holds, so each test compares DO state with table state as space-joined strings.
 * Rows persist across tests. The fixed oids that tests insert directly (100, 110, 400, 401,
 * 500–502) are each used by only one test, and other rows get handles assigned on creation.
 */
package projectmanagement.data.timewage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.SQLException;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.enhydra.dods.exceptions.CacheObjectException;
import org.enhydra.dods.statistics.Statistics;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.dods.builder.generator.query.DataObjectException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;
import com.lutris.dods.builder.generator.query.RefAssertionException;

import projectmanagement.data.TestDatabase;
import projectmanagement.data.employee.EmployeeDO;
import projectmanagement.data.project.ProjectDO;

class PayRateDOTest {
    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start();
        // Employees and projects carry only oid and version. Seeding two of each lets tests put
        // different oids in the Employee and Project columns, so the row strings show which column
        // holds which value.
        TestDatabase.sql("insert into Employees (oid, version) values (1, 0)", "insert into Employees (oid, version) values (2, 0)",
            "insert into Projects (oid, version) values (1, 0)", "insert into Projects (oid, version) values (2, 0)");
    }

    /**
     * ObjectId is the key type that ceInternal takes and get_OId returns, so assertions on
     * references compare against this.
     */
    private static ObjectId id(long n) throws Exception {
        return new ObjectId(BigDecimal.valueOf(n));
    }

    /** Employee 1, project 1, the rate, valid from 2026-01-01. */
    private static PayRateDO fill(PayRateDO rate, double value) throws Exception {
        // The employee goes in as a raw oid and the project as a DO bound to the rate's own
        // transaction. A reference from a different transaction is refused, as the
        // cross-transaction test shows.
        rate.oid_setEmployee(BigDecimal.ONE);
        rate.setProject(ProjectDO.ceInternal(id(1), rate.get_transaction()));
        rate.setRate(value);
        rate.setValidFrom(Date.valueOf("2026-01-01"));
        return rate;
    }

    /**
     * The rate is created outside any transaction, so save writes the row at once with version 0.
     */
    private static PayRateDO saved(double value) throws Exception {
        PayRateDO rate = fill(PayRateDO.createVirgin(), value);
        rate.save();
        return rate;
    }

    /** The stored row: Employee Project Rate ValidFrom version ("null ..." when there is none). */
    private static String row(Object oid) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String column : new String[] {"Employee", "Project", "Rate", "ValidFrom", "version"}) {
            // The oid is pasted into the SQL, so callers may pass a handle string or a BigDecimal.
            // Columns come out in fixed order: "1 2 42.5 2026-01-01 0" means Employee 1, Project
            // 2, Rate 42.5, ValidFrom, version 0.
            sb.append(sb.length() > 0 ? " " : "").append(TestDatabase.value("select " + column + " from PayRates where oid = " + oid));
        }
        return sb.toString();
    }

    private static String count(String where) throws Exception {
        // The argument carries the table name as well as the condition, for example "PayRates
        // where oid = 7". The result is returned as a string so it compares with "0" or "2".
        return String.valueOf(TestDatabase.value("select count(*) from " + where));
    }

    /** What the DO reads: handle version employee project rate validFrom. */
    private static String fields(PayRateDO rate) throws Exception {
        // Rate is a double, so a rate set as 99 prints as "99.0".
        return rate.get_Handle() + " " + rate.get_Version() + " " + rate.oid_getEmployee() + " " + rate.oid_getProject()
            + " " + rate.getRate() + " " + rate.getValidFrom();
    }

    private static BigDecimal oid(PayRateDO rate) {
        // The BigDecimal form is what createExisting(BigDecimal, DBTransaction) takes.
        return rate.get_OId().toBigDecimal();
    }

    @Test
    void createAndSaveWritesTheRowAndNeedsEmployeeAndProject() throws Exception {
        PayRateDO rate = PayRateDO.createVirgin();
        // References are built with ceInternal and a null transaction, which matches a rate
        // created outside any transaction.
        rate.setEmployee(EmployeeDO.ceInternal(id(1), null));
        rate.setProject(ProjectDO.ceInternal(id(2), null));
        rate.setRate(42.5);
        rate.setValidFrom(Date.valueOf("2026-01-01"));
        rate.save();
        // The handle exists before save and is the oid the row gets. The first insert stores
        // version 0.
        assertEquals("1 2 42.5 2026-01-01 0", row(rate.get_Handle()));
        PayRateDO other = PayRateDO.createVirgin();
        other.oid_setEmployee(new BigDecimal(2));
        other.setProject(ProjectDO.ceInternal(id(1), null));
        other.setRate(7);
        // commit() stores the row just as save() does. ValidFrom was never set, so it is stored as
        // null, and the rate 7 reads back as 7.0.
        other.commit();
        assertEquals("2 1 7.0 null 0", row(other.get_Handle()));

        PayRateDO noEmployee = PayRateDO.createVirgin();
        noEmployee.setProject(ProjectDO.ceInternal(id(1), null));
        // A rate without an Employee reference fails save with RefAssertionException, and likewise
        // one without a Project.
        assertThrows(RefAssertionException.class, noEmployee::save);
        PayRateDO noProject = PayRateDO.createVirgin();
        noProject.oid_setEmployee(BigDecimal.ONE);
        assertThrows(RefAssertionException.class, noProject::save);
        // Neither failing save left a row behind.
        assertEquals("0", count("PayRates where oid in (" + noEmployee.get_Handle() + ", " + noProject.get_Handle() + ")"));
    }

    @Test
    void loadByIdAndByHandleReadsEveryField() throws Exception {
        // The row is inserted with version 3, so the loaded version shows the stored value rather
        // than a fresh 0.
        TestDatabase.sql("insert into PayRates (oid, version, Employee, Project, Rate, ValidFrom) values (100, 3, 1, 2, 12.5, DATE '2026-02-01')");
        PayRateDO rate = PayRateDO.createExisting(new BigDecimal(100));
        assertEquals("100 3 1 2 12.5 2026-02-01", fields(rate));
        assertEquals(id(1), rate.getEmployee().get_OId());
        assertEquals(id(2), rate.getProject().get_OId());
        rate.setRate(99);
        rate.setValidFrom(Date.valueOf("2026-05-05"));
        // These setters change only the in-memory data. The originalData_ getters below still
        // return the loaded values (Rate 12.5, Project 2).
        rate.oid_setProject(BigDecimal.ONE);
        assertEquals("100 3 1 1 99.0 2026-05-05", fields(rate));
        assertEquals("12.5 2026-02-01 1 2 1 2", rate.originalData_getRate() + " " + rate.originalData_getValidFrom() + " "
            + rate.originalData_oid_getEmployee() + " " + rate.originalData_oid_getProject() + " "
            + rate.originalData_getEmployee().get_OId() + " " + rate.originalData_getProject().get_OId());
        // toString shows the current, unsaved values, not the stored ones.
        assertTrue(rate.toString().startsWith(". PayRateDO: OID=100,VERSION=3\n. Employee=1\n. Project=1\n. Rate=99.0\n. ValidFrom=2026-05-05\n"),
            rate.toString());

        // A second load by string handle reads the table, which the unsaved changes above never
        // reached.
        assertEquals("100 3 1 2 12.5 2026-02-01", fields(PayRateDO.createExisting("100")));
        TestDatabase.sql("update PayRates set Rate = 13.5 where oid = 100");
        // reload drops every unsaved change (Project goes back to 2, ValidFrom to 2026-02-01) and
        // picks up the external Rate 13.5.
        rate.reload();
        assertEquals(13.5, rate.getRate());
        assertEquals("100 3 1 2 13.5 2026-02-01", fields(rate));
        // A missing oid and a handle that does not parse as a number both give null instead of an
        // exception.
        assertNull(PayRateDO.createExisting(new BigDecimal(999)));
        assertNull(PayRateDO.createExisting("no number"));
    }

    @Test
    void changeAndSaveRaisesTheVersionByOneUndoRestoresAndAStaleSaveFails() throws Exception {
        PayRateDO rate = saved(10);
        rate.setRate(20);
        rate.save();
        // One save after one change moves the version from 0 to 1, both in the DO and in the row.
        assertEquals(1, rate.get_Version());
        assertEquals("1 1 20.0 2026-01-01 1", row(rate.get_Handle()));

        DBTransaction trans = PayRateDO.createTransaction();
        PayRateDO inTrans = PayRateDO.createExisting(oid(rate), trans);
        inTrans.setRate(30);
        // Inside a transaction, undo restores the last saved rate of 20.
        inTrans.undo();
        assertEquals(20, inTrans.getRate());
        trans.release();
        rate.setRate(31);
        // The same call outside a transaction throws DataObjectException.
        assertThrows(DataObjectException.class, rate::undo);

        PayRateDO first = PayRateDO.createExisting(oid(rate));
        PayRateDO second = PayRateDO.createExisting(oid(rate));
        first.setRate(40);
        first.save();
        second.setRate(50);
        // Both DOs loaded version 1. first's save made the row version 2, so second's save against
        // version 1 fails with SQLException. The row keeps 40, and rate's unsaved 31 is never
        // written.
        assertThrows(SQLException.class, second::save);
        assertEquals("1 1 40.0 2026-01-01 2", row(rate.get_Handle()));
    }

    @Test
    void deleteTakesItsWorkSheetsAndUnDeleteBringsTheRowBack() throws Exception {
        PayRateDO rate = saved(15);
        String handle = rate.get_Handle();
        // Two worksheets reference the rate, so the delete below has dependents to remove.
        TestDatabase.sql("insert into WorkSheets (oid, version, PayRate) values (400, 0, " + handle + ")",
            "insert into WorkSheets (oid, version, PayRate) values (401, 0, " + handle + ")");
        rate.delete();
        assertEquals("0", count("PayRates where oid = " + handle));
        // Deleting the rate also removed both worksheets that point at it.
        assertEquals("0", count("WorkSheets where oid in (400, 401)"));
        // Once deleted, the DO refuses changes.
        assertThrows(DataObjectException.class, () -> rate.setRate(16));
        rate.unDelete();
        // unDelete inserts the row again with the DO's values and version 0.
        assertEquals("1 1 15.0 2026-01-01 0", row(handle));
        assertEquals("15.0", String.valueOf(PayRateDO.createExisting(handle).getRate()));
    }

    @Test
    void writeXmlGivesOneWellFormedRowWithTheValues() throws Exception {
        TestDatabase.sql("insert into PayRates (oid, version, Employee, Project, Rate, ValidFrom) values (110, 2, 2, 1, 8.25, DATE '2026-03-15')");
        StringWriter out = new StringWriter();
        PayRateDO.createExisting(new BigDecimal(110)).writeXML(out);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets elements be found by the JDBC WebRowSet namespace URI instead
        // of by prefix.
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(out.toString())));
        String ns = "http://java.sun.com/xml/ns/jdbc";
        assertEquals(1, doc.getElementsByTagNameNS(ns, "currentRow").getLength());
        NodeList values = doc.getElementsByTagNameNS(ns, "columnValue");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.getLength(); i++) {
            sb.append(i > 0 ? " " : "").append(values.item(i).getTextContent());
        }
        // Column values come in table order: oid, version, Employee, Project, Rate, ValidFrom.
        assertEquals("110 2 2 1 8.25 2026-03-15", sb.toString());
        // The command element holds a select bound to both oid and version.
        assertEquals("SELECT * FROM PayRates WHERE oid=110 AND version=2", doc.getElementsByTagNameNS(ns, "command").item(0).getTextContent());
    }

    @Test
    void copiesHoldTheStoredDataAndCloneUniqueSavesANewRow() throws Exception {
        PayRateDO orig = saved(25);
        orig.setRate(26);
        // The copy shares the oid and holds the stored rate 25, not orig's unsaved 26.
        PayRateDO copy = PayRateDO.createCopy(orig);
        assertEquals(orig.get_OId(), copy.get_OId());
        assertEquals("1 1 25.0 2026-01-01", copy.oid_getEmployee() + " " + copy.oid_getProject() + " " + copy.getRate() + " " + copy.getValidFrom());
        assertTrue(copy.isPersistent());

        // cloneUnique takes the current values, including the unsaved 26, under a new oid. Its
        // save inserts a new row with version 0 and leaves orig's row untouched.
        PayRateDO clone = (PayRateDO) orig.cloneUnique();
        clone.save();
        assertNotEquals(orig.get_OId(), clone.get_OId());
        assertEquals("1 1 26.0 2026-01-01 0", row(clone.get_Handle()));
        assertEquals("1 1 25.0 2026-01-01 0", row(orig.get_Handle()));
        // The original still writes only the column it changed.
        TestDatabase.sql("update PayRates set ValidFrom = DATE '2026-06-01' where oid = " + orig.get_Handle());
        // The SQL update left the version at 0, so orig's version check passes and the save raises
        // it to 1.
        orig.save();
        assertEquals("1 1 26.0 2026-06-01 1", row(orig.get_Handle()));
    }

    @Test
    void aTransactionWritesOnCommitNothingOnRollbackAndTouchRaisesTheVersion() throws Exception {
        DBTransaction trans = PayRateDO.createTransaction();
        PayRateDO a = fill(PayRateDO.createVirgin(trans), 31);
        a.save();
        PayRateDO b = fill(PayRateDO.createVirgin(trans), 32);
        // save() on a DO created in a transaction and save(trans) both only queue the insert.
        // Nothing reaches the table until commit.
        b.save(trans);
        String both = "PayRates where oid in (" + a.get_Handle() + ", " + b.get_Handle() + ")";
        assertEquals("0", count(both));
        trans.commit();
        trans.release();
        assertEquals("2", count(both));

        PayRateDO kept = saved(34);
        DBTransaction undone = PayRateDO.createTransaction();
        PayRateDO changed = PayRateDO.createExisting(oid(a), undone);
        changed.setRate(35);
        changed.save();
        PayRateDO.createExisting(oid(kept), undone).delete();
        // write() sends the queued update and delete to the database inside the transaction. The
        // rollback below still undoes them, as the rows for a and kept show.
        undone.write();
        PayRateDO added = fill(PayRateDO.createVirgin(undone), 33);
        added.save();
        // rollback discards the written work and the later insert of added. The same transaction
        // then stays usable for after, which is committed.
        undone.rollback();
        PayRateDO after = fill(PayRateDO.createVirgin(undone), 36);
        after.save();
        undone.commit();
        undone.release();
        assertEquals("1 1 36.0 2026-01-01 0", row(after.get_Handle()));
        assertEquals("0", count("PayRates where oid = " + added.get_Handle()));
        assertEquals("1 1 31.0 2026-01-01 0", row(a.get_Handle()));
        assertEquals("1 1 34.0 2026-01-01 0", row(kept.get_Handle()));

        DBTransaction locking = PayRateDO.createTransaction();
        PayRateDO touched = PayRateDO.createExisting(oid(b), locking);
        touched.doLock();
        // doLock followed by doTouch raises the version to 1 without changing any data.
        touched.doTouch();
        locking.commit();
        locking.release();
        assertEquals("1 1 32.0 2026-01-01 1", row(b.get_Handle()));
        assertEquals(1, touched.get_Version());
    }

    @Test
    void cacheAdministrationWithNothingCached() throws Exception {
        // refreshCache resets the statistics, as the zero counts at the end show, so the counts
        // checked below cover only operations after this call.
        PayRateDO.refreshCache();
        PayRateDO rate = saved(50);
        String handle = rate.get_Handle();
        rate.setRate(51);
        rate.save();
        PayRateDO loaded = PayRateDO.createExisting(handle);
        TestDatabase.sql("update PayRates set Rate = 52, version = version + 1 where oid = " + handle);
        loaded.refresh();
        // refresh reads the external update. The version is 2 because the save made it 1 and the
        // SQL added one more.
        assertEquals("52.0 2", loaded.getRate() + " " + loaded.get_Version());

        PayRateDO.evict(new PayRateDataStruct[] {loaded.get_DataStruct()});
        PayRateDO.evict(TestDatabase.DB, new String[] {handle});
        // System.out is swapped for a buffer and restored in finally, so the check below sees only
        // what refresh(String) printed.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            PayRateDO.refresh("oid = " + handle);
        } finally {
            System.setOut(out);
        }
        assertEquals("", printed.toString());
        assertEquals("52.0", String.valueOf(PayRateDO.createExisting(handle).getRate()));
        loaded.delete();

        Statistics stats = PayRateDO.get_statistics();
        // The insert, update and delete are the single save of a new rate, the save after
        // setRate(51) and loaded.delete().
        assertEquals("1 1 1 3", stats.getInsertNum() + " " + stats.getUpdateNum() + " " + stats.getDeleteNum() + " " + stats.getQueryByOIdNum());
        PayRateDO.refreshCache();
        stats = PayRateDO.get_statistics();
        assertEquals("0 0 0 0", stats.getInsertNum() + " " + stats.getUpdateNum() + " " + stats.getDeleteNum() + " " + stats.getQueryByOIdNum());

        PayRateDO.disableCaching();
        // While caching is disabled, readCacheConfiguration throws CacheObjectException. After
        // enableCaching the same call succeeds.
        assertThrows(CacheObjectException.class, () -> PayRateDO.readCacheConfiguration(TestDatabase.DB));
        PayRateDO.enableCaching();
        PayRateDO.readCacheConfiguration(TestDatabase.DB);
    }

    @Test
    void workSheetsOfAPayRate() throws Exception {
        PayRateDO two = saved(60);
        PayRateDO one = saved(61);
        PayRateDO none = saved(62);
        // two gets two sheets, one gets one and none gets none, covering the multiple, single and
        // empty cases.
        TestDatabase.sql("insert into WorkSheets (oid, version, PayRate) values (500, 0, " + two.get_Handle() + ")",
            "insert into WorkSheets (oid, version, PayRate) values (501, 0, " + two.get_Handle() + ")",
            "insert into WorkSheets (oid, version, PayRate) values (502, 0, " + one.get_Handle() + ")");
        // A TreeSet compares the handles whatever order the array returns them in.
        Set<String> handles = new TreeSet<String>();
        for (WorkSheetDO sheet : two.getWorkSheetDOArray()) {
            handles.add(sheet.get_Handle());
        }
        assertEquals(Set.of("500", "501"), handles);
        assertEquals(2, two.getWorkSheetDOArrayCount());
        // getWorkSheetDO throws when more than one sheet matches, returns the sheet when exactly
        // one does, and returns null when there are none.
        assertThrows(NonUniqueQueryException.class, two::getWorkSheetDO);
        assertEquals("502", one.getWorkSheetDO().get_Handle());
        assertNull(none.getWorkSheetDO());
        assertEquals(0, none.getWorkSheetDOArray().length);

        WorkSheetDO sheet = WorkSheetDO.createVirgin();
        sheet.setWorkingDate(Date.valueOf("2026-04-01"));
        // addWorkSheetDO points the sheet at this rate and saves it, so the row already holds the
        // rate's handle and the working date.
        none.addWorkSheetDO(sheet);
        assertEquals(none.get_Handle() + " 2026-04-01", TestDatabase.value("select PayRate from WorkSheets where oid = " + sheet.get_Handle())
            + " " + TestDatabase.value("select WorkingDate from WorkSheets where oid = " + sheet.get_Handle()));
        assertEquals(1, none.getWorkSheetDOArrayCount());
        WorkSheetDO other = WorkSheetDO.createExisting(new BigDecimal(502));
        // Removing a sheet that belongs to another rate throws and leaves row 502 in place.
        assertThrows(DataObjectException.class, () -> none.removeWorkSheetDO(other));
        assertEquals("1", count("WorkSheets where oid = 502"));
        none.removeWorkSheetDO(sheet);
        assertEquals("0", count("WorkSheets where oid = " + sheet.get_Handle()));
        assertEquals(0, none.getWorkSheetDOArrayCount());
    }

    @Test
    void workSheetCallsInATransactionSeeOnlyThisPayRatesSheets() throws Exception {
        PayRateDO rate = saved(63);
        PayRateDO other = saved(64);
        DBTransaction trans = PayRateDO.createTransaction();
        PayRateDO inTrans = PayRateDO.createExisting(oid(rate), trans);
        PayRateDO otherInTrans = PayRateDO.createExisting(oid(other), trans);
        // other gets a sheet in the same transaction, so the count at the end shows that removing
        // rate's sheet leaves it alone.
        otherInTrans.addWorkSheetDO(WorkSheetDO.createVirgin(trans), trans);
        WorkSheetDO sheet = WorkSheetDO.createVirgin(trans);
        inTrans.addWorkSheetDO(sheet, trans);
        // The getters return the very instance added in the transaction. The table is still empty
        // because nothing is committed yet.
        assertSame(sheet, inTrans.getWorkSheetDO());
        assertEquals("0", count("WorkSheets where PayRate = " + rate.get_Handle()));
        WorkSheetDO[] sheets = inTrans.getWorkSheetDOArray();
        assertEquals(1, sheets.length);
        assertSame(sheet, sheets[0]);
        inTrans.removeWorkSheetDO(sheet, trans);
        assertEquals(0, inTrans.getWorkSheetDOArray().length);
        assertEquals(1, otherInTrans.getWorkSheetDOArrayCount());
        trans.commit();
        trans.release();
        // After commit, rate has no sheets and other has exactly one.
        assertEquals("0 1", count("WorkSheets where PayRate = " + rate.get_Handle()) + " " + count("WorkSheets where PayRate = " + other.get_Handle()));
    }

    @Test
    void referencesAndSavesOfAnotherTransactionAreRefused() throws Exception {
        DBTransaction mine = PayRateDO.createTransaction();
        DBTransaction theirs = PayRateDO.createTransaction();
        PayRateDO rate = PayRateDO.createVirgin(mine);
        // An Employee or Project DO bound to a different transaction is refused with
        // DataObjectException.
        assertThrows(DataObjectException.class, () -> rate.setEmployee(EmployeeDO.ceInternal(id(1), theirs)));
        assertThrows(DataObjectException.class, () -> rate.setProject(ProjectDO.ceInternal(id(1), theirs)));
        // A reference with no transaction is accepted, and so is one bound to the rate's own
        // transaction.
        rate.setEmployee(EmployeeDO.ceInternal(id(2), null));
        rate.setProject(ProjectDO.ceInternal(id(2), mine));
        // Saving under a transaction other than the rate's own throws DatabaseManagerException.
        assertThrows(DatabaseManagerException.class, () -> rate.save(theirs));
        rate.save(mine);
        mine.commit();
        // Rate was never set, so it is stored as 0.0, and ValidFrom as null.
        assertEquals("2 2 0.0 null 0", row(rate.get_Handle()));
        mine.release();
        theirs.release();
    }

    @Test
    void staleDeletesAndLocksFail() throws Exception {
        PayRateDO rate = saved(90);
        String handle = rate.get_Handle();
        TestDatabase.sql("update PayRates set version = 5 where oid = " + handle);
        // The DO still holds version 0 while the row says 5, so delete fails with SQLException.
        assertThrows(SQLException.class, rate::delete);
        DBTransaction trans = PayRateDO.createTransaction();
        PayRateDO locked = PayRateDO.createExisting(oid(rate), trans);
        TestDatabase.sql("update PayRates set version = 6 where oid = " + handle);
        // The DO loaded version 5 before the row was moved to 6, so doLock fails. The row keeps
        // its data and version 6.
        assertThrows(SQLException.class, locked::doLock);
        trans.release();
        assertEquals("1 1 90.0 2026-01-01 6", row(handle));
    }
}
