// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.sql.SQLException;

/** A unit of work on one connection: DOs queue their changes, commit() writes and commits them. */
public interface DBTransaction {
    String getDatabaseName();

    void setDatabaseName(String name);

    DBQuery createQuery() throws SQLException;

    void insert(CoreDO dataObject);

    void update(CoreDO dataObject);

    void delete(CoreDO dataObject);

    /** Runs the DO's locking statement on this transaction's connection at once. */
    void lockDO(CoreDO dataObject) throws SQLException;

    /** Runs the queued statements without committing. */
    void write() throws SQLException;

    void commit() throws SQLException;

    void rollback() throws SQLException;

    void release();

    /** True while this transaction has changes the query caches can't know of. */
    boolean preventCacheQueries();
}
