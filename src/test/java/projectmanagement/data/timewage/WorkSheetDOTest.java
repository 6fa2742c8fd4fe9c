/*
 * Exercises WorkSheetDO against the shared test database. start() seeds employee 1, project 2 and
 * pay rates 10 (rate 40.0) and 11 (rate 50.0), and the sheets point at those rates through RATE
 * and OTHER_RATE. saved builds and stores a fully filled sheet. row reads the stored columns over
 * its own JDBC connection, so each assertion compares the DO with committed table data. Tests
 * cover saving, loading, versions and stale checks, delete and undelete, XML export, copies,
 * transactions, locking, cache administration, column-wise updates, null and boundary values, and
 * pay-rate references across transactions.
 */
package projectmanagement.data.timewage;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.enhydra.dods.DODS;
import org.enhydra.dods.statistics.Statistics;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.dods.builder.generator.query.DataObjectException;
import com.lutris.dods.builder.generator.query.RefAssertionException;

import projectmanagement.data.TestDatabase;

class WorkSheetDOTest {
    /**
     * These are the oids of the two seeded pay rates. They serve both as createExisting keys and
     * as expected PayRate column values.
     */
    private static final BigDecimal RATE = new BigDecimal(10);
    private static final BigDecimal OTHER_RATE = new BigDecimal(11);

    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start();
        // The pay rates reference employee 1 and project 2, so those rows are inserted first.
        TestDatabase.sql("insert into Employees (oid, version) values (1, 0)",
            "insert into Projects (oid, version) values (2, 0)",
            "insert into PayRates (oid, version, Employee, Project, Rate, ValidFrom) values (10, 0, 1, 2, 40.0, DATE '2026-01-01')",
            "insert into PayRates (oid, version, Employee, Project, Rate, ValidFrom) values (11, 0, 1, 2, 50.0, DATE '2026-02-01')");
    }

    /** A saved sheet on pay rate 10: 2026-03-01, 08:00-16:30, the comment, "site visit" for the client. */
    private static WorkSheetDO saved(String comment) throws Exception {
        WorkSheetDO sheet = WorkSheetDO.createVirgin();
        // The pay rate is loaded outside any transaction, matching the sheet, which was also
        // created without one.
        sheet.setPayRate(PayRateDO.createExisting(RATE));
        sheet.setWorkingDate(Date.valueOf("2026-03-01"));
        sheet.setTimeStarted(Time.valueOf("08:00:00"));
        sheet.setTimeFinished(Time.valueOf("16:30:00"));
        sheet.setPersonalComment(comment);
        sheet.setCommentForClient("site visit");
        sheet.save();
        return sheet;
    }

    private static BigDecimal id(WorkSheetDO sheet) {
        return sheet.get_OId().toBigDecimal();
    }

    /** The stored row: version|PayRate|WorkingDate|TimeStarted|TimeFinished|PersonalComment|CommentForClient, or null. */
    private static String row(Object oid) throws Exception {
        // The connection is separate from every DO transaction, so it sees only committed rows. A
        // sheet saved in an uncommitted transaction reads as null.
        try (Connection c = DODS.getDatabaseManager().findLogicalDatabase(TestDatabase.DB).newConnection();
             ResultSet rs = c.createStatement().executeQuery("select version, PayRate, WorkingDate, TimeStarted,"
                 + " TimeFinished, PersonalComment, CommentForClient from WorkSheets where oid = " + oid)) {
            // A missing row gives null. Tests use this to check deleted, failed or rolled-back
            // sheets.
            if (!rs.next()) {
                return null;
            }
            StringBuilder sb = new StringBuilder(rs.getString(1));
            for (int i = 2; i <= 7; i++) {
                // StringBuilder turns a null column into "null", while an empty string stays
                // empty. So "null|" marks an unset comment and a trailing "|" with nothing after
                // it marks "".
                sb.append('|').append(rs.getString(i));
            }
            return sb.toString();
        }
    }

    @Test
    void createAndSaveWritesTheRowAndNeedsAPayRate() throws Exception {
        WorkSheetDO sheet = saved("day one");
        assertTrue(sheet.isPersistent());
        // After a successful save, the sheet is persistent and not dirty.
        assertFalse(sheet.isDirty());
        assertEquals("0|10|2026-03-01|08:00:00|16:30:00|day one|site visit", row(sheet.get_OId()));

        WorkSheetDO orphan = WorkSheetDO.createVirgin();
        orphan.setPersonalComment("no pay rate");
        // A sheet without a pay rate fails save with RefAssertionException and stores nothing.
        assertThrows(RefAssertionException.class, orphan::save);
        assertNull(row(orphan.get_OId()));
    }

    @Test
    void loadByIdAndByHandleReadsEverythingBack() throws Exception {
        BigDecimal id = id(saved("day one"));
        // Loading by BigDecimal and by string handle must give the same values, so both results
        // run through the same checks.
        WorkSheetDO[] loaded = {WorkSheetDO.createExisting(id), WorkSheetDO.createExisting(id.toString())};
        for (WorkSheetDO sheet : loaded) {
            assertEquals(Date.valueOf("2026-03-01"), sheet.getWorkingDate());
            assertEquals(Time.valueOf("08:00:00"), sheet.getTimeStarted());
            assertEquals(Time.valueOf("16:30:00"), sheet.getTimeFinished());
            assertEquals("day one", sheet.getPersonalComment());
            assertEquals("site visit", sheet.getCommentForClient());
            assertEquals(RATE, sheet.oid_getPayRate());
            // getPayRate resolves the referenced DO, whose rate of 40.0 comes from seeded pay rate
            // 10.
            assertEquals(40.0, sheet.getPayRate().getRate());
            assertEquals(RATE, sheet.originalData_getPayRate().get_OId().toBigDecimal());
            assertEquals("day one", sheet.originalData_getPersonalComment());
            assertEquals(0, sheet.get_Version());
            assertTrue(sheet.isPersistent());
            assertFalse(sheet.isDirty());
        }
        // toString lists oid, version and every column in table order.
        assertTrue(loaded[0].toString().startsWith(". WorkSheetDO: OID=" + id + ",VERSION=0\n. PayRate=10\n"
            + ". WorkingDate=2026-03-01\n. TimeStarted=08:00:00\n. TimeFinished=16:30:00\n"
            + ". PersonalComment=day one\n. CommentForClient=site visit\n"));
        assertNull(WorkSheetDO.createExisting(new BigDecimal(999)));
        // A missing oid and an unparsable handle both give null.
        assertNull(WorkSheetDO.createExisting("no number"));
    }

    @Test
    void changeAndSaveRaisesTheVersionByOne() throws Exception {
        WorkSheetDO sheet = WorkSheetDO.createExisting(id(saved("before")));
        sheet.setTimeFinished(Time.valueOf("17:00:00"));
        sheet.setPersonalComment("after");
        sheet.setPayRate(PayRateDO.createExisting(OTHER_RATE));
        assertEquals("before", sheet.originalData_getPersonalComment());
        // Before save, the originalData_ getters still return the loaded comment and pay rate.
        assertEquals(RATE, sheet.originalData_oid_getPayRate());
        sheet.save();
        assertEquals(1, sheet.get_Version());
        // After save, the original data is the newly saved data, and the version is 1.
        assertEquals("after", sheet.originalData_getPersonalComment());
        assertEquals(50.0, sheet.getPayRate().getRate());
        assertEquals("1|11|2026-03-01|08:00:00|17:00:00|after|site visit", row(sheet.get_OId()));
    }

    @Test
    void undoInATransactionGoesBackToTheSavedValues() throws Exception {
        BigDecimal id = id(saved("saved"));
        WorkSheetDO outside = WorkSheetDO.createExisting(id);
        outside.setPersonalComment("changed");
        // Outside a transaction, undo throws even though the DO has unsaved changes.
        assertThrows(DataObjectException.class, outside::undo);

        DBTransaction trans = WorkSheetDO.createTransaction();
        try {
            WorkSheetDO sheet = WorkSheetDO.createExisting(id, trans);
            sheet.setPersonalComment("changed");
            sheet.setTimeStarted(Time.valueOf("09:00:00"));
            // Inside a transaction, undo restores both changed columns to their saved values.
            sheet.undo();
            assertEquals("saved", sheet.getPersonalComment());
            assertEquals(Time.valueOf("08:00:00"), sheet.getTimeStarted());
            sheet.save();
            trans.commit();
        } finally {
            trans.release();
        }
        // Only the columns after the version are checked. The values match the original save.
        assertTrue(row(id).endsWith("|10|2026-03-01|08:00:00|16:30:00|saved|site visit"), row(id));
    }

    @Test
    void saveAndDeleteOfAStaleVersionFail() throws Exception {
        BigDecimal id = id(saved("first"));
        WorkSheetDO a = WorkSheetDO.createExisting(id);
        WorkSheetDO b = WorkSheetDO.createExisting(id);
        a.setPersonalComment("by a");
        a.save();
        b.setPersonalComment("by b");
        // a's save raised the row to version 1, so b, still holding version 0, fails with
        // SQLException.
        assertThrows(SQLException.class, b::save);
        WorkSheetDO c = WorkSheetDO.createExisting(id);
        TestDatabase.sql("update WorkSheets set version = 7 where oid = " + id);
        // c loaded version 1, but the row now says 7, so delete fails. The row keeps a's comment.
        assertThrows(SQLException.class, c::delete);
        assertEquals("7|10|2026-03-01|08:00:00|16:30:00|by a|site visit", row(id));
    }

    @Test
    void deleteRemovesTheRowAndUnDeletePutsItBack() throws Exception {
        WorkSheetDO sheet = saved("to delete");
        String stored = row(sheet.get_OId());
        sheet.delete();
        assertTrue(sheet.isDeleted());
        assertNull(row(sheet.get_OId()));
        // Once the row is gone, a fresh load gives null.
        assertNull(WorkSheetDO.createExisting(id(sheet)));
        sheet.unDelete();
        assertFalse(sheet.isDeleted());
        // unDelete puts back exactly the stored row, version included.
        assertEquals(stored, row(sheet.get_OId()));
        assertEquals("to delete", WorkSheetDO.createExisting(id(sheet)).getPersonalComment());
    }

    @Test
    void deleteAndUnDeleteInOneTransactionKeepTheRowWithTheDOsValues() throws Exception {
        BigDecimal id = id(saved("kept"));
        TestDatabase.sql("insert into PayRates (oid, version, Employee, Project, Rate, ValidFrom) values (12, 0, 1, 2, 10.0, DATE '2026-01-01')");
        DBTransaction trans = WorkSheetDO.createTransaction();
        WorkSheetDO sheet;
        WorkSheetDO fresh;
        PayRateDO rate;
        try {
            sheet = WorkSheetDO.createExisting(id, trans);
            sheet.delete();
            // Inside one transaction, delete followed by unDelete leaves the row as it was.
            sheet.unDelete();
            rate = PayRateDO.createExisting(new BigDecimal(12), trans);
            rate.delete(trans);
            rate.setRate(30);
            // The rate changed between delete and unDelete, and the commit stores 30. The
            // reinserted row carries the DO's current values.
            rate.unDelete(trans);
            fresh = WorkSheetDO.createVirgin(trans);
            fresh.setPayRate(PayRateDO.createExisting(RATE, trans));
            fresh.setWorkingDate(Date.valueOf("2026-03-09"));
            fresh.save(trans);
            fresh.delete(trans);
            // A sheet that is saved, deleted and undeleted in one transaction is stored on commit.
            // Its unset times and comments are null.
            fresh.unDelete(trans);
            trans.commit();
        } finally {
            trans.release();
        }
        assertEquals("0|10|2026-03-01|08:00:00|16:30:00|kept|site visit", row(id));
        assertEquals(30.0, ((Number) TestDatabase.value("select Rate from PayRates where oid = 12")).doubleValue());
        assertEquals("0|10|2026-03-09|null|null|null|null", row(fresh.get_OId()));
        assertTrue(sheet.isPersistent() && rate.isPersistent() && fresh.isPersistent());
    }

    @Test
    void writeXMLWritesAWellFormedEscapedRow() throws Exception {
        // The comment contains <, & and quotes. writeXML must escape them for the output to parse
        // and to give back the exact text.
        WorkSheetDO sheet = saved("a < b & \"c\"");
        StringWriter w = new StringWriter();
        sheet.writeXML(w);
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(w.toString())));
        // The parser is not namespace-aware, so elements are found by their prefixed names.
        NodeList values = doc.getElementsByTagName("wrs:columnValue");
        List<String> got = new ArrayList<>();
        for (int i = 0; i < values.getLength(); i++) {
            got.add(values.item(i).getTextContent());
        }
        // Values come in table order: oid, version, PayRate, WorkingDate, TimeStarted,
        // TimeFinished, PersonalComment, CommentForClient.
        assertEquals(List.of(id(sheet).toString(), "0", "10", "2026-03-01", "08:00:00", "16:30:00", "a < b & \"c\"",
            "site visit"), got);
        assertEquals("SELECT * FROM WorkSheets WHERE oid=" + id(sheet) + " AND version=0",
            doc.getElementsByTagName("wrs:command").item(0).getTextContent());
    }

    @Test
    void copiesHoldTheSameRowAndCloneUniqueSavesANewOne() throws Exception {
        WorkSheetDO sheet = saved("original");
        DBTransaction trans = WorkSheetDO.createTransaction();
        try {
            // A copy made in a transaction shares the oid, so its save updates the original row,
            // raising it to version 1 on commit.
            WorkSheetDO copy = WorkSheetDO.createCopy(sheet, trans);
            assertEquals(sheet.get_OId(), copy.get_OId());
            assertEquals("original", copy.getPersonalComment());
            assertTrue(copy.isPersistent());
            copy.setPersonalComment("changed in a copy");
            copy.save();
            trans.commit();
        } finally {
            trans.release();
        }
        assertEquals("1|10|2026-03-01|08:00:00|16:30:00|changed in a copy|site visit", row(sheet.get_OId()));

        // The clone comes from a fresh load, gets a new oid and is not persistent. Its save
        // inserts a new row at version 0 and leaves the source row alone.
        WorkSheetDO clone = (WorkSheetDO) WorkSheetDO.createExisting(id(sheet)).cloneUnique();
        assertNotEquals(sheet.get_OId(), clone.get_OId());
        assertFalse(clone.isPersistent());
        assertEquals("changed in a copy", clone.getPersonalComment());
        clone.save();
        assertEquals("0|10|2026-03-01|08:00:00|16:30:00|changed in a copy|site visit", row(clone.get_OId()));
        assertEquals("1|10|2026-03-01|08:00:00|16:30:00|changed in a copy|site visit", row(sheet.get_OId()));
    }

    @Test
    void aTransactionWritesOnCommitAndNothingOnRollback() throws Exception {
        DBTransaction trans = WorkSheetDO.createTransaction();
        WorkSheetDO kept;
        WorkSheetDO dropped;
        try {
            kept = WorkSheetDO.createVirgin(trans);
            kept.setPayRate(PayRateDO.createExisting(RATE, trans));
            kept.setWorkingDate(Date.valueOf("2026-03-05"));
            kept.save(trans);
            // The insert is queued in the transaction and is invisible until commit.
            assertNull(row(kept.get_OId()));
            trans.commit();
            dropped = WorkSheetDO.createVirgin(trans);
            dropped.setPayRate(PayRateDO.createExisting(RATE, trans));
            // dropped was created in the transaction, so save() without an argument also only
            // queues. The rollback then discards it, leaving no row and a non-persistent DO.
            dropped.save();
            trans.rollback();
        } finally {
            trans.release();
        }
        assertEquals("0|10|2026-03-05|null|null|null|null", row(kept.get_OId()));
        assertTrue(kept.isPersistent());
        assertNull(row(dropped.get_OId()));
        assertFalse(dropped.isPersistent());
    }

    @Test
    void doTouchRaisesTheVersionAndDoLockFailsOnAChangedRow() throws Exception {
        BigDecimal id = id(saved("locked"));
        DBTransaction trans = WorkSheetDO.createTransaction();
        try {
            WorkSheetDO sheet = WorkSheetDO.createExisting(id, trans);
            sheet.doLock();
            // doLock leaves the version unchanged, and doTouch raises it from 0 to 1.
            assertEquals(0, sheet.get_Version());
            sheet.doTouch();
            assertEquals(1, sheet.get_Version());
            trans.commit();
        } finally {
            trans.release();
        }
        assertEquals("1|10|2026-03-01|08:00:00|16:30:00|locked|site visit", row(id));

        trans = WorkSheetDO.createTransaction();
        try {
            WorkSheetDO stale = WorkSheetDO.createExisting(id, trans);
            TestDatabase.sql("update WorkSheets set version = 4 where oid = " + id);
            // The DO loaded version 1, but the row now says 4, so both doLock and doTouch fail.
            // The row keeps version 4.
            assertThrows(SQLException.class, stale::doLock);
            assertThrows(SQLException.class, stale::doTouch);
        } finally {
            trans.release();
        }
        assertEquals(4, TestDatabase.value("select version from WorkSheets where oid = " + id));
    }

    @Test
    void cacheAdministrationLeavesEveryReadToTheDatabase() throws Exception {
        // refreshCache resets the counters. The same Statistics object later shows the counts from
        // this test's operations.
        WorkSheetDO.refreshCache();
        Statistics statistics = WorkSheetDO.get_statistics();
        assertEquals(0, statistics.getInsertNum());
        WorkSheetDO sheet = saved("stored");
        BigDecimal id = id(sheet);
        WorkSheetDO.disableCaching();
        WorkSheetDO.enableCaching();
        sheet.evict();
        WorkSheetDO.evict(TestDatabase.DB, new String[] {id.toString()});
        TestDatabase.sql("update WorkSheets set PersonalComment = 'by sql' where oid = " + id);
        // After the evictions, a fresh load sees the SQL change, while the existing sheet keeps
        // its old value until refreshed.
        assertEquals("by sql", WorkSheetDO.createExisting(id).getPersonalComment());
        assertEquals("stored", sheet.getPersonalComment());
        sheet.refresh();
        assertEquals("by sql", sheet.getPersonalComment());
        TestDatabase.sql("update WorkSheets set CommentForClient = 'again' where oid = " + id);
        // Refreshing an array of sheets and reload both pick up later external changes, just as
        // refresh did.
        WorkSheetDO.refresh(new WorkSheetDO[] {sheet});
        assertEquals("again", sheet.getCommentForClient());
        TestDatabase.sql("update WorkSheets set CommentForClient = 'reloaded' where oid = " + id);
        sheet.reload();
        assertEquals("reloaded", sheet.getCommentForClient());
        sheet.setTimeFinished(Time.valueOf("18:00:00"));
        sheet.save();
        // Only the first save and the final save are counted, as one insert and one update. The
        // refreshes and the reload add to neither.
        assertEquals(1, statistics.getInsertNum());
        assertEquals(1, statistics.getUpdateNum());
        assertEquals(0, statistics.getDeleteNum());
    }

    @Test
    void saveWritesOnlyTheColumnsThatChanged() throws Exception {
        BigDecimal id = id(saved("mine"));
        WorkSheetDO sheet = WorkSheetDO.createExisting(id);
        TestDatabase.sql("update WorkSheets set CommentForClient = 'by sql' where oid = " + id);
        sheet.setPersonalComment("mine");
        // Setting a column to the value it already holds does not make the DO dirty.
        sheet.setWorkingDate(Date.valueOf("2026-03-01"));
        assertFalse(sheet.isDirty());
        sheet.save();
        // A save with no dirty columns writes nothing, so the SQL change survives and the version
        // stays 0.
        assertEquals("0|10|2026-03-01|08:00:00|16:30:00|mine|by sql", row(id));
        sheet.setPersonalComment("changed");
        sheet.save();
        // Only PersonalComment is written, which raises the version to 1. The DO still holds "site
        // visit" because it was not reloaded.
        assertEquals("1|10|2026-03-01|08:00:00|16:30:00|changed|by sql", row(id));
        assertEquals("site visit", sheet.getCommentForClient());
    }

    @Test
    void cloneUniqueLeavesTheOriginalsUnchangedColumnsAlone() throws Exception {
        BigDecimal id = id(saved("original"));
        WorkSheetDO sheet = WorkSheetDO.createExisting(id);
        // The clone is discarded. The call still leaves the source's change tracking intact, so
        // its save writes only PersonalComment.
        sheet.cloneUnique();
        TestDatabase.sql("update WorkSheets set CommentForClient = 'by sql' where oid = " + id);
        sheet.setPersonalComment("changed");
        sheet.save();
        assertEquals("1|10|2026-03-01|08:00:00|16:30:00|changed|by sql", row(id));
    }

    @Test
    void datesTimesAndNullsRoundTripExactly() throws Exception {
        WorkSheetDO sheet = WorkSheetDO.createVirgin();
        // oid_setPayRate sets the reference by raw oid, with no DO loaded.
        sheet.oid_setPayRate(OTHER_RATE);
        sheet.setWorkingDate(Date.valueOf("1999-12-31"));
        sheet.setTimeStarted(Time.valueOf("00:00:00"));
        sheet.setTimeFinished(Time.valueOf("23:59:59"));
        sheet.setCommentForClient("");
        sheet.save();
        // The empty CommentForClient is stored as "", while the never-set PersonalComment stays
        // null. The boundary times round-trip unchanged.
        assertEquals("0|11|1999-12-31|00:00:00|23:59:59|null|", row(sheet.get_OId()));
        WorkSheetDO loaded = WorkSheetDO.createExisting(id(sheet));
        assertEquals(Date.valueOf("1999-12-31"), loaded.getWorkingDate());
        assertEquals(Time.valueOf("00:00:00"), loaded.getTimeStarted());
        assertEquals(Time.valueOf("23:59:59"), loaded.getTimeFinished());
        assertNull(loaded.getPersonalComment());
        assertEquals("", loaded.getCommentForClient());
        loaded.setTimeStarted(null);
        // Setting a time to null writes null and raises the version to 1.
        loaded.save();
        assertEquals("1|11|1999-12-31|null|23:59:59|null|", row(sheet.get_OId()));
    }

    @Test
    void aSheetSavesItsNewPayRateButRefusesOneOfAnotherTransaction() throws Exception {
        PayRateDO rate = PayRateDO.createVirgin();
        rate.oid_setEmployee(new BigDecimal(1));
        rate.oid_setProject(new BigDecimal(2));
        rate.setRate(60.0);
        rate.setValidFrom(Date.valueOf("2026-04-01"));
        WorkSheetDO sheet = WorkSheetDO.createVirgin();
        sheet.setPayRate(rate);
        sheet.setPersonalComment("new rate");
        // The new pay rate was never saved itself. Saving the sheet also inserts the rate, which
        // then reads 60.0 from the table.
        sheet.save();
        assertEquals(60.0, TestDatabase.value("select Rate from PayRates where oid = " + rate.get_OId()));
        assertEquals("0|" + rate.get_OId() + "|null|null|null|new rate|null", row(sheet.get_OId()));

        DBTransaction one = WorkSheetDO.createTransaction();
        DBTransaction two = WorkSheetDO.createTransaction();
        try {
            WorkSheetDO inOne = WorkSheetDO.createVirgin(one);
            PayRateDO inTwo = PayRateDO.createExisting(RATE, two);
            // A pay rate bound to another transaction is refused with DataObjectException.
            assertThrows(DataObjectException.class, () -> inOne.setPayRate(inTwo));
            inOne.setPayRate(PayRateDO.createExisting(RATE, one));
            // Saving under a transaction other than the sheet's own throws
            // DatabaseManagerException, so committing two writes nothing for inOne.
            assertThrows(DatabaseManagerException.class, () -> inOne.save(two));
            two.commit();
            assertNull(row(inOne.get_OId()));
        } finally {
            one.release();
            two.release();
        }
    }
}
