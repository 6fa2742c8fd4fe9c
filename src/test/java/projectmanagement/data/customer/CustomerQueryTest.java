/*
 * Runs CustomerQuery against seven hand-written customers, thirty paging rows and two Employees
 * rows, all inserted once in start and shared by every test. Most checks go through find, which
 * applies a Conditions lambda to a new query, runs getDOArray and returns the oids sorted, so
 * result order counts only where a test calls ids on the array directly. The paging rows have no
 * ContactTitle, PostalCode, Fax or Notes and share one Country. They therefore drop out of most
 * conditions on the hand-written rows and form their own ordered set for the paging tests.
 */
package projectmanagement.data.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.appserver.server.sql.ObjectIdException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;
import com.lutris.dods.builder.generator.query.RDBColumn;
import com.lutris.dods.builder.generator.query.RDBTable;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.enhydra.dods.DODS;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import projectmanagement.data.TestDatabase;

class CustomerQueryTest {
    /**
     * Column order here is also the order in which writeXML gives a customer's values, as the XML
     * test expects.
     */
    private static final String INSERT = "INSERT INTO Customers (oid, version, CompanyName, ContactName, ContactTitle, Address, "
        + "City, Region, PostalCode, Country, Phone, Fax, Email, Notes) VALUES ";

    /** Sets the conditions of a query. */
    interface Conditions {
        /**
         * Declared to throw Exception so a lambda can call query setters that throw checked
         * exceptions.
         */
        void set(CustomerQuery q) throws Exception;
    }

    @BeforeAll
    static void start() throws Exception {
        TestDatabase.start();
        TestDatabase.sql(
            INSERT + "(1, 0, 'Alpine Tools', 'Anna Keller', 'Owner', 'Bahnhofstrasse 1', 'Zurich', 'ZH', '8001', "
                + "'Switzerland', '044 111', NULL, 'anna@alpine.ch', 'pays 100% upfront')",
            INSERT + "(2, 0, 'alpine supplies', 'Bruno Alp', 'Buyer', 'Seeweg 2', 'Geneva', 'GE', '1201', "
                + "'Switzerland', '022 222', '022 223', 'bruno@alpsup.ch', 'pays 1000 francs upfront')",
            INSERT + "(3, 0, 'Cobalt & Sons <Ltd>', 'Carla Diaz', 'CEO', 'Calle 3', 'Madrid', NULL, '28001', "
                + "'Spain', '91 333', NULL, 'carla@cobalt.es', 'says \"hi\" & <bye>')",
            INSERT + "(4, 0, 'DELTA Corp', 'Dan Moss', 'Manager', 'Main St 4', 'Boston', 'MA', '02101', "
                + "'USA', '617 444', '617 445', 'dan@delta.com', 'key* account?')",
            INSERT + "(5, 0, 'Echo Ltd', 'Eve Stone', 'Clerk', 'High St 5', 'London', NULL, 'EC1A', "
                + "'UK', '020 555', NULL, 'eve@echo.co.uk', 'code a_b')",
            INSERT + "(6, 0, 'echo tools', 'Finn Echo', 'Clerk', 'Low St 6', 'Leeds', 'WY', 'LS1', "
                + "'UK', '0113 666', NULL, 'finn@echotools.co.uk', 'keyboard accounts')",
            INSERT + "(7, 0, 'Bergland AG', 'Gina Berg', 'Owner', 'Marktgasse 7', 'Bern', 'BE', '3011', "
                + "'Switzerland', '031 777', '031 778', 'gina@bergland.ch', 'code axb')",
            "INSERT INTO Employees (oid, version) VALUES (1, 0)",
            "INSERT INTO Employees (oid, version) VALUES (2, 0)");
        // 30 rows to page through: oids 101..130, 'Bulk 01'..'Bulk 30'.
        for (int i = 1; i <= 30; i++) {
            // The two-digit %02d keeps 'Bulk 01' to 'Bulk 30' sorting as text in oid order, so
            // ordering by company name gives oids 101 up to 130.
            TestDatabase.sql(String.format("INSERT INTO Customers (oid, version, CompanyName, City, Region, Country) "
                + "VALUES (%d, 0, 'Bulk %02d', 'Pagetown', 'PG', 'Paging')", 100 + i, i));
        }
    }

