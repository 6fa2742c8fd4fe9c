// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.enhydra.dods.DODS;
import org.enhydra.dods.cache.Condition;

/**
 * The base of all data objects: identity, version, persistent and dirty state, and the plumbing a
 * transaction uses to write a DO (execute*, finalize*).
 */
public abstract class CoreDO implements Serializable {
    /** Every table carries the version column. */
    protected static boolean versioning = true;

    /** The values as stored (or, for a virgin, as created). */
    protected CoreDataStruct originalData;
    /** True once the row exists in the database. */
    protected boolean persistent = false;
    /** True while there are changes to write. */
    protected boolean dirty = false;
    /** Set by each markNewValue call: whether the value it was given differs. */
    protected boolean colChanged = false;

    /** A new DO gets a fresh OId; a virgin one (not a view) is dirty, so its insert is written. */
    protected CoreDO(boolean isView) throws ObjectIdException, DatabaseManagerException {
        DatabaseManager dbm = DODS.getDatabaseManager();
        set_OId(dbm.findLogicalDatabase(dbm.getDefaultDB()).allocateObjectId());
        dirty = !isView;
    }

    protected CoreDO(ObjectId oid) {
        set_OId(oid);
    }

    protected CoreDO(ResultSet rs) throws SQLException, ObjectIdException {
        set_OId(new ObjectId(rs.getBigDecimal(get_OIdColumnName())));
        set_Version(rs.getInt(get_versionColumnName()));
    }

    public static String get_OIdColumnName() {
        return "oid";
    }

    public static String get_versionColumnName() {
        return "version";
    }

    public static String get_primaryKeyName() {
        return get_OIdColumnName();
    }

    public abstract ObjectId get_OId();

    protected abstract void set_OId(ObjectId oid);

    public abstract String getTableName();

    public abstract String get_CacheHandle() throws DatabaseManagerException;

    /** The statements that write the DO; a DO class that is never written defines none. */
    public PreparedStatement getInsertStatement(DBConnection conn) throws SQLException {
        throw new SQLException(getTableName() + " rows are not inserted through data objects");
    }

    public PreparedStatement getUpdateStatement(DBConnection conn) throws SQLException {
        throw new SQLException(getTableName() + " rows are not updated through data objects");
    }

    public PreparedStatement getDeleteStatement(DBConnection conn) throws SQLException {
        throw new SQLException(getTableName() + " rows are not deleted through data objects");
    }

    /** Locks or touches the row when the DO asked for it; a DO class without locking does nothing. */
    public void executeLockingStatement(DBConnection conn) throws SQLException {
    }

    /** Whether this DO meets a query condition; a DO without columns meets none. */
    public boolean compareCond(Condition cond) {
        return false;
    }

    public int get_Version() {
        return (null == originalData) ? 0 : originalData.get_Version();
    }

    public void set_Version(int version) {
        originalData.set_Version(version);
    }

    public boolean isPersistent() {
        return persistent;
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void markClean() {
        dirty = false;
    }

    public void markNewValue() {
        dirty = true;
    }

    private <T> T mark(T current, T value) {
        colChanged = (null == current) ? (null != value) : !current.equals(value);
        dirty |= colChanged;
        return value;
    }

    protected ObjectId markNewValue(ObjectId current, ObjectId value) {
        return mark(current, value);
    }

    protected double markNewValue(double current, double value) {
        return mark(current, value);
    }

    protected java.sql.Date markNewValue(java.sql.Date current, java.sql.Date value) {
        return mark(current, value);
    }

    protected java.sql.Time markNewValue(java.sql.Time current, java.sql.Time value) {
        return mark(current, value);
    }

    /** A String longer than maxLength is cut to it when truncate is set. */
    protected String markNewValue(String current, String value, int minLength, int maxLength, boolean truncate) {
        if (truncate && null != value && maxLength > 0 && value.length() > maxLength) {
            value = value.substring(0, maxLength);
        }
        return mark(current, value);
    }

    public static void printMsg(int level, String msg) {
        DODS.getLogChannel().write(level, msg);
    }

    public static CachedDBTransaction _tr_(DBTransaction dbt) {
        return (CachedDBTransaction) dbt;
    }

    /** Puts the DO in the transaction's cache, where queries in the transaction find it. */
    protected void addToTransactionCache(CoreDO dataObject, DBTransaction dbt) {
        if (dbt instanceof StandardDBTransaction) {
            ((StandardDBTransaction) dbt).cacheDO(dataObject);
        }
    }

    protected void makeIdentical(CoreDO orig) {
        persistent = orig.persistent;
        dirty = orig.dirty;
    }

    public void executeInsert(DBConnection conn) throws SQLException {
        conn.executeUpdate(getInsertStatement(conn), "insert " + getTableName() + " " + get_OId());
        persistent = true;
        dirty = false;
    }

    public void executeUpdate(DBConnection conn) throws SQLException {
        conn.executeUpdate(getUpdateStatement(conn), "update " + getTableName() + " " + get_OId()
            + ": no such row at version " + (get_Version() - 1));
        dirty = false;
    }

    public void executeDelete(DBConnection conn) throws SQLException {
        conn.executeUpdate(getDeleteStatement(conn), "delete " + getTableName() + " " + get_OId());
    }

    public void finalizeInsert(boolean success) {
        persistent = success;
        dirty = !success;
    }

    public void finalizeUpdate(boolean success) {
        if (!success) {
            dirty = true;
        }
    }

    /** A deleted DO is like a virgin again: saving it (unDelete) inserts its row anew. */
    public void finalizeDelete(boolean success) {
        if (success) {
            persistent = false;
            dirty = true;
        }
    }

    public String toString(int indentCount) {
        return "persistent=" + persistent + ", dirty=" + dirty;
    }

    protected void setPrepStmtParam_BigDecimal(PreparedStatement stmt, int[] param, BigDecimal value) throws SQLException {
        stmt.setBigDecimal(param[0]++, value);
    }

    protected void setPrepStmtParam_double(PreparedStatement stmt, int[] param, double value) throws SQLException {
        stmt.setDouble(param[0]++, value);
    }

    protected void setPrepStmtParam_int(PreparedStatement stmt, int[] param, int value) throws SQLException {
        stmt.setInt(param[0]++, value);
    }

    protected void setPrepStmtParam_String(PreparedStatement stmt, int[] param, String value) throws SQLException {
        stmt.setString(param[0]++, value);
    }

    protected void setPrepStmtParam_java_sql_Date(PreparedStatement stmt, int[] param, java.sql.Date value) throws SQLException {
        stmt.setObject(param[0]++, value, Types.DATE);
    }

    protected void setPrepStmtParam_java_sql_Time(PreparedStatement stmt, int[] param, java.sql.Time value) throws SQLException {
        stmt.setObject(param[0]++, value, Types.TIME);
    }
}
