// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.sql.SQLException;

/** Runs queries on a connection of its own, or on a transaction's connection. */
public class StandardDBQuery implements DBQuery {
    private final StandardDBConnection conn;
    private final boolean ownConnection;

    public StandardDBQuery(StandardDBConnection conn, boolean ownConnection) {
        this.conn = conn;
        this.ownConnection = ownConnection;
    }

    public void query(ExtendedQuery q) throws SQLException {
        q.executeQuery(conn);
    }

    public void release() {
        if (ownConnection) {
            conn.close();
        } else {
            conn.closeStatements();
        }
    }
}
