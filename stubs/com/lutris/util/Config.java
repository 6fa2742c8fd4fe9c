// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.util;

import java.util.Properties;

/**
 * Settings read from a properties file. A section is the set of keys under a dotted prefix:
 * the section "DB.pm.PayRates" holds the key "ReadOnly" for the line "DB.pm.PayRates.ReadOnly=true".
 */
public class Config {
    private final Properties props;
    private final String prefix;

    public Config(Properties props) {
        this(props, "");
    }

    private Config(Properties props, String prefix) {
        this.props = props;
        this.prefix = prefix;
    }

    /** The section under the given name; a ConfigException if no key lies in it. */
    public Config getSection(String name) throws ConfigException {
        String p = prefix + name + ".";
        for (String key : props.stringPropertyNames()) {
            if (key.startsWith(p)) {
                return new Config(props, p);
            }
        }
        throw new ConfigException("No section " + prefix + name);
    }

    public String getString(String key, String defaultValue) {
        String v = props.getProperty(prefix + key);
        return (null == v) ? defaultValue : v.trim();
    }

    public boolean getBoolean(String key, boolean defaultValue) throws ConfigException {
        String v = getString(key, null);
        return (null == v) ? defaultValue : Boolean.parseBoolean(v);
    }

    public int getInt(String key, int defaultValue) throws ConfigException {
        String v = getString(key, null);
        try {
            return (null == v) ? defaultValue : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ConfigException(prefix + key + " is not a number: " + v);
        }
    }

    public double getDouble(String key, double defaultValue) throws ConfigException {
        String v = getString(key, null);
        try {
            return (null == v) ? defaultValue : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ConfigException(prefix + key + " is not a number: " + v);
        }
    }
}