    /**
     * Keeps the array's order, for the tests that check sorting.
     */
    private static List<Integer> ids(CustomerDO[] dos) {
        List<Integer> list = new ArrayList<>();
        for (CustomerDO d : dos) {
            list.add(d.get_OId().toBigDecimal().intValue());
        }
        return list;
    }

    /** The oids getDOArray() returns, sorted. */
    private static List<Integer> found(CustomerQuery q) throws Exception {
        List<Integer> list = ids(q.getDOArray());
        Collections.sort(list);
        return list;
    }

    /** The oids a new query with these conditions finds, sorted. */
    private static List<Integer> find(Conditions c) throws Exception {
        CustomerQuery q = new CustomerQuery();
        c.set(q);
        return found(q);
    }

    /**
     * Inclusive on both ends: paging(106, 115) is the ten oids 106 to 115.
     */
    private static List<Integer> paging(int from, int to) {
        return IntStream.rangeClosed(from, to).boxed().collect(Collectors.toList());
    }

    private static Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    @Test
    void findsByEqualityAndComparisonOperators() throws Exception {
        assertEquals(List.of(7), find(q -> q.setQueryCity("Bern")));
        // != leaves out the rows whose value is NULL (the paging rows have no ContactTitle).
        assertEquals(List.of(1, 2, 3, 4, 7), find(q -> q.setQueryContactTitle("Clerk", "!=")));
        // PostalCode is compared as text: '02101' and '1201' sort below '28001', while '3011' and
        // '8001' do not.
        assertEquals(List.of(2, 4), find(q -> q.setQueryPostalCode("28001", "<")));
        assertEquals(List.of(2, 3, 4), find(q -> q.setQueryPostalCode("28001", "<=")));
        // Letters sort after digits here, so 'EC1A' and 'LS1' lie above '8001'; the paging rows,
        // with no postal code, never match.
        assertEquals(List.of(5, 6), find(q -> q.setQueryPostalCode("8001", ">")));
        assertEquals(List.of(1, 5, 6), find(q -> q.setQueryPostalCode("8001", ">=")));
    }

    @Test
    void findsByNullOperators() throws Exception {
        // Only 3 and 5 have no Region; the paging rows all have one.
        assertEquals(List.of(3, 5), find(q -> q.setQueryRegion(null, "IS NULL")));
        assertEquals(List.of(2, 4, 7), find(q -> q.setQueryFax(null, "IS NOT NULL")));
    }

    @Test
    void upperCaseContainsStartsEndsKeepCaseLowerCaseIgnoreIt() throws Exception {
        // With upper-case X, 'Tools' misses 'echo tools'; the lower-case forms below find both
        // spellings.
        assertEquals(List.of(1), find(q -> q.setQueryCompanyName("Tools", "%X%")));
        assertEquals(List.of(5), find(q -> q.setQueryCompanyName("Echo", "X%")));
        assertEquals(List.of(5), find(q -> q.setQueryCompanyName("Ltd", "%X")));
        assertEquals(List.of(1, 2), find(q -> q.setQueryCompanyName("ALPINE", "%x%")));
        assertEquals(List.of(5, 6), find(q -> q.setQueryCompanyName("ECHO", "x%")));
        assertEquals(List.of(1, 6), find(q -> q.setQueryCompanyName("TOOLS", "%x")));
        // The value is taken literally: '%' and '_' in it are no wildcards.
        assertEquals(List.of(1), find(q -> q.setQueryNotes("100%", "%X%")));
        // '_' is literal here, so 'code axb' does not match and only 'code a_b' does.
        assertEquals(List.of(5), find(q -> q.setQueryNotes("CODE A_", "x%")));
    }

