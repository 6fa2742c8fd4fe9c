// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.xml;

import com.lutris.util.Config;

/** A part of the settings, under a key prefix, read as text. */
public class XMLConfig {
    private final Config config;
    private final String prefix;

    public XMLConfig(Config config, String prefix) {
        this.config = config;
        this.prefix = prefix;
    }

    /** The value of the key, or null when it is not set. */
    public String getText(String key) {
        return config.getString(prefix + key, null);
    }
}
