// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.sql.SQLException;

/** An update or delete that matched no row: the DO is stale or already gone. */
public class DBRowUpdateException extends SQLException {
    public DBRowUpdateException(String message) {
        super(message);
    }
}
