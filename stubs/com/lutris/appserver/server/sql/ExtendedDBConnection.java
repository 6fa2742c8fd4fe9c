// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface ExtendedDBConnection extends DBConnection {
    /** Prepares an insert that returns the keys the database generates. */
    PreparedStatement prepareStatement(String sql, boolean generatedKeys) throws SQLException;
}
