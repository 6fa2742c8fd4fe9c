// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods;

import com.lutris.appserver.server.sql.DatabaseManager;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The runtime's entry point. startup() reads the settings and registers the database manager;
 * call it before any DO or Query class is used.
 */
public class DODS {
    private static DatabaseManager databaseManager = null;
    private static Config settings = null;
    private static LogChannel logChannel = new LogChannel(4);

    /** Starts the runtime from a properties resource on the class path. */
    public static void startup(String resource) throws IOException, ConfigException, DatabaseManagerException {
        Properties props = new Properties();
        try (InputStream in = DODS.class.getClassLoader().getResourceAsStream(resource)) {
            if (null == in) {
                throw new IOException("No settings resource " + resource);
            }
            props.load(in);
        }
        startup(props);
    }

    /**
     * Starts the runtime from settings: the database manager's under "DatabaseManager.", the
     * runtime's own (such as "DODS.LogLevel") under "DODS.".
     */
    public static synchronized void startup(Properties props) throws ConfigException, DatabaseManagerException {
        settings = new Config(props);
        logChannel = new LogChannel(settings.getInt("DODS.LogLevel", 4));
        databaseManager = new DatabaseManager(settings.getSection("DatabaseManager"));
    }

    static Config getSettings() {
        return settings;
    }

    public static DatabaseManager getDatabaseManager() {
        return databaseManager;
    }

    public static LogChannel getLogChannel() {
        return logChannel;
    }

    /** The channel for a thread; all threads share one. */
    public static LogChannel getLogChannel(Thread thread) {
        return logChannel;
    }
}
