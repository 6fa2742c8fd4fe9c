// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.cache;

import java.util.Vector;

/** The results of a query: DOShells (or DOs, or handles straight from a query cache). */
public class QueryResult {
    public Vector DOs = new Vector();
    /** The shells whose DOs are still to be loaded. */
    public Vector lazy = new Vector();
    /** How many duplicate handles a unique lookup left out. */
    public int skippedUnique = 0;
}
