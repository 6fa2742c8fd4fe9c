package projectmanagement.data;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.enhydra.dods.DODS;

/** Starts the runtime for a test class and runs plain SQL, the tests' own input. */
public final class TestDatabase {
    public static final String DB = "projectmanagement";

    private TestDatabase() {
    }

    /** Starts the runtime with the shipped settings, each "key=value" given overriding one. */
    public static void start(String... settings) throws Exception {
        Properties props = new Properties();
        try (InputStream in = TestDatabase.class.getClassLoader().getResourceAsStream("projectmanagement/data/dods.properties")) {
            props.load(in);
        }
        for (String s : settings) {
            props.setProperty(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
        }
        DODS.startup(props);
    }

    public static void sql(String... statements) throws Exception {
        try (Connection c = DODS.getDatabaseManager().findLogicalDatabase(DB).newConnection(); Statement s = c.createStatement()) {
            for (String sql : statements) {
                s.executeUpdate(sql);
            }
        }
    }

    /** The first column of the first row of a query. */
    public static Object value(String query) throws Exception {
        try (Connection c = DODS.getDatabaseManager().findLogicalDatabase(DB).newConnection(); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery(query)) {
            return rs.next() ? rs.getObject(1) : null;
        }
    }
}
