// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.sql.SQLException;

public interface DBQuery {
    /** Hands a connection to q.executeQuery(conn); the rows stay readable until release(). */
    void query(ExtendedQuery q) throws SQLException;

    void release();
}
