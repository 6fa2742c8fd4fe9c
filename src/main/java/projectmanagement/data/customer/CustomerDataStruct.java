/*
 * Holds the twelve text columns of one Customers row, with the identity and version fields kept by
 * CoreDataStruct, and exposes each column through a plain getter and setter. duplicate copies the
 * core fields and every column into a new struct. The two XML methods pass a column list and a
 * matching value list to helpers inherited from CoreDataStruct, which write the row in WebRowSet
 * form.
 */
package projectmanagement.data.customer;

import com.lutris.appserver.server.sql.CoreDataStruct;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

/**
 * Data structure for DO class.
 * The values of one row of the Customers table, as stored.
 */
public class CustomerDataStruct extends CoreDataStruct implements Serializable {

    /**
     * All twelve columns start as null, and each getter returns null until its setter has been
     * called.
     */
    private String companyName = null;
    private String contactName = null;
    private String contactTitle = null;
    private String address = null;
    private String city = null;
    private String region = null;
    private String postalCode = null;
    private String country = null;
    private String phone = null;
    private String fax = null;
    private String email = null;
    private String notes = null;

    /**
     * The same table name appears in the example's SQL inserts and in every cache handle built for
     * this struct.
     */
    public String get_TableName() {
        return "Customers";
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactTitle() {
        return contactTitle;
    }

    public void setContactTitle(String contactTitle) {
        this.contactTitle = contactTitle;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * A copy of this struct: the core fields (OId, version, database, empty) and the 12 columns.
     * The copy is not read-only.
     */
    public CustomerDataStruct duplicate() {
        // The column fields are copied as references, which is enough for an independent copy
        // because Java strings are immutable.
        CustomerDataStruct ret = new CustomerDataStruct();
        // The core fields are copied first, so the copy keeps the same row identity as the
        // original.
        copyCoreTo(ret);
        ret.companyName = companyName;
        ret.contactName = contactName;
        ret.contactTitle = contactTitle;
        ret.address = address;
        ret.city = city;
        ret.region = region;
        ret.postalCode = postalCode;
        ret.country = country;
        ret.phone = phone;
        ret.fax = fax;
        ret.email = email;
        ret.notes = notes;
        return ret;
    }

    //******************************************************************
    //********* XML representation (WebRowSet)                 *********
    //******************************************************************

    public static void writeXMLMetadata(Writer w) throws IOException {
        // The pairs list the columns in the same order that writeXMLData lists their values, so
        // the metadata and the row line up by position. A new column has to be added at the same
        // position in both methods.
        writeXMLMetadata(w, new String[][] {
            {"CompanyName", "VARCHAR"},
            {"ContactName", "VARCHAR"},
            {"ContactTitle", "VARCHAR"},
            {"Address", "VARCHAR"},
            {"City", "VARCHAR"},
            {"Region", "VARCHAR"},
            {"PostalCode", "VARCHAR"},
            {"Country", "VARCHAR"},
            {"Phone", "VARCHAR"},
            {"Fax", "VARCHAR"},
            {"Email", "VARCHAR"},
            {"Notes", "VARCHAR"}});
    }

    public void writeXMLData(Writer w) throws IOException {
        // Unset columns go into the array as null. The array order must stay in step with the
        // metadata in writeXMLMetadata.
        writeXMLRow(w, new Object[] {companyName, contactName, contactTitle, address, city, region,
            postalCode, country, phone, fax, email, notes});
    }
}
