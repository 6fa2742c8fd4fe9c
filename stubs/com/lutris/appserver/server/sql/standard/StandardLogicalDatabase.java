// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql.standard;

import com.lutris.appserver.server.sql.CachedDBTransaction;
import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.appserver.server.sql.ObjectIdException;
import com.lutris.appserver.server.sql.StandardDBConnection;
import com.lutris.appserver.server.sql.StandardDBQuery;
import com.lutris.appserver.server.sql.StandardDBTransaction;
import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.enhydra.dods.DriverDependencies;

/**
 * One logical database: its JDBC connection settings ("JdbcDriver", "Connection.Url",
 * "Connection.User", "Connection.Password"), its type ("ClassType"), driver properties
 * ("Driver.<name>"), the OId allocator ("ObjectId.CacheSize", "ObjectId.MinValue") and the
 * schema run at start ("Schema", a class-path resource of ';'-separated statements).
 */
public class StandardLogicalDatabase {
    private final String name;
    private final Config config;
    private final DatabaseConfiguration databaseConfiguration;
    private final DriverDependencies driverDependencies = new DriverDependencies();
    private final BigDecimal oidBlockSize;
    private final BigDecimal oidMinValue;
    private BigDecimal nextOId = null;
    private BigDecimal oidBlockEnd = null;

    public StandardLogicalDatabase(String name, Config config) throws ConfigException, DatabaseManagerException {
        this.name = name;
        this.config = config;
        this.databaseConfiguration = new DatabaseConfiguration(config);
        this.oidBlockSize = BigDecimal.valueOf(config.getInt("ObjectId.CacheSize", 100));
        this.oidMinValue = BigDecimal.valueOf(config.getInt("ObjectId.MinValue", 1000000));
        try {
            Class.forName(config.getString("JdbcDriver", null));
            String schema = config.getString("Schema", null);
            if (null != schema) {
                runScript(schema);
            }
        } catch (Exception e) {
            throw new DatabaseManagerException("Cannot set up logical database " + name, e);
        }
    }

    private void runScript(String resource) throws Exception {
        String script;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resource)) {
            if (null == in) {
                throw new DatabaseManagerException("No schema resource " + resource);
            }
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try (Connection c = newConnection(); Statement s = c.createStatement()) {
            for (String sql : script.replaceAll("(?m)--.*$", "").split(";")) {
                if (!sql.isBlank()) {
                    s.execute(sql);
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return config.getString("ClassType", "Standard");
    }

    public DatabaseConfiguration getDatabaseConfiguration() {
        return databaseConfiguration;
    }

    public String getDriverProperty(String property) {
        return config.getString("Driver." + property, null);
    }

    public DriverDependencies getDriverDependencies() {
        return driverDependencies;
    }

    /**
     * Each call opens a new JDBC connection through DriverManager with no pool, whereas Enhydra's
     * StandardLogicalDatabase hands out connections from its connection allocator.
     */
    public Connection newConnection() throws SQLException {
        return DriverManager.getConnection(config.getString("Connection.Url", null),
            config.getString("Connection.User", null), config.getString("Connection.Password", ""));
    }

    public CachedDBTransaction createTransaction() throws SQLException {
        return new StandardDBTransaction(this);
    }

    public DBQuery createQuery() throws SQLException {
        return new StandardDBQuery(new StandardDBConnection(newConnection()), true);
    }

    /** The next free OId; the allocator table "objectid" hands them out in blocks. */
    public synchronized ObjectId allocateObjectId() throws ObjectIdException {
        if (null == nextOId || nextOId.compareTo(oidBlockEnd) >= 0) {
            try (Connection c = newConnection()) {
                c.setAutoCommit(false);
                try (PreparedStatement up = c.prepareStatement("update objectid set nextoid = nextoid + ?")) {
                    up.setBigDecimal(1, oidBlockSize);
                    if (0 == up.executeUpdate()) {
                        try (PreparedStatement in = c.prepareStatement("insert into objectid (nextoid) values (?)")) {
                            in.setBigDecimal(1, oidMinValue.add(oidBlockSize));
                            in.executeUpdate();
                        }
                    }
                }
                try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("select nextoid from objectid")) {
                    rs.next();
                    oidBlockEnd = rs.getBigDecimal(1);
                }
                c.commit();
                nextOId = oidBlockEnd.subtract(oidBlockSize);
            } catch (SQLException e) {
                throw new ObjectIdException("Cannot allocate an ObjectId: " + e.getMessage());
            }
        }
        ObjectId oid = new ObjectId(nextOId);
        nextOId = nextOId.add(BigDecimal.ONE);
        return oid;
    }
}
