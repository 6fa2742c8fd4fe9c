// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods;

import org.enhydra.xml.XMLConfig;

/** The runtime's own settings, the keys under "DODS.". */
public class Common {
    public static XMLConfig getDodsConf() {
        return new XMLConfig(DODS.getSettings(), "DODS.");
    }

    /** A runtime setting for a database type ("DODS.<type>.<name>"), else the general one. */
    public static String getDodsConfProperty(String name, String databaseType) {
        XMLConfig conf = getDodsConf();
        String value = conf.getText(databaseType + "." + name);
        return (null == value) ? conf.getText(name) : value;
    }
}
