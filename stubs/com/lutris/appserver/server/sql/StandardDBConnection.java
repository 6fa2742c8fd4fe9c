// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** A JDBC connection with the statements prepared on it, closed together. */
public class StandardDBConnection implements ExtendedDBConnection {
    private final Connection connection;
    private final List statements = new ArrayList();

    public StandardDBConnection(Connection connection) {
        this.connection = connection;
    }

    Connection getConnection() {
        return connection;
    }

    private PreparedStatement keep(PreparedStatement stmt) {
        statements.add(stmt);
        return stmt;
    }

    /**
     * Each call prepares a new statement that stays open until closeStatements(), unlike the
     * library's connection, which can hand back a cached prepared statement for the same SQL.
     */
    public PreparedStatement prepareStatement(String sql) throws SQLException {
        return keep(connection.prepareStatement(sql));
    }

    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return keep(connection.prepareStatement(sql, resultSetType, resultSetConcurrency));
    }

    public PreparedStatement prepareStatement(String sql, boolean generatedKeys) throws SQLException {
        return keep(connection.prepareStatement(sql,
            generatedKeys ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS));
    }

    public int executeUpdate(PreparedStatement stmt, String msg) throws SQLException {
        int rows = stmt.executeUpdate();
        if (0 == rows) {
            throw new DBRowUpdateException(msg);
        }
        return rows;
    }

    /** Closes the statements (and so their result sets), keeping the connection. */
    void closeStatements() {
        for (Object stmt : statements) {
            try {
                ((Statement) stmt).close();
            } catch (SQLException e) {
            }
        }
        statements.clear();
    }

    void close() {
        closeStatements();
        try {
            connection.close();
        } catch (SQLException e) {
        }
    }
}
