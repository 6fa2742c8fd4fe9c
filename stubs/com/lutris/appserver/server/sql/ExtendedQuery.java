// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.sql.ResultSet;
import java.sql.SQLException;

/** A query that runs itself on the connection a DBQuery hands it. */
public interface ExtendedQuery {
    ResultSet executeQuery(DBConnection conn) throws SQLException;
}
