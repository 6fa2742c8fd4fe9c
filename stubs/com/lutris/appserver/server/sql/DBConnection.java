// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/** One JDBC connection lent to a query or held by a transaction. */
public interface DBConnection {
    PreparedStatement prepareStatement(String sql) throws SQLException;

    PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException;

    /** Runs the update; one that matches no row throws DBRowUpdateException. */
    int executeUpdate(PreparedStatement stmt, String msg) throws SQLException;
}
