package projectmanagement.data.caching;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.lutris.appserver.server.sql.DBTransaction;

import projectmanagement.data.TestDatabase;
import projectmanagement.data.customer.CustomerDO;
import projectmanagement.data.customer.CustomerQuery;
import projectmanagement.data.timewage.PayRateDO;
import projectmanagement.data.timewage.WorkSheetDO;

/** The caching tests' input and what they read back. */
final class Caching {
    /** The start of a table's settings: add "Customers.cache.MaxCacheSize=-1" and the like. */
    static final String DB = "DatabaseManager.DB.projectmanagement.";

    private Caching() {
    }

    /** Four customers, an employee (1) and a project (2), put in with plain SQL. */
    static void rows() throws Exception {
        String insert = "insert into Customers (oid, version, CompanyName, City, Country) values ";
        TestDatabase.sql(insert + "(1, 0, 'Alpine Tools', 'Zurich', 'Switzerland')",
            insert + "(2, 0, 'Bergland AG', 'Bern', 'Switzerland')",
            insert + "(3, 0, 'Baker & Sons', 'London', 'United Kingdom')",
            insert + "(4, 0, 'alpenrose', null, 'Switzerland')",
            "insert into Employees (oid, version) values (1, 0)",
            "insert into Projects (oid, version) values (2, 0)");
    }

    /** A customer query with one condition, setQuery<field>(value, op), sent to the database if asked. */
    static CustomerQuery query(String field, String value, String op, boolean hitDatabase) throws Exception {
        CustomerQuery q = new CustomerQuery();
        CustomerQuery.class.getMethod("setQuery" + field, String.class, String.class).invoke(q, value, op);
        if (hitDatabase) {
            q.hitDatabase();
        }
        return q;
    }

    /** The company names a query finds, in its order, or sorted for a query without an order. */
    static String names(CustomerQuery query, boolean sort) throws Exception {
        List<String> names = new ArrayList<>();
        for (CustomerDO c : query.getDOArray()) {
            names.add(c.getCompanyName());
        }
        if (sort) {
            Collections.sort(names);
        }
        return String.join(", ", names);
    }

    static String names(CustomerQuery query) throws Exception {
        return names(query, true);
    }

    /** A pay rate of employee 1 on project 2, saved in its own transaction when trans is null. */
    static PayRateDO payRate(double rate, DBTransaction trans) throws Exception {
        PayRateDO r = (null == trans) ? PayRateDO.createVirgin() : PayRateDO.createVirgin(trans);
        r.oid_setEmployee(BigDecimal.ONE);
        r.oid_setProject(new BigDecimal(2));
        r.setRate(rate);
        r.setValidFrom(Date.valueOf("2026-01-01"));
        r.save(trans);
        return r;
    }

    /** A work sheet of the pay rate with the personal comment, saved like payRate(). */
    static WorkSheetDO sheet(PayRateDO rate, String comment, DBTransaction trans) throws Exception {
        WorkSheetDO s = (null == trans) ? WorkSheetDO.createVirgin() : WorkSheetDO.createVirgin(trans);
        s.setPayRate(rate);
        s.setWorkingDate(Date.valueOf("2026-03-01"));
        s.setPersonalComment(comment);
        s.save(trans);
        return s;
    }

    /** The personal comments of the sheets, sorted. */
    static String comments(WorkSheetDO[] sheets) throws Exception {
        List<String> comments = new ArrayList<>();
        for (WorkSheetDO s : sheets) {
            comments.add(s.getPersonalComment());
        }
        Collections.sort(comments);
        return String.join(", ", comments);
    }
}
