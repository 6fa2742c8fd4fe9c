// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods;

/** Vendor-specific adjustments of a logical database; the standard JDBC behaviour needs none. */
public class DriverDependencies {
}
