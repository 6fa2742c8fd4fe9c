// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import com.lutris.appserver.server.sql.standard.StandardLogicalDatabase;
import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Knows the logical databases of the settings ("Databases", a comma-separated list, and
 * "DefaultDatabase", under "DatabaseManager.") and makes their transactions and queries.
 */
public class DatabaseManager {
    private final Config config;
    private final String defaultDB;
    private final Map databases = new LinkedHashMap();

    public DatabaseManager(Config config) throws ConfigException, DatabaseManagerException {
        this.config = config;
        for (String name : config.getString("Databases", "").split(",")) {
            if (!name.trim().isEmpty()) {
                databases.put(name.trim(), new StandardLogicalDatabase(name.trim(), config.getSection("DB." + name.trim())));
            }
        }
        if (databases.isEmpty()) {
            throw new ConfigException("DatabaseManager.Databases lists no database");
        }
        defaultDB = config.getString("DefaultDatabase", (String) databases.keySet().iterator().next());
    }

    public Config getConfig() {
        return config;
    }

    public String getDefaultDB() {
        return defaultDB;
    }

    public StandardLogicalDatabase findLogicalDatabase(String name) throws DatabaseManagerException {
        StandardLogicalDatabase db = (StandardLogicalDatabase) databases.get(name);
        if (null == db) {
            throw new DatabaseManagerException("Unknown logical database " + name);
        }
        return db;
    }

    /** The type of the logical database, or null when there is no such database. */
    public String logicalDatabaseType(String name) {
        StandardLogicalDatabase db = (StandardLogicalDatabase) databases.get(name);
        return (null == db) ? null : db.getType();
    }

    public String getType(String name) throws DatabaseManagerException {
        return findLogicalDatabase(name).getType();
    }

    public DBTransaction createTransaction(String name) throws DatabaseManagerException, SQLException {
        return findLogicalDatabase(name).createTransaction();
    }

    public DBQuery createQuery(String name) throws DatabaseManagerException, SQLException {
        return findLogicalDatabase(name).createQuery();
    }
}
