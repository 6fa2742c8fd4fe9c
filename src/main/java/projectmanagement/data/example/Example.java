/*
 * Starts the data layer from a properties file and inserts base rows directly with JDBC. It then
 * builds a pay rate with two work sheets through the data objects, reloads them, changes one sheet
 * and deletes the other. Last, it runs a filtered, ordered customer query.
 */
package projectmanagement.data.example;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.Time;

import org.enhydra.dods.DODS;

import projectmanagement.data.customer.CustomerDO;
import projectmanagement.data.customer.CustomerQuery;
import projectmanagement.data.project.ProjectDO;
import projectmanagement.data.timewage.PayRateDO;
import projectmanagement.data.timewage.WorkSheetDO;

import com.lutris.appserver.server.sql.ObjectId;

/**
 * The data layer's start: runs the runtime with the shipped settings, puts an employee, a project
 * and three customers in with plain JDBC, then records, reads, changes and deletes time-sheet data
 * and searches the customers.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // This must run before the database manager calls below, because they depend on what it
        // loads.
        DODS.startup("projectmanagement/data/dods.properties");

        // The example's own input, put in with plain JDBC.
        try (Connection c = DODS.getDatabaseManager().findLogicalDatabase("projectmanagement").newConnection()) {
            // The ids 1 and 2 are the ones the pay rate below refers to.
            c.createStatement().executeUpdate("insert into Employees (oid, version) values (1, 0)");
            c.createStatement().executeUpdate("insert into Projects (oid, version) values (2, 0)");
            // The customer ids come from 10 + i, so the three rows get ids 10, 11 and 12.
            PreparedStatement ps = c.prepareStatement(
                "insert into Customers (oid, version, CompanyName, City, Country) values (?, 0, ?, ?, ?)");
            // Each inner array holds company, city and country, bound to placeholders 2, 3 and 4.
            String[][] customers = {{"Alpine Tools", "Zurich", "Switzerland"},
                {"Baker & Sons", "London", "United Kingdom"}, {"Bergland AG", "Bern", "Switzerland"}};
            for (int i = 0; i < customers.length; i++) {
                ps.setInt(1, 10 + i);
                ps.setString(2, customers[i][0]);
                ps.setString(3, customers[i][1]);
                ps.setString(4, customers[i][2]);
                ps.executeUpdate();
            }
        }

        // A pay rate and two work sheets on it.
        PayRateDO rate = PayRateDO.createVirgin();
        rate.oid_setEmployee(new BigDecimal(1));
        // ceInternal with no transaction builds a persistent, clean ProjectDO for id 2 without
        // reading its row.
        rate.setProject(ProjectDO.ceInternal(new ObjectId(new BigDecimal(2)), null));
        rate.setRate(42.5);
        rate.setValidFrom(Date.valueOf("2026-01-01"));
        rate.save();
        for (int day = 1; day <= 2; day++) {
            WorkSheetDO sheet = WorkSheetDO.createVirgin();
            sheet.setPayRate(rate);
            // The day number is appended after a prefix that ends in 0, so this forms a valid date
            // only for days 1 to 9.
            sheet.setWorkingDate(Date.valueOf("2026-03-0" + day));
            sheet.setTimeStarted(Time.valueOf("08:00:00"));
            sheet.setTimeFinished(Time.valueOf("16:30:00"));
            sheet.setPersonalComment("day " + day);
            sheet.setCommentForClient("Site visit");
            sheet.save();
        }

        // Read them back, change one sheet and delete the other.
        PayRateDO loaded = PayRateDO.createExisting(rate.get_OId().toBigDecimal());
        System.out.println("Pay rate " + loaded.get_Handle() + ": rate " + loaded.getRate()
            + " from " + loaded.getValidFrom() + ", employee " + loaded.oid_getEmployee());
        // The indexes 0 and 1 are used below, so fewer than two sheets would throw
        // ArrayIndexOutOfBoundsException.
        WorkSheetDO[] sheets = loaded.getWorkSheetDOArray();
        for (int i = 0; i < sheets.length; i++) {
            System.out.println("  work sheet " + sheets[i].getWorkingDate() + " " + sheets[i].getTimeStarted()
                + "-" + sheets[i].getTimeFinished() + " '" + sheets[i].getPersonalComment() + "'");
        }
        sheets[0].setTimeFinished(Time.valueOf("17:00:00"));
        sheets[0].save();
        sheets[1].delete();
        // The sheet is reloaded by id to print the stored finish time and version after the save.
        WorkSheetDO changed = WorkSheetDO.createExisting(sheets[0].get_OId().toBigDecimal());
        System.out.println("Changed: finished " + changed.getTimeFinished() + ", version " + changed.get_Version()
            + "; work sheets left: " + loaded.getWorkSheetDOArrayCount());

        // Customers in Switzerland, by company name from Z to A.
        CustomerQuery query = new CustomerQuery();
        // Of the three inserted customers, two match this country, and the descending order prints
        // them by company name in reverse order.
        query.setQueryCountry("Switzerland");
        query.addOrderByCompanyName(false);
        CustomerDO[] found = query.getDOArray();
        for (int i = 0; i < found.length; i++) {
            System.out.println("Customer " + found[i].getCompanyName() + " (" + found[i].getCity() + ")");
        }
    }
}
