// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.cache;

import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.sql.ResultSet;

/** The settings of one table, read from its "DB.<database>.<Table>." section. */
public class TableConfiguration {
    private boolean readOnly = false;
    private boolean lazyLoading = false;
    private boolean caseSensitive = false;
    private int fullCacheCountLimit = -1;
    private Integer queryTimeLimit = null;
    private int maxExecuteTime = 0;
    private int queryTimeout = 0;
    private int defaultFetchSize = -1;

    /** Reads the section; null leaves the defaults. */
    public void readConfiguration(Config table) throws ConfigException {
        if (null == table) {
            return;
        }
        readOnly = table.getBoolean("ReadOnly", readOnly);
        lazyLoading = table.getBoolean("LazyLoading", lazyLoading);
        caseSensitive = table.getBoolean("CaseSensitive", caseSensitive);
        fullCacheCountLimit = table.getInt("FullCacheCountLimit", fullCacheCountLimit);
        String limit = table.getString("QueryTimeLimit", null);
        queryTimeLimit = (null == limit) ? queryTimeLimit : Integer.valueOf(table.getInt("QueryTimeLimit", 0));
        maxExecuteTime = table.getInt("MaxExecuteTime", maxExecuteTime);
        queryTimeout = table.getInt("QueryTimeout", queryTimeout);
        defaultFetchSize = table.getInt("DefaultFetchSize", defaultFetchSize);
    }

    /** Saves and deletes are refused. */
    public boolean isReadOnly() {
        return readOnly;
    }

    /** Queries select OIds only and DOs load their columns when first read. */
    public boolean isLazyLoading() {
        return lazyLoading;
    }

    /** The lower-case (ignore case) operators compare exactly. */
    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    /** A full cache answers queries while the table has fewer rows; 0 never, negative always. */
    public int getFullCacheCountLimit() {
        return fullCacheCountLimit;
    }

    /** Milliseconds a query may take to read its rows; null for no limit. */
    public Integer getQueryTimeLimit() {
        return queryTimeLimit;
    }

    /** Queries that take longer, in milliseconds, are logged; 0 logs none. */
    public int getMaxExecuteTime() {
        return maxExecuteTime;
    }

    /** The JDBC query timeout in seconds; 0 for none. */
    public int getQueryTimeout() {
        return queryTimeout;
    }

    /** The JDBC fetch size; negative leaves the driver's. */
    public int getDefaultFetchSize() {
        return defaultFetchSize;
    }

    /** The insert writes the OId the runtime allocated. */
    public int getObjectIdentityType() {
        return 1;
    }

    public int getInitCachesResultSetType() {
        return ResultSet.TYPE_FORWARD_ONLY;
    }

    public int getInitCachesResultSetConcurrency() {
        return ResultSet.CONCUR_READ_ONLY;
    }
}
