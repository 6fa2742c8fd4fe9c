// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

/** The stored values of one row: its OId, version and origin database; subclasses add the columns. */
public abstract class CoreDataStruct implements Serializable {
    /** A read-only struct is shared with the caches and is never changed in place. */
    public boolean readOnly = false;
    private ObjectId oid;
    private int version;
    private String database;
    private boolean empty = true;

    /** The table the row belongs to. */
    public abstract String get_TableName();

    public ObjectId get_OId() {
        return oid;
    }

    public void set_OId(ObjectId oid) {
        this.oid = oid;
    }

    public int get_Version() {
        return version;
    }

    public void set_Version(int version) {
        this.version = version;
    }

    public String get_Database() {
        return database;
    }

    public void set_Database(String database) {
        this.database = database;
    }

    /** True while the column values have not been loaded. */
    public boolean isEmpty() {
        return empty;
    }

    public void set_Empty(boolean empty) {
        this.empty = empty;
    }

    public String get_Handle() throws DatabaseManagerException {
        if (null == oid) {
            throw new DatabaseManagerException("ID not set");
        }
        return oid.toString();
    }

    /** The key of the row in the caches: database, table and OId. */
    public String get_CacheHandle() throws DatabaseManagerException {
        return get_Database() + "." + get_TableName() + "." + get_Handle();
    }

    /** Copies the core fields into the given struct, for the subclasses' duplicate(). */
    protected void copyCoreTo(CoreDataStruct copy) {
        copy.oid = oid;
        copy.version = version;
        copy.database = database;
        copy.empty = empty;
    }

    /** Starts a WebRowSet document; the caller closes it with "</wrs:webRowSet>". */
    public static void writeXMLhead(Writer w) throws IOException {
        w.write("<?xml version=\"1.0\"?>\n");
        w.write("<wrs:webRowSet xmlns:wrs=\"http://java.sun.com/xml/ns/jdbc\">\n");
    }

    /** Writes the metadata: the OId and version columns, then the given {name, SQL type} pairs. */
    protected static void writeXMLMetadata(Writer w, String[][] columns) throws IOException {
        w.write("  <wrs:metadata>\n");
        w.write("    <wrs:column-count>" + (columns.length + 2) + "</wrs:column-count>\n");
        writeXMLColumn(w, 1, CoreDO.get_OIdColumnName(), "DECIMAL");
        writeXMLColumn(w, 2, CoreDO.get_versionColumnName(), "INTEGER");
        for (int i = 0; i < columns.length; i++) {
            writeXMLColumn(w, i + 3, columns[i][0], columns[i][1]);
        }
        w.write("  </wrs:metadata>\n");
    }

    private static void writeXMLColumn(Writer w, int index, String name, String type) throws IOException {
        w.write("    <wrs:column-definition>\n");
        w.write("      <wrs:column-index>" + index + "</wrs:column-index>\n");
        w.write("      <wrs:column-name>" + name + "</wrs:column-name>\n");
        w.write("      <wrs:column-type-name>" + type + "</wrs:column-type-name>\n");
        w.write("    </wrs:column-definition>\n");
    }

    /** Writes this row: the OId, the version, then the given column values, escaped. */
    protected void writeXMLRow(Writer w, Object[] values) throws IOException {
        w.write("    <wrs:currentRow>\n");
        writeXMLValue(w, oid);
        writeXMLValue(w, Integer.valueOf(version));
        for (int i = 0; i < values.length; i++) {
            writeXMLValue(w, values[i]);
        }
        w.write("    </wrs:currentRow>\n");
    }

    private static void writeXMLValue(Writer w, Object value) throws IOException {
        if (null == value) {
            w.write("      <wrs:columnValue><wrs:null/></wrs:columnValue>\n");
            return;
        }
        String s = value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;");
        w.write("      <wrs:columnValue>" + s + "</wrs:columnValue>\n");
    }
}