    @Test
    void findsByDatabaseAndUserMatch() throws Exception {
        // X alone passes the value on as a database pattern: '_' matches any one character, so
        // 'code axb' comes too.
        assertEquals(List.of(5, 7), find(q -> q.setQueryNotes("code a_b", "X")));
        assertEquals(List.of(1, 6), find(q -> q.setQueryCompanyName("%TOOLS", "x")));
        // U takes user wildcards, '?' for one character and '*' for any run, as the conversion
        // checked in the next test shows.
        assertEquals(List.of(5, 7), find(q -> q.setQueryNotes("code a?b", "U")));
        assertEquals(List.of(1, 6), find(q -> q.setQueryCompanyName("*TOOLS", "u")));
    }

    @Test
    void conditionsCombineWithAndOrAndParentheses() throws Exception {
        CustomerQuery and = new CustomerQuery();
        and.setQueryCountry("Switzerland");
        and.setQueryContactTitle("Owner");
        List<Integer> next = new ArrayList<>();
        // Reads one object per call until getNextDO returns null.
        for (CustomerDO d = and.getNextDO(); d != null; d = and.getNextDO()) {
            next.add(d.get_OId().toBigDecimal().intValue());
        }
        Collections.sort(next);
        assertEquals(List.of(1, 7), next);
        // An exhausted query keeps returning null.
        assertNull(and.getNextDO());

        assertEquals(List.of(3, 7), find(q -> {
            q.setQueryCity("Bern");
            q.or();
            q.setQueryCity("Madrid");
        }));
        // Switzerland AND (Bern OR Leeds): without the parentheses Leeds (UK) would come too.
        assertEquals(List.of(7), find(q -> {
            q.setQueryCountry("Switzerland");
            q.openParen();
            q.setQueryCity("Bern");
            q.or();
            q.setQueryCity("Leeds");
            q.closeParen();
        }));
    }

    @Test
    void wildcardSearchWithUserAndDatabaseWildcards() throws Exception {
        // '*' and '?' match 'keyboard accounts' as well as the literal 'key* account?'.
        assertEquals(List.of(4, 6), find(q -> q.setUserMatchNotes("key* account?")));
        // An escaped user wildcard is a plain '*'.
        assertEquals(List.of(4), find(q -> q.setUserMatchNotes("key\\* account?")));
        // A '%' the user types is no wildcard: 'pays 1000 francs upfront' stays out.
        assertEquals(List.of(1), find(q -> q.setUserMatchNotes("pays 100% *")));
        assertEquals(List.of(5), find(q -> {
            // The appended wildcard turns Echo into a prefix; the match keeps case, so 'echo
            // tools' stays out.
            q.setUserStringAppendWildcard(true);
            q.setUserMatchCompanyName("Echo");
        }));
        assertEquals(List.of(5), find(q -> {
            // Trimming drops the spaces around the value before it is compared.
            q.setUserStringTrim(true);
            q.setUserMatchCompanyName("  Echo Ltd  ");
        }));
        // Without wildcards the value must equal the column.
        assertEquals(List.of(), find(q -> q.setUserMatchCompanyName("Echo")));
        // setDBMatch takes '%' and '_' as wildcards, so 'code axb' matches too.
        assertEquals(List.of(5, 7), find(q -> q.setDBMatchNotes("code a_b")));
        assertEquals(List.of(5), find(q -> q.setDBMatchCompanyName("Echo Ltd")));

        CustomerQuery q = new CustomerQuery();
        // '*' becomes '%', '?' becomes '_', the escaped \* a plain '*', and a literal '%' is
        // escaped as \%.
        assertEquals("a%b_c*50\\%", q.convertUserSearchValue("a*b?c\\*50%"));
        // containsWildcards looks for the database wildcards '%' and '_', not the user's '*' and
        // '?'.
        assertTrue(q.containsWildcards("a_b"));
        assertTrue(q.containsWildcards("a%"));
        assertFalse(q.containsWildcards("a*b?"));
    }

    @Test
    void sortsAscendingDescendingAndByTwoColumns() throws Exception {
        CustomerQuery q = new CustomerQuery();
        q.setQueryCountry("Switzerland");
        q.addOrderByCompanyName();
        // Ascending puts 'alpine supplies' last: lower-case names sort after upper-case ones here.
        assertEquals(List.of(1, 7, 2), ids(q.getDOArray()));

        q = new CustomerQuery();
        q.setQueryCountry("Switzerland");
        q.addOrderByCompanyName(false);
        assertEquals(List.of(2, 7, 1), ids(q.getDOArray()));

        q = new CustomerQuery();
        q.setQueryCountry("Switzerland");
        q.addOrderByContactTitle(false);
        q.addOrderByCity();
        // Owner before Buyer, and the two owners by city: Bern (7) before Zurich (1).
        assertEquals(List.of(7, 1, 2), ids(q.getDOArray()));
    }

