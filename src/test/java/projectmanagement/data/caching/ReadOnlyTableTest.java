/*
 * Marks the pay rate and work sheet tables read-only and puts in a pay rate with oid 10 and one
 * work sheet for it by direct SQL. The test then reads both, and checks that each save, commit and
 * delete throws AssertionDataObjectException and leaves the database values unchanged.
 */
package projectmanagement.data.caching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static projectmanagement.data.caching.Caching.DB;

import java.math.BigDecimal;

import org.enhydra.dods.exceptions.AssertionDataObjectException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import projectmanagement.data.TestDatabase;
import projectmanagement.data.timewage.PayRateDO;
import projectmanagement.data.timewage.WorkSheetDO;

/** Read-only pay rate and work sheet tables: their rows are read, never written. */
class ReadOnlyTableTest {
    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start(DB + "PayRates.ReadOnly=true", DB + "WorkSheets.ReadOnly=true");
        Caching.rows();
        // The rows go in by SQL because writing through the data objects is refused.
        TestDatabase.sql("insert into PayRates (oid, version, Employee, Project, Rate) values (10, 0, 1, 2, 40)",
            "insert into WorkSheets (oid, version, PayRate, PersonalComment) values (20, 0, 10, 'a')");
    }

    @Test
    void savesAndDeletesAreRefusedAndTheRowsStayAsTheyWere() throws Exception {
        PayRateDO rate = PayRateDO.createExisting(BigDecimal.TEN);
        assertEquals(40, rate.getRate());
        WorkSheetDO[] sheets = rate.getWorkSheetDOArray();
        assertEquals("a", Caching.comments(sheets));
        // The setters are accepted; the refusal comes only when a write is tried.
        rate.setRate(50);
        sheets[0].setPersonalComment("b");
        assertThrows(AssertionDataObjectException.class, rate::save);
        assertThrows(AssertionDataObjectException.class, rate::commit);
        assertThrows(AssertionDataObjectException.class, rate::delete);
        assertThrows(AssertionDataObjectException.class, sheets[0]::save);
        assertThrows(AssertionDataObjectException.class, sheets[0]::delete);
        // 40.0, not 40: the column comes back as a floating-point value, and assertEquals compares
        // the boxed objects.
        assertEquals(40.0, TestDatabase.value("select Rate from PayRates where oid = 10"));
        assertEquals("a", TestDatabase.value("select PersonalComment from WorkSheets"));
    }
}
