// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import com.lutris.appserver.server.sql.standard.StandardLogicalDatabase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.enhydra.dods.cache.Condition;
import org.enhydra.dods.cache.QueryCacheItem;

/**
 * A transaction on one JDBC connection of a logical database. insert, update and delete queue the
 * DO; write() runs the queue, commit() writes, commits and finalizes the written DOs.
 */
public class StandardDBTransaction implements CachedDBTransaction {
    private static final int INSERT = 0;
    private static final int UPDATE = 1;
    private static final int DELETE = 2;

    private static class Op {
        final int kind;
        final CoreDO dataObject;

        Op(int kind, CoreDO dataObject) {
            this.kind = kind;
            this.dataObject = dataObject;
        }
    }

    private final StandardDBConnection conn;
    private final boolean autoWrite;
    private String databaseName;
    private final List queue = new ArrayList();
    private final List written = new ArrayList();
    /** Queue entries before this index are not merged with new changes. */
    private int aggregateFrom = 0;
    private final TransactionCache cache = new TransactionCache();
    /** The last change of each DO since the last commit or rollback, by cache handle. */
    private final Map changed = new LinkedHashMap();
    private final Set modifiedTables = new HashSet();
    private final Set deletedDOs = new HashSet();

    public StandardDBTransaction(StandardLogicalDatabase db) throws SQLException {
        this.databaseName = db.getName();
        this.autoWrite = db.getDatabaseConfiguration().getAutoWrite();
        this.conn = new StandardDBConnection(db.newConnection());
        conn.getConnection().setAutoCommit(false);
    }

    private static String handle(CoreDO dataObject) {
        try {
            return dataObject.get_CacheHandle();
        } catch (DatabaseManagerException e) {
            throw new IllegalStateException("DO without ObjectId in a transaction", e);
        }
    }

    void cacheDO(CoreDO dataObject) {
        if (null != dataObject.get_OId()) {
            cache.add(handle(dataObject), dataObject);
        }
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String name) {
        this.databaseName = name;
    }

    public DBQuery createQuery() throws SQLException {
        return new StandardDBQuery(new StandardDBConnection(conn.getConnection()), false);
    }

    private void queue(int kind, CoreDO dataObject) {
        cacheDO(dataObject);
        changed.put(handle(dataObject), new Op(kind, dataObject));
        modifiedTables.add(dataObject.getTableName());
        for (int i = queue.size() - 1; INSERT == kind && i >= 0; i--) {
            Op op = (Op) queue.get(i);
            if (op.dataObject == dataObject && DELETE == op.kind) {
                // An undeleted DO whose delete was not written yet: its row stays (or is still to be
                // inserted), so the DO's values are written as an update.
                queue.remove(i);
                dataObject.setPersistent(true);
                kind = UPDATE;
            }
        }
        for (int i = aggregateFrom; i < queue.size(); i++) {
            Op op = (Op) queue.get(i);
            if (op.dataObject == dataObject && op.kind == kind) {
                return;
            }
        }
        for (int i = 0; INSERT == kind && i < written.size(); i++) {
            Op op = (Op) written.get(i);
            if (op.dataObject == dataObject && DELETE == op.kind) {
                // Undeleted after its delete was written: the row must be inserted anew.
                dataObject.markNewValue();
            }
        }
        queue.add(new Op(kind, dataObject));
    }

    public void insert(CoreDO dataObject) {
        queue(INSERT, dataObject);
    }

    public void update(CoreDO dataObject) {
        queue(UPDATE, dataObject);
    }

    public void delete(CoreDO dataObject) {
        queue(DELETE, dataObject);
    }

    public void lockDO(CoreDO dataObject) throws SQLException {
        dataObject.executeLockingStatement(conn);
    }

    public void write() throws SQLException {
        try {
            while (!queue.isEmpty()) {
                Op op = (Op) queue.get(0);
                if (INSERT == op.kind) {
                    op.dataObject.executeInsert(conn);
                } else if (UPDATE == op.kind) {
                    op.dataObject.executeUpdate(conn);
                } else {
                    op.dataObject.executeDelete(conn);
                }
                queue.remove(0);
                written.add(op);
            }
        } finally {
            aggregateFrom = 0;
            conn.closeStatements();
        }
    }

    private void finish(boolean success) {
        List done = new ArrayList(written);
        if (!success) {
            done.addAll(queue);
        }
        written.clear();
        queue.clear();
        changed.clear();
        modifiedTables.clear();
        for (Iterator it = done.iterator(); it.hasNext();) {
            Op op = (Op) it.next();
            if (INSERT == op.kind) {
                op.dataObject.finalizeInsert(success);
            } else if (UPDATE == op.kind) {
                op.dataObject.finalizeUpdate(success);
            } else {
                op.dataObject.finalizeDelete(success);
            }
        }
    }

    /** Writes and commits; a failed write rolls the whole transaction back. */
    public void commit() throws SQLException {
        try {
            write();
        } catch (SQLException e) {
            rollback();
            throw e;
        }
        conn.getConnection().commit();
        finish(true);
    }

    public void rollback() throws SQLException {
        try {
            conn.getConnection().rollback();
        } finally {
            finish(false);
        }
    }

    public void release() {
        if (!written.isEmpty() || !queue.isEmpty()) {
            try {
                rollback();
            } catch (SQLException e) {
            }
        }
        conn.close();
    }

    public boolean preventCacheQueries() {
        return !modifiedTables.isEmpty();
    }

    public TransactionCache getTransactionCache() {
        return cache;
    }

    public boolean getAutoWrite() {
        return autoWrite;
    }

    public void dontAggregateDOModifications() {
        aggregateFrom = queue.size();
    }

    public boolean isHolding() {
        return !queue.isEmpty();
    }

    public boolean isTableModified(String tableName) {
        return modifiedTables.contains(tableName);
    }

    /** A changed DO meets a condition through compareCond, or by its cache handle for an OId one. */
    private static boolean meets(CoreDO dataObject, QueryCacheItem item) {
        if (null == item) {
            return true;
        }
        for (Iterator it = item.getConds().iterator(); it.hasNext();) {
            Condition cond = (Condition) it.next();
            if (!dataObject.compareCond(cond) && !handle(dataObject).equals(cond.getValue())) {
                return false;
            }
        }
        return true;
    }

    public List checkChanged(String tableName, QueryCacheItem item, Object[] dataObjects) {
        List result = new ArrayList();
        if (null != dataObjects) {
            for (int i = 0; i < dataObjects.length; i++) {
                result.add(dataObjects[i]);
            }
        }
        for (Iterator it = changed.values().iterator(); it.hasNext();) {
            Op op = (Op) it.next();
            if (!op.dataObject.getTableName().equals(tableName)) {
                continue;
            }
            boolean keep = DELETE != op.kind && meets(op.dataObject, item);
            int at = -1;
            for (int i = 0; i < result.size() && at < 0; i++) {
                if (handle((CoreDO) result.get(i)).equals(handle(op.dataObject))) {
                    at = i;
                }
            }
            if (at >= 0 && keep) {
                result.set(at, op.dataObject);
            } else if (at >= 0) {
                result.remove(at);
            } else if (keep) {
                result.add(op.dataObject);
            }
        }
        return result;
    }

    public void addDeletedDO(CoreDO dataObject) {
        deletedDOs.add(handle(dataObject));
    }

    public Collection getDeletedDOs() {
        return deletedDOs;
    }

    public void resetDeletedDOs() {
        deletedDOs.clear();
    }
}