    /**
     * A limit of 0 sets no limit: pagingQuery(5, 0) returns all 25 rows left after the skip.
     */
    private static CustomerQuery pagingQuery(int skip, int limit) throws Exception {
        CustomerQuery q = new CustomerQuery();
        q.setQueryCountry("Paging");
        q.addOrderByCompanyName();
        q.setReadSkip(skip);
        q.setDatabaseLimit(limit);
        return q;
    }

    @Test
    void readSkipAndDatabaseLimitGiveOnePage() throws Exception {
        // Rows 6..15 of 30; a 16th row exists, so the limit is exceeded.
        CustomerQuery q = pagingQuery(5, 10);
        // Five rows are skipped, so the page starts at oid 106.
        assertEquals(paging(106, 115), ids(q.getDOArray()));
        assertTrue(q.getDatabaseLimitExceeded());
        // Rows 21..30: the limit takes exactly the rows left, so it is not exceeded.
        q = pagingQuery(20, 10);
        assertEquals(paging(121, 130), ids(q.getDOArray()));
        assertFalse(q.getDatabaseLimitExceeded());
    }

    @Test
    void maxRowsCapsTheRowsRead() throws Exception {
        // maxRows caps the read at three when no database limit is set.
        CustomerQuery q = pagingQuery(0, 0);
        q.setMaxRows(3);
        assertEquals(paging(101, 103), ids(q.getDOArray()));
    }

    /** Customers of the UK, each twice: the query is crossed with the two Employees rows. */
    private static CustomerQuery twiceEach(boolean unique, int skip) throws Exception {
        CustomerQuery q = new CustomerQuery();
        q.setQueryCountry("UK");
        // Adds the Employees table with a condition on its own column only, so each UK row pairs
        // with both Employees rows.
        q.getQueryBuilder().addWhere(new RDBColumn(new RDBTable("Employees"), "oid"), null, "IS NOT NULL");
        q.addOrderByCompanyName();
        q.setUnique(unique);
        q.setReadSkip(skip);
        return q;
    }

    @Test
    void uniqueDropsRepeatedRowsBeforeReadSkipCounts() throws Exception {
        assertEquals(List.of(5, 5, 6, 6), ids(twiceEach(false, 0).getDOArray()));
        assertEquals(List.of(5, 6), ids(twiceEach(true, 0).getDOArray()));
        // Skipping one row after the repeats are dropped removes Echo Ltd (5) and leaves only 6.
        assertEquals(List.of(6), ids(twiceEach(true, 1).getDOArray()));
    }

    @Test
    void countBeforeARunCountsRowsAfterItTheResults() throws Exception {
        CustomerQuery q = pagingQuery(5, 0);
        // count(*) knows nothing of readSkip.
        assertEquals(30, q.getCount());
        assertEquals(25, q.getDOArray().length);
        // After the run, getCount gives the number of results the run returned.
        assertEquals(25, q.getCount());
        // With a database limit the query runs and its results are counted.
        assertEquals(10, pagingQuery(0, 10).getCount());
    }

    @Test
    void findsById() throws Exception {
        CustomerQuery q = new CustomerQuery();
        // Looks up oid 3 through an ObjectId; its NULL Region reads back as null.
        q.setQueryOId(new ObjectId(new BigDecimal(3)));
        CustomerDO d = q.getNextDO();
        assertEquals("Cobalt & Sons <Ltd>", d.getCompanyName());
        assertNull(d.getRegion());
        assertNull(q.getNextDO());

        q = new CustomerQuery();
        // The handle is the oid written as a string.
        q.setQueryHandle("5");
        q.requireUniqueInstance();
        assertEquals("Echo Ltd", q.getNextDO().getCompanyName());

        // A handle that is not a number fails when set, before any query runs.
        assertThrows(ObjectIdException.class, () -> new CustomerQuery().setQueryHandle("five"));
        q = new CustomerQuery();
        q.setQueryHandle("999");
        // No row has oid 999, so the first getNextDO already gives null.
        assertNull(q.getNextDO());

        CustomerQuery two = new CustomerQuery();
        two.setQueryCountry("UK");
        two.requireUniqueInstance();
        // The two UK rows break requireUniqueInstance when the first object is read.
        assertThrows(NonUniqueQueryException.class, two::getNextDO);
    }

    @Test
    void resetAndSetLogicalDatabaseDropOldConditionsAndUniqueness() throws Exception {
        CustomerQuery q = new CustomerQuery();
        q.setQueryCountry("Spain");
        q.requireUniqueInstance();
        assertEquals(List.of(3), found(q));
        // After reset the Spain condition is gone and the two UK rows no longer break uniqueness.
        q.reset();
        q.setQueryCountry("UK");
        assertEquals(List.of(5, 6), found(q));
        // Setting the logical database drops the UK condition too: UK and Madrid together would
        // find nothing, yet Madrid alone finds 3.
        q.setLogicalDatabase(TestDatabase.DB);
        q.setQueryCity("Madrid");
        assertEquals(List.of(3), found(q));
    }

    private static List<String> values(Element row) {
        List<String> list = new ArrayList<>();
        NodeList cells = row.getElementsByTagName("wrs:columnValue");
        for (int i = 0; i < cells.getLength(); i++) {
            Element cell = (Element) cells.item(i);
            // A cell holding a wrs:null element maps to null, so NULL columns differ from empty
            // text.
            list.add(cell.getElementsByTagName("wrs:null").getLength() > 0 ? null : cell.getTextContent());
        }
        return list;
    }

    @Test
    void writeXMLGivesOneRowPerCustomerWithValuesAsWritten() throws Exception {
        CustomerQuery q = new CustomerQuery();
        q.setQueryCountry("Spain");
        q.or();
        q.setQueryCountry("UK");
        q.addOrderByCompanyName();
        StringWriter out = new StringWriter();
        q.writeXML(out);
        // Spain or UK, by company name: 'Cobalt & Sons <Ltd>', 'Echo Ltd' and 'echo tools', which
        // are oids 3, 5 and 6.
        NodeList rows = parse(out.toString()).getElementsByTagName("wrs:currentRow");
        assertEquals(3, rows.getLength());
        // The parser unescapes the text, so '&', '<' and the quotes must come back exactly as
        // inserted, with the NULL Region and Fax as null.
        assertEquals(Arrays.asList("3", "0", "Cobalt & Sons <Ltd>", "Carla Diaz", "CEO", "Calle 3", "Madrid", null, "28001",
            "Spain", "91 333", null, "carla@cobalt.es", "says \"hi\" & <bye>"), values((Element) rows.item(0)));
        assertEquals("5", values((Element) rows.item(1)).get(0));
        assertEquals("6", values((Element) rows.item(2)).get(0));
    }

    @Test
    void writeXMLIsWellFormedForAConditionWithLessThan() throws Exception {
        CustomerQuery q = new CustomerQuery();
        q.setQueryPostalCode("28001", "<");
        StringWriter out = new StringWriter();
        q.writeXML(out);
        // The XML must parse, and it holds the two customers whose postal code is below '28001'.
        assertEquals(2, parse(out.toString()).getElementsByTagName("wrs:currentRow").getLength());
    }

    @Test
    void queriesInsideATransaction() throws Exception {
        DBTransaction t = DODS.getDatabaseManager().createTransaction(TestDatabase.DB);
        try {
            CustomerQuery q = new CustomerQuery(t);
            q.setQueryCountry("Spain");
            CustomerDO[] found = q.getDOArray();
            assertEquals(List.of(3), ids(found));
            // Objects found by a query made with a transaction carry that transaction.
            assertSame(t, found[0].get_transaction());
            assertEquals(TestDatabase.DB, q.getLogicalDatabase());
        } finally {
            // Released in finally, whatever the assertions do.
            t.release();
        }
    }
}
