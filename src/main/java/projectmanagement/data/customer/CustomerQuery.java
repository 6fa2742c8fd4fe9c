package projectmanagement.data.customer;

import com.lutris.appserver.server.sql.CachedDBTransaction;
import com.lutris.appserver.server.sql.CoreDO;
import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ExtendedQuery;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.appserver.server.sql.ObjectIdException;
import com.lutris.dods.builder.generator.query.DataObjectException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;
import com.lutris.dods.builder.generator.query.QueryBuilder;
import com.lutris.dods.builder.generator.query.QueryException;
import com.lutris.util.ConfigException;

import java.io.StringWriter;
import java.io.Writer;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashSet;
import java.util.Vector;

import org.enhydra.dods.DODS;
import org.enhydra.dods.cache.Condition;
import org.enhydra.dods.cache.DOShell;
import org.enhydra.dods.cache.QueryCache;
import org.enhydra.dods.cache.QueryCacheItem;
import org.enhydra.dods.cache.QueryResult;
import org.enhydra.dods.statistics.CacheStatistics;

/**
 * Represents a query on the Customers table.  This query could search for either a
 * single DO or a set of DOs.
 */
public class CustomerQuery implements ExtendedQuery {

    /**
    * Used to generate the query SQL statement.
    */
    private QueryBuilder builder;

    /**
    * The logical database the query is searching.
    */
    private String logicalDatabase;

    /**
    * Stores a reference to results of a query, so that the
    * query results aren't closed at query execution.
    */
    private ResultSet resultSet = null;

    /**
    * If true, getNextDO() complains if more than one resulting DO.
    */
    private boolean uniqueInstance = false;

    /**
    * If true, DODS builds the DO but does not insert it into the
    * cache.  Default is false.
    */
    private boolean loadData = false;

    /**
    * The array of DOs that match the query.
    */
    private CustomerDO[] DOs = null;

    /**
    * Current index within the DOs array.
    */
    private int arrayIndex = -1;

    /**
    * Whether runQuery() has not run yet.
    */
    private boolean needToRun = true;

    /**
    * Used when the datastruct cache is full to keep track of all the potential
    * hits in the cache.  Subsequent query conditions narrow down this set of
    * potential matches that have already been determined from the full cache.
    */
    private Vector cacheHits = null;
    /**
     * This is set by setQueryOId. Together with hasNonOidCond it selects the direct by-OId cache
     * lookup.
     */
    private boolean isQueryByOId = false;
    /**
     * This becomes true once a field condition or a second OId condition is added. That turns off
     * the by-OId shortcut and allows a unique-instance query to be answered from transaction
     * changes.
     */
    private boolean hasNonOidCond = false;
    /**
     * This is true when the cache alone cannot answer the query: order-by, match clauses, the x/u
     * operators, OR, parentheses or builder access, or when the simple cache is not used. It also
     * picks the complex query cache over the simple one. Nothing in this class sets it back to
     * false.
     */
    private boolean hitDb = false;
    /**
     * This is set only through hitDatabase(). It sends the query to the database even when a
     * cached answer was found, and reset() keeps it.
     */
    private boolean userHitDb = false;
    /**
     * 0 means no cap. A nonzero value switches off the full-cache path and changes when a query
     * cache item counts as complete.
     */
    private int maxDBrows = 0;
    /**
     * When true, a query cache item marked as modified is not reused, and it is replaced after the
     * database run.
     */
    private boolean orderRelevant = true;

    /**
    * Popluate the queryStructure.
    */
    private QueryCacheItem queryItem = null;
    /**
     * This is the prefixed handle of the first OId condition, used for the direct cache lookup.
     */
    private String currentHandle = null;

    /**
     * -1 means unset; get_FetchSize then reports the QueryBuilder default.
     */
    private int iCurrentFetchSize = -1;
    private int iCurrentQueryTimeout = 0;
    /**
     * This stays null unless it is passed in or JTA is configured. Many paths cast it with
     * asCached without checking its type.
     */
    DBTransaction transaction = null;
    /**
     * The limit is in milliseconds and covers reading rows and loading lazy shells; 0 or less
     * switches the check off.
     */
    private int queryTimeLimit = 0;
    /**
     * If positive and a database run takes longer, the SQL and the time are logged.
     */
    private int maxExecuteTime = 0;
    /**
     * This is set when the transaction has changed this table while the full cache is in use. The
     * candidates are cleared and the full-cache path is skipped.
     */
    private boolean tableModified = false;

    /**
    * Creates a CustomerQuery object -- this is intended to search against
    * all instances of this type of data object in the database, not just
    * those that have/had a transaction.
    */
    public CustomerQuery() {
        // Create an instance of QueryBuilder -- this is what actually generates
        // the SQL
        builder = new QueryBuilder("Customers", CustomerDO.columnsNameString);
        // A null time limit in the table configuration means no limit.
        Integer timeLimit = (CustomerDO.getConfigurationAdministration().getTableConfiguration()).getQueryTimeLimit();
        if (timeLimit != null) {
            this.queryTimeLimit = timeLimit.intValue();
        } else {
            this.queryTimeLimit = 0;
        }
        this.maxExecuteTime = (CustomerDO.getConfigurationAdministration().getTableConfiguration()).getMaxExecuteTime();

        // set query timeout and fetch size
        this.iCurrentQueryTimeout = (CustomerDO.getConfigurationAdministration().getTableConfiguration()).getQueryTimeout();
        this.iCurrentFetchSize = (CustomerDO.getConfigurationAdministration().getTableConfiguration()).getDefaultFetchSize();

        // set transaction to default value
        String dbName = CustomerDO.get_logicalDBName();
        try {
            // A per-database DB.<name>.JTA setting overrides defaults.JTA, and only true creates a
            // transaction here. A ConfigException leaves the transaction null; any other failure
            // aborts construction.
            if (DODS.getDatabaseManager().getConfig().getBoolean("DB." + dbName + ".JTA",
                    DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA", false))) {
                this.transaction = DODS.getDatabaseManager().createTransaction(dbName);
            }
        } catch (ConfigException e) {
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }

        // First find the database we will be searching.  The
        // logicalDatabaseType() call returns the type of database a logical database is
        // associated with -- so, this call either returns the
        // kind of database associated with this logical database or
        // null if it's not associated with any kind of database.
        try {
            String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
            if (vendor != null) {
                // A valid logical database name has been found, pass the
                // builder the kind of database it is.  This is used to be
                // sure the right kind of SQL syntax is generated.
                builder.setDatabaseVendor(vendor);
                logicalDatabase = dbName;
            } else {
                // Invalid logical database name found -- so, the default
                // database is used for both the logical database name to
                // search and the vendor -- this helps generate the proper
                // kind of SQL syntax (which is subtly different among
                // vendors).
                builder.setDatabaseVendor();
                logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
            }
        } catch (Exception e) {
            // On any failure fall back to the default vendor and the
            // default logical database.
            builder.setDatabaseVendor();
            logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }

        // Next disable appending wildcards to and trimming of user search values.
        builder.setUserStringAppendWildcard(false);
        builder.setUserStringTrim(false);

        // Finally reset the query -- making it ready to run and triggering
        // a check of the cache to see if the cache is full.
        reset();
    }

    /**
    * Creates a CustomerQuery object that runs inside the given transaction.
    */
    public CustomerQuery(DBTransaction dbTrans) {
        // Create an instance of QueryBuilder -- this is what actually generates
        // the SQL
        this.builder = new QueryBuilder("Customers", CustomerDO.columnsNameString);
        Integer timeLimit = (CustomerDO.getConfigurationAdministration().getTableConfiguration()).getQueryTimeLimit();
        if (timeLimit != null) {
            this.queryTimeLimit = timeLimit.intValue();
        } else {
            this.queryTimeLimit = 0;
        }
        this.maxExecuteTime = (CustomerDO.getConfigurationAdministration().getTableConfiguration()).getMaxExecuteTime();

        // set query timeout and fetch size
        this.iCurrentQueryTimeout = (CustomerDO.getConfigurationAdministration().getTableConfiguration()).getQueryTimeout();
        this.iCurrentFetchSize = (CustomerDO.getConfigurationAdministration().getTableConfiguration()).getDefaultFetchSize();

        // First find the database we will be searching.  The
        // logicalDatabaseType() call returns the type of database a logical database is
        // associated with -- so, this call either returns the
        // kind of database associated with this logical database or
        // null if it's not associated with any kind of database.
        String dbName = null;
        // The transaction's own database takes priority over the DO's configured logical database.
        if (dbTrans != null) {
            dbName = dbTrans.getDatabaseName();
        } else {
            dbName = CustomerDO.get_logicalDBName();
        }

        try {
            // The transaction is stored before the vendor lookup, so it is kept even if the lookup
            // fails.
            this.transaction = dbTrans;
            String vendor = DODS.getDatabaseManager().logicalDatabaseType(dbName);
            if (vendor != null) {
                // A valid logical database name has been found, pass the
                // builder the kind of database it is.  This is used to be
                // sure the right kind of SQL syntax is generated.
                builder.setDatabaseVendor(vendor);
                logicalDatabase = dbName;
            } else {
                // Invalid logical database name found -- so, the default
                // database is used for both the logical database name to
                // search and the vendor -- this helps generate the proper
                // kind of SQL syntax (which is subtly different among
                // vendors).
                builder.setDatabaseVendor();
                logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
            }
        } catch (Exception e) {
            // On any failure fall back to the default vendor and the
            // default logical database.
            builder.setDatabaseVendor();
            logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }

        // Next disable appending wildcards to and trimming of user search values.
        builder.setUserStringAppendWildcard(false);
        builder.setUserStringTrim(false);

        // Finally reset the query -- making it ready to run and triggering
        // a check of the cache to see if the cache is full.
        reset();
    }


    /**
    * Get the logical database in which this query is searching.
    *
    * @return String containing the logical database in which this query is searching.
    */
    public String getLogicalDatabase() {
        return logicalDatabase;
    }

    /**
    * Get the prepared statement object.
    *
    * @return PreparedStatement object based on the SQL statement that this query will use.
    */
    public PreparedStatement getStatement() {
        return builder.getStatement();
    }

    /**
    * Set to a logical database to search for CustomerDO objects meeting
    * the query criteria being set.
    *
    * @param logicalDatabase the name of a logical database to search.
    */
    public void setLogicalDatabase(String logicalDatabase) throws SQLException, DatabaseManagerException {
        // As in the constructor, a valid logical database name sets both
        // the vendor and the database to search; otherwise the default
        // database is used.
        String vendor = DODS.getDatabaseManager().logicalDatabaseType(logicalDatabase);
        // Unlike the constructors, lookup failures propagate here. The reset() at the end drops
        // every condition already set, so call this before adding any.
        if (vendor != null) {
            builder.setDatabaseVendor(vendor);
            this.logicalDatabase = logicalDatabase;
        } else {
            builder.setDatabaseVendor();
            this.logicalDatabase = DODS.getDatabaseManager().getDefaultDB();
        }

        // Reset the query so that it is ready to use against the newly set
        // logical database.
        reset();
    }

    /**
    * If set to true, only one object matching all conditions is returned
    * or an exception is generated if multiple objects satisfy the conditions.
    */
    private boolean unique = false;

    /**
     * unique only removes duplicate handles from the results; it never throws the way
     * requireUniqueInstance does.
     */
    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    public boolean getUnique() {
        return this.unique;
    }

    /**
    * Used to permit setting of skip first n rows from result (after unique checkig etc.)
    */
    private int readSkip = 0;

    /**
     * This many distinct results are dropped after deduplication. Any nonzero value switches off
     * the full-cache path and the transaction merge.
     */
    public void setReadSkip(int skip) {
        this.readSkip = skip;
    }

    public int getReadSkip() {
        return this.readSkip;
    }

    /**
    * used for limiting database from which objects are read
    */
    private int databaseLimit = 0;

    /**
    * sets maximum of DO objects read from database
    */
    public void setDatabaseLimit(int l) {
        // 0 means unlimited. With readSkip 5 and a limit of 10, rows 6 to 15 are returned, and the
        // limit counts as exceeded if a 16th row exists.
        this.databaseLimit = l;
    }

    /**
    * returns maximum of DO objects read from database
    */
    public int getDatabaseLimit() {
        return this.databaseLimit;
    }

    /**
     * This is meaningful only after the query has run. It is set from the database read or from
     * the count stored in the query cache item.
     */
    private boolean databaseLimitExceeded = false;

    /**
    * return true if database limit is exceeded
    */
    public boolean getDatabaseLimitExceeded() {
        return this.databaseLimitExceeded;
    }

    /**
    * Force query to search database and not cache.
    */
    public void hitDatabase() {
        this.userHitDb = true;
    }

    /**
    * Set the character which is used as a wildcard in the user's search value.
    * The current wildcard is replaced by the wildcard expected by the
    * database service being used (e.g. '%' for MySQL).
    */
    public void setUserStringWildcard(String userStringWildcard) {
        builder.setUserStringWildcard(userStringWildcard);
    }

    /**
    * Set the character(s) which is used as a single character wildcard in
    * the user's search value. The current character(s) is replaced by the
    * character(s) expected by the database service being used (e.g. '_'
    * for MySQL).
    */
    public void setUserStringSingleWildcard(String userStringSingleWildcard) {
        builder.setUserStringSingleWildcard(userStringSingleWildcard);
    }

    /**
    * Set the character used as an escape for the user single wildcard  in
    * the user's search value. The current character is replaced by the
    * character(s) expected by the database service being used.
    */
    public void setUserStringSingleWildcardEscape(String s) {
        builder.setUserStringSingleWildcardEscape(s);
    }

    /**
    * Set the character used as an escape for the user wildcard  in
    * the user's search value. The current character is replaced by the
    * character(s) expected by the database service being used.
    */
    public void setUserStringWildcardEscape(String s) {
        builder.setUserStringWildcardEscape(s);
    }

    /**
    * Set whether a wildcard is added to the incoming search value.
    */
    public void setUserStringAppendWildcard(boolean userStringAppendWildcard) {
        builder.setUserStringAppendWildcard(userStringAppendWildcard);
    }

    /**
    * Set whether the incoming search value is trimmed of blanks.
    */
    public void setUserStringTrim(boolean userStringTrim) {
        builder.setUserStringTrim(userStringTrim);
    }

    /**
    * Get the current wildcard for user query parameters.
    *
    * @return String containing the wildcard guaranteed to be understood by
    * the database service.
    */
    public String getUserStringWildcard() {
        return builder.getUserStringWildcard();
    }

    /**
    * Get the current single character wildcard for user query parameters.
    *
    * @return The single character wild card guaranteed to be understood by
    * the database service.
    */
    public String getUserStringSingleWildcard() {
        return builder.getUserStringSingleWildcard();
    }

    /**
    * Get the current character used as an escape for the single wildcard
    * found in the user's search value.
    *
    * @return The escape character for a single wildcard that is guaranteed to
    * be understood by the database service.
    */
    public String getUserStringSingleWildcardEscape() {
        return builder.getUserStringSingleWildcardEscape();
    }

    /**
    * Get the current character used as an escape for the wildcard
    * found in the user's search value.
    *
    * @return The escape character for a wildcard that is guaranteed to
    * be understood by the database service.
    */
    public String getUserStringWildcardEscape() {
        return builder.getUserStringWildcardEscape();
    }

    /**
    * Get whether a wildcard is appended to the incoming search value.
    *
    * @return Boolean indicating whether a wildcard will be appended to the incoming
    * search value.
    */
    public boolean getUserStringAppendWildcard() {
        return builder.getUserStringAppendWildcard();
    }

    /**
    * Get whether the incoming search value is trimmed of blanks.
    */
    public boolean getUserStringTrim() {
        return builder.getUserStringTrim();
    }

    /**
    * Loads the data objects of the given lazy shells, querying each one
    * by its handle.
    */
    private void getQueryByOIds(Vector dataObjects, Date mainQueryStartTime) throws DataObjectException {

        // Each shell is loaded by its own CustomerQuery on the same transaction, one lookup per
        // handle. An empty vector returns at once without touching statistics. The time limit
        // counts from mainQueryStartTime, the start of the whole run, not from this method.
        if (dataObjects.size() == 0) {
            return;
        }

        CustomerDO DO = null;
        DOShell shell = null;

        CustomerQuery tmpQuery = null;

        Date startQueryTime = new java.util.Date();
        long queryTime = 0;
        boolean queryTimeLimitError = false;

        for (int i = 0; i < dataObjects.size(); i++) {

            shell = (DOShell) dataObjects.elementAt(i);

            tmpQuery = new CustomerQuery(this.transaction);
            try {
                tmpQuery.setQueryHandle(shell.handle);
                tmpQuery.requireUniqueInstance();
                DO = tmpQuery.getNextDO();
                Date currentQueryTime = new java.util.Date();
                long passedQueryTime = currentQueryTime.getTime() - mainQueryStartTime.getTime();
                // The limit is checked after each load, so the load in progress can run past it
                // before the interrupt fires.
                if (this.queryTimeLimit > 0 && passedQueryTime > this.queryTimeLimit) {
                    // Forced query interuption!
                    CustomerDO.printMsg(4, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30).");
                    CustomerDO.printMsg(7, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30)( QueryTimeLimit = " + this.queryTimeLimit + " : " + "PassedQueryTime = " + passedQueryTime + " ) SQL = " + tmpQuery.getQueryBuilder().getSQLwithParms());
                    queryTimeLimitError = true;
                    throw (new java.sql.SQLException("Froced query interrupt in QueryByOIds (errID=30)."));
                }

                // A missing DO is reported as a DataObjectException.
                if (null == DO) {
                    throw new DataObjectException("CustomerDO DO not found for id=" + shell.handle);
                }
            } catch (Exception e) {
                if (queryTimeLimitError) {
                    throw new DataObjectException(e.getMessage());
                } else {
                    throw new DataObjectException("Duplicate ObjectId");
                }
            }
            // The loaded DO is stored in the caller's shell. getCachedResults put the same shell
            // into results.DOs, so the result sees it too.
            shell.dataObject = DO;
        }

        Date stopQueryTime = new java.util.Date();
        queryTime = stopQueryTime.getTime() - startQueryTime.getTime();
        // This feeds the per-OId average that _runQuery uses to estimate lazy-loading cost.
        CustomerDO.statistics.updateQueryByOIdAverageTime((int) queryTime, dataObjects.size());
    }

    /**
    * table cache is used only in case transaction
    */
    private boolean executeQueryInsideTxCache() {
        // This is true only for a single-table query inside a CachedDBTransaction that is holding.
        // Any failure gives false, including a null or non-cached transaction failing here.
        try {
            return (asCached(this.transaction).isHolding() && !builder.isMultiTableJoin());
        } catch (Throwable t) {
            return false;
        }
    }

    /**
    * Runs the query by calling _runQuery() then merge result with table cache for
    * same table in case queried inside transaction cached
    */
    private void runQuery() throws DataObjectException, NonUniqueQueryException {
        // Inside a holding transaction cache, a unique-instance query with a field condition is
        // answered first from this transaction's changes. The first entry wins, and the database
        // is not queried.
        boolean insideTxCache = executeQueryInsideTxCache();
        if (insideTxCache && this.uniqueInstance && this.hasNonOidCond) {
            java.util.List changedDOs = asCached(this.transaction).checkChanged("Customers", this.queryItem, null);
            if (!changedDOs.isEmpty()) {
                this.DOs = new CustomerDO[]{(CustomerDO) changedDOs.get(0)};
                this.arrayIndex = 0;
                this.needToRun = false;
                return;
            }
        }
        this._runQuery();
        // Database results are merged with this transaction's changes only when there is no
        // databaseLimit, no readSkip, and no " OR " in the query id. The merged list replaces DOs;
        // arrayIndex stays as _runQuery left it.
        if (insideTxCache && this.databaseLimit == 0 && this.readSkip == 0 &&
                (this.queryItem.getQueryId() == null || 0 > this.queryItem.getQueryId().indexOf(" OR "))) {
            java.util.List localDOs = asCached(this.transaction).checkChanged("Customers", this.queryItem, this.DOs);
            this.DOs = new CustomerDO[localDOs.size()];
            localDOs.toArray(this.DOs);
        }
    }

    /**
    * Runs the query and creates DO objects.  This also checks on whether the cache is full
    * and needs to be constructed or whether the query can be performed just on
    * the set of potential matching DOs in the cache.
    */
    private void _runQuery() throws DataObjectException, NonUniqueQueryException {

        CustomerDO.printMsg(7, "_runQuery() 4 Customers " + this.builder.getSQLwithParms());
        // needToRun is cleared before any work. If the run throws, later getNextDO() or
        // getDOArray() calls do not run it again.
        this.needToRun = false;
        this.arrayIndex = -1;
        this.databaseLimitExceeded = false;

        // for database access
        DBQuery dbQuery = null;
        // for query running time
        Date startQueryTime = new java.util.Date();
        long queryTime = 0;
        boolean readDOs = false;
        boolean canUseQueryCache = true;
        CacheStatistics stat = null;
        boolean resultsFromQCache = false;
        QueryCacheItem queryCachedItem = null;

        // A query built with UNION is refused before any cache or database access.
        if (this.builder.isUnionTableJoin()) {
            throw new DataObjectException("Could not use 'UNION [ALL]' statement in query witch retrieve data object.");
        }

        // apply transaction aggregation change before select
        if (this.transaction != null && this.transaction instanceof CachedDBTransaction) {
            if (((CachedDBTransaction) this.transaction).getAutoWrite()) {
                try {
                    this.transaction.write();
                } catch (java.sql.SQLException sqle) {
                    sqle.printStackTrace();
                    throw new DataObjectException("Couldn't write transaction: " + sqle);
                }
            }
            ((CachedDBTransaction) this.transaction).dontAggregateDOModifications();
        }
        // This catches table changes made in the transaction after reset(). The full-cache
        // candidate list is dropped, and tableModified keeps the full-cache path off for this
        // query.
        if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded && !this.tableModified &&
                this.transaction != null && asCached(this.transaction).isTableModified("Customers")) {
            this.tableModified = true;
            this.cacheHits.clear();
        }

        try {
            // Holds the result of the database query
            QueryResult results = null;
            DOShell shell = null;
            // A query with only one OId condition looks in the transaction cache and then the
            // datastruct cache. On a miss, resultsFromQCache stays false and the database is
            // queried with fetch size 1.
            if (this.isQueryByOId && !this.hasNonOidCond) {
                this.builder.setCurrentFetchSize(1);
                results = new QueryResult();
                if (this.currentHandle != null) {
                    if (this.transaction != null && asCached(
                            this.transaction).getTransactionCache() != null && !this.loadData) {
                        CustomerDO DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(this.currentHandle);
                        if (DO != null) {
                            shell = new DOShell(DO);
                            results.DOs.add(shell);
                            resultsFromQCache = true;
                        }
                    }
                    if (!resultsFromQCache) {
                        CustomerDataStruct DS = (CustomerDataStruct) CustomerDO.cache.getDataStructByHandle(this.currentHandle);
                        // An empty datastruct is accepted unless loadData asks for fully loaded
                        // data.
                        if (DS != null && (!DS.isEmpty() || !this.loadData)) {
                            CustomerDO DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                            shell = new DOShell(DO);
                            results.DOs.add(shell);
                            resultsFromQCache = true;
                        }
                    }
                }
            } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded && !this.hitDb && this.maxDBrows == 0 &&
                    this.databaseLimit == 0 && this.readSkip == 0 && !builder.isMultiTableJoin() && !this.tableModified) {
                // This is the full-cache path: cacheHits, narrowed by the setQuery* calls, already
                // holds the answer. It requires no hitDb, maxRows, databaseLimit, readSkip, join
                // or table change in the transaction.
                resultsFromQCache = true;
            } else {
                // proactive caching, get resultSet from cache if it possible - query must be in cache if available
                if (CustomerDO.cache.getLevelOfCaching() == 2) {
                    if (builder.isMultiTableJoin()) {
                        stat = (CustomerDO.statistics.getCacheStatistics(3));
                        if (stat != null) {
                            stat.incrementCacheAccessNum(1);
                        }
                    } else {
                        if (hitDb) {
                            stat = (CustomerDO.statistics.getCacheStatistics(2));
                            if (stat != null) {
                                stat.incrementCacheAccessNum(1);
                            }
                        } else {
                            stat = (CustomerDO.statistics.getCacheStatistics(1));
                            if (stat != null) {
                                stat.incrementCacheAccessNum(1);
                            }
                        }
                    }
                }

                // set query properties
                if (this.transaction != null) {
                    // A transaction may forbid query-cache use. The database is then queried, and
                    // this query is neither looked up in nor added to the query cache.
                    canUseQueryCache = !this.transaction.preventCacheQueries();
                }
                if (CustomerDO.cache.getLevelOfCaching() == 2 && canUseQueryCache) {
                    // The key is the SQL text with its bound parameters, scoped to the logical
                    // database.
                    String queryID = builder.getSQLwithParms();
                    int resNum = 0;

                    // look up the query in the matching query cache
                    if (builder.isMultiTableJoin()) {
                        queryCachedItem = ((QueryCache) CustomerDO.cache).getMultiJoinQueryCacheItem(this.logicalDatabase, queryID);
                    } else {
                        if (hitDb) {
                            queryCachedItem = ((QueryCache) CustomerDO.cache).getComplexQueryCacheItem(this.logicalDatabase, queryID);
                        } else {
                            queryCachedItem = ((QueryCache) CustomerDO.cache).getSimpleQueryCacheItem(this.logicalDatabase, queryID);
                        }
                    }

                    // The id is set even when an entry already exists, because runQuery reads it
                    // to decide about merging with the transaction cache.
                    this.queryItem.setQueryId(queryID);
                    // On first sighting the still empty item is registered. The database read
                    // below then fills it row by row.
                    if (queryCachedItem == null) {
                        // new query add in the query cache list
                        if (builder.isMultiTableJoin()) {
                            ((QueryCache) CustomerDO.cache).addMultiJoinQuery(this.queryItem);
                        } else {
                            if (hitDb) {
                                ((QueryCache) CustomerDO.cache).addComplexQuery(this.queryItem);
                            } else {
                                ((QueryCache) CustomerDO.cache).addSimpleQuery(this.queryItem);
                            }
                        }
                    } else if (!(this.isOrderRelevant() && queryCachedItem.isModifiedQuery())) {
                        // get query resultSet from query cache
                        // update hitNum
                        if (builder.isMultiTableJoin()) {
                            stat = (CustomerDO.statistics.getCacheStatistics(3));
                            if (stat != null) {
                                stat.incrementCacheHitsNum(1);
                            }
                        } else {
                            if (hitDb) {
                                stat = (CustomerDO.statistics.getCacheStatistics(2));
                                if (stat != null) {
                                    stat.incrementCacheHitsNum(1);
                                }
                            } else {
                                stat = (CustomerDO.statistics.getCacheStatistics(1));
                                if (stat != null) {
                                    stat.incrementCacheHitsNum(1);
                                }
                            }
                        }

                        // The cache is asked for the skipped rows as well; 0 asks for all. With
                        // readSkip 5 and databaseLimit 10, 15 handles are requested.
                        int limitOfRes = 0;
                        if (this.databaseLimit == 0) {
                            limitOfRes = 0;
                        } else {
                            limitOfRes = this.readSkip + this.databaseLimit;
                        }

                        if (!this.unique) {
                            if (builder.isMultiTableJoin()) {
                                results = ((QueryCache) CustomerDO.cache).getMultiJoinQueryResults(this.logicalDatabase, queryID, limitOfRes, this.maxDBrows);
                            } else {
                                if (hitDb) {
                                    results = ((QueryCache) CustomerDO.cache).getComplexQueryResults(this.logicalDatabase, queryID, limitOfRes, this.maxDBrows);
                                } else {
                                    results = ((QueryCache) CustomerDO.cache).getSimpleQueryResults(this.logicalDatabase, queryID, limitOfRes, this.maxDBrows);
                                }
                            }
                        } else {
                            if (builder.isMultiTableJoin()) {
                                results = ((QueryCache) CustomerDO.cache).getMultiJoinQueryResults(this.logicalDatabase, queryID, limitOfRes, this.maxDBrows, true);
                            } else {
                                if (hitDb) {
                                    results = ((QueryCache) CustomerDO.cache).getComplexQueryResults(this.logicalDatabase, queryID, limitOfRes, this.maxDBrows, true);
                                } else {
                                    results = ((QueryCache) CustomerDO.cache).getSimpleQueryResults(this.logicalDatabase, queryID, limitOfRes, this.maxDBrows, true);
                                }
                            }
                        }

                        if (results != null) {
                            // The count is taken before readSkip is removed, so it can be compared
                            // with readSkip + databaseLimit.
                            resNum = results.DOs.size();
                            // readSkip is applied by position to the cached handles before they
                            // are resolved. With 12 cached handles and readSkip 5, 7 remain. With
                            // 5 or fewer handles, none remain.
                            if (this.readSkip > 0) {
                                if (results.DOs.size() > this.readSkip) {
                                    for (int i = 0; i < this.readSkip; i++) {
                                        results.DOs.remove(0);
                                    }
                                } else {
                                    results.DOs.clear();
                                }
                            }
                            results = getCachedResults(results);

                            // Exactly readSkip + databaseLimit handles came back. The limit counts
                            // as exceeded if the cache item holds more, or holds as many but is
                            // not a complete result.
                            if (this.databaseLimit != 0 && resNum == (this.readSkip + this.databaseLimit)) {
                                int cachedResultsNum = queryCachedItem.getResultNum();
                                if (resNum < cachedResultsNum) {
                                    this.databaseLimitExceeded = true;
                                } else if (resNum == cachedResultsNum && !queryCachedItem.isCompleteResult()) {
                                    this.databaseLimitExceeded = true;
                                }
                            }
                            // The cached answer is used only when it is known to be enough. That
                            // means the limit was filled, maxRows was reached (counting duplicates
                            // the unique lookup dropped), or the item holds the complete result.
                            // Otherwise the database is queried.
                            if ((this.databaseLimit != 0 && resNum == (this.readSkip + this.databaseLimit)) ||
                                    (this.maxDBrows != 0 && (resNum + results.skippedUnique) == this.maxDBrows) ||
                                    queryCachedItem.isCompleteResult()) {
                                // This estimates the cost of loading the uncached shells one by
                                // one. With an average of 4 ms per OId query and 25 lazy shells,
                                // the estimate is 100 ms. The shells are loaded only if that does
                                // not exceed the database time recorded for the item.
                                int lazyTime = CustomerDO.statistics.getQueryByOIdAverageTime() * results.lazy.size();

                                if (lazyTime <= queryCachedItem.getTime()) {
                                    resultsFromQCache = true;

                                    // Every uncached shell is loaded here. A time-limit stop or a
                                    // failed load throws DataObjectException, and the time limit
                                    // counts from the start of this run.
                                    getQueryByOIds(results.lazy, startQueryTime);
                                } else {
                                    // This flag is cleared because the database run below decides
                                    // it again, and that run only ever sets it to true.
                                    this.databaseLimitExceeded = false;
                                }
                            } else {
                                this.databaseLimitExceeded = false;
                            }
                        }
                    }
                }
            }

            // userHitDb forces the database even when a cached answer was found. Any shells
            // already loaded are discarded, because results is replaced below.
            if (!this.userHitDb && resultsFromQCache) {
                // full cache: build the results from the remaining potential cache hits
                if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded && !this.hitDb && this.maxDBrows == 0 && this.databaseLimit == 0 &&
                        this.readSkip == 0 && !builder.isMultiTableJoin()) {
                    // On this path results.DOs holds CustomerDO objects rather than DOShells.
                    // readDOs tells the copy loop below.
                    results = new QueryResult();
                    // readSkip is always 0 on this path, so this only tests for any candidates.
                    // With none, results.DOs is left as the fresh QueryResult has it.
                    if (this.readSkip < this.cacheHits.size()) {
                        results.DOs = new Vector();
                        CustomerDO DO = null;
                        CustomerDataStruct DS = null;
                        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
                        Vector uniqueResults = new Vector();
                        for (int i = 0; i < this.cacheHits.size(); i++) {
                            boolean findInTransactionCache = false;
                            DS = (CustomerDataStruct) this.cacheHits.get(i);
                            // The DO in the transaction cache is preferred, so changes made in
                            // this transaction are returned. The key carries the database and
                            // table prefix.
                            if (this.transaction != null && asCached(
                                    this.transaction).getTransactionCache() != null && !this.loadData) {
                                DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                                if (DO != null) {
                                    findInTransactionCache = true;
                                }
                            }
                            if (!findInTransactionCache) {
                                DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                            }
                            // With unique, a handle already seen is skipped, so duplicate
                            // candidates appear once.
                            if (this.unique) {
                                if (!uniqueResults.contains(cachePrefix + DS.get_Handle())) {
                                    uniqueResults.add(cachePrefix + DS.get_Handle());
                                    results.DOs.add(DO);
                                }
                            } else {
                                results.DOs.add(DO);
                            }
                        }
                        readDOs = true;
                    }
                }
            } else {
                // resultSet not cached get it from db
                CustomerDO.printMsg(7, "...going to db... resultsFromQCache:" + resultsFromQCache);
                dbQuery = CustomerDO.createQuery(this.transaction);

                if (this.uniqueInstance) {
                    builder.setCurrentFetchSize(1);
                }

                results = new QueryResult();
                int resultCount = 0;
                boolean bHasMoreResults = false;

                // check if deferred loading may be used
                if (((CustomerDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()) || isCaching()) && this.builder.getPreventPrimaryKeySelect() == false &&
                        !this.loadData) { // lazy caching - set query to select primary key only
                    // In lazy-loading or caching mode only the OId and version columns are
                    // selected. Each DO is then built from the OId. loadData or a prevented
                    // primary-key select reads all columns instead.
                    this.builder.resetSelectedFields();
                    this.builder.setSelectClause("Customers." + CustomerDO.get_OIdColumnName() + ", Customers." +
                        CustomerDO.get_versionColumnName());
                } else {
                    // reset query to select all fields for fully load
                    this.builder.setSelectClause(CustomerDO.columnsNameString);
                }

                // this.resultSet is only assigned in executeQuery, so query(this) is expected to
                // call it back with a connection before the rows are read.
                dbQuery.query(this);
                ObjectId oid = null;
                if (!this.unique) {
                    int iteration = 0;
                    try {
                        // next() is called before the limit test, so one row past the limit is
                        // fetched, and bHasMoreResults records whether more rows exist. With
                        // readSkip 5, databaseLimit 10 and 30 matching rows, 16 rows are read and
                        // rows 6 to 15 are kept. bHasMoreResults stays true, and that marks the
                        // limit as exceeded below.
                        while ((bHasMoreResults = this.resultSet.next()) && (this.databaseLimit == 0 || results.DOs.size() < this.databaseLimit)) {
                            Date currentQueryTime = new java.util.Date();
                            long passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
                            // The time limit is in milliseconds from the start of this run. It is
                            // checked once per row, so a single slow fetch is not cut short. The
                            // SQLException is turned into a DataObjectException by the outer
                            // handler.
                            if (this.queryTimeLimit > 0 && passedQueryTime > this.queryTimeLimit) {
                                // Forced query interuption!
                                CustomerDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=10).");
                                CustomerDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=10)( QueryTimeLimit = " + this.queryTimeLimit + " : " + "PassedQueryTime = " + passedQueryTime + " ) SQL = " + this.builder.getSQLwithParms());
                                throw (new java.sql.SQLException("Forced query interrupt (errID=10)."));
                            }
                            // deferred loading: only the primary key and version were selected
                            CustomerDO newDO;
                            if (((CustomerDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()) || isCaching()) && this.builder.getPreventPrimaryKeySelect() == false &&
                                    !this.loadData) {
                                oid = new ObjectId(this.resultSet.getBigDecimal(CoreDO.get_OIdColumnName()));
                                newDO = CustomerDO.ceInternal(oid, this.transaction);
                                newDO.set_Version(this.resultSet.getInt(CustomerDO.get_versionColumnName()));
                            } else {
                                newDO = CustomerDO.ceInternal(this.resultSet, this.transaction);
                            }

                            // DANGER!  - creating dataObject without transaction in this case
                            if (this.transaction == null && newDO != null && newDO.isTransactionCheck()) {
                                CustomerDO.printMsg(4, "DO without transaction context is created : Database: " + newDO.get_OriginDatabase() + " CustomerDO class, oid: " + newDO.get_Handle() + ", version: " + newDO.get_Version() + " \n");
                                new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
                            }
                            // add query data structure
                            if (this.queryItem != null) {
                                this.queryItem.add((CustomerDataStruct) newDO.originalData_get());
                            }
                            if (resultCount >= this.readSkip) {
                                shell = new DOShell(newDO);
                                results.DOs.add(shell);
                            }
                            ++resultCount;
                            ++iteration;
                        }
                    } catch (java.sql.SQLException e) {
                        DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=50):(" + e.getMessage() + ")");
                        DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=50):(element-at:" + iteration + ") sql = " + this.builder.getSQLwithParms());
                        throw (e);
                    }
                } else {
                    int iteration = 0;
                    // Deduplication is by handle. A repeated handle counts neither toward readSkip
                    // nor toward databaseLimit. With rows A, A, B and readSkip 1, only B is
                    // returned.
                    HashSet hsResult = new HashSet(this.readSkip + this.databaseLimit);
                    try {
                        while ((bHasMoreResults = this.resultSet.next()) && (this.databaseLimit == 0 || results.DOs.size() < this.databaseLimit)) {

                            Date currentQueryTime = new java.util.Date();
                            long passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();

                            if (this.queryTimeLimit > 0 && passedQueryTime > this.queryTimeLimit) {
                                // Forced query interuption!
                                CustomerDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=20).");
                                CustomerDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=20)( QueryTimeLimit = " + this.queryTimeLimit + " : " + "PassedQueryTime = " + passedQueryTime + " ) SQL = " + this.builder.getSQLwithParms());
                                throw (new java.sql.SQLException("Forced query interrupt (errID=20)."));
                            }
                            // deferred loading: only the primary key and version were selected
                            CustomerDO newDO;
                            if (((CustomerDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()) || isCaching()) && this.builder.getPreventPrimaryKeySelect() == false &&
                                    !this.loadData) {
                                oid = new ObjectId(this.resultSet.getBigDecimal(CoreDO.get_OIdColumnName()));
                                newDO = CustomerDO.ceInternal(oid, this.transaction);
                                newDO.set_Version(this.resultSet.getInt(CustomerDO.get_versionColumnName()));
                            } else {
                                newDO = CustomerDO.ceInternal(this.resultSet, this.transaction);
                            }
                            // DANGER!  - creating dataObject without transaction in this case
                            if (this.transaction == null && newDO != null && newDO.isTransactionCheck()) {
                                CustomerDO.printMsg(4, "DO without transaction context is created : Database: " + newDO.get_OriginDatabase() + " CustomerDO class, oid: " + newDO.get_Handle() + ", version: " + newDO.get_Version() + " \n");
                                new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
                            }
                            // add query data structure
                            if (this.queryItem != null) {
                                this.queryItem.add((CustomerDataStruct) newDO.originalData_get());
                            }
                            // The query cache item has already received the duplicate row above.
                            // Only the returned results are deduplicated.
                            if (!hsResult.contains(newDO.get_Handle())) {
                                hsResult.add(newDO.get_Handle());
                                if (resultCount >= this.readSkip) {
                                    shell = new DOShell(newDO);
                                    results.DOs.add(shell);
                                }
                                ++resultCount;
                            }
                            ++iteration;
                        }
                    } catch (java.sql.SQLException e) {
                        DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=40)(" + e.getMessage() + ")");
                        DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=40):(element-at:" + iteration + ") sql = " + this.builder.getSQLwithParms());
                        throw (e);
                    }
                }

                // bHasMoreResults can only be true here if the loop stopped on databaseLimit. So
                // this marks a cut-off result and closes the cursor early.
                if (results.DOs.size() == this.databaseLimit && bHasMoreResults == true) {
                    this.resultSet.close();
                    this.databaseLimitExceeded = true;
                }
                // Without maxRows, a read that ran out of rows is the complete result. With
                // maxRows set, the cap passed to the builder may be what ended the read. The item
                // is then marked complete only if a smaller databaseLimit was set and the rows ran
                // out.
                if (this.maxDBrows > 0) {
                    if (bHasMoreResults == false && this.databaseLimit > 0 && this.databaseLimit < this.maxDBrows) { // exceptional condition
                        this.queryItem.setCompleteResult(true);
                    }
                } else {
                    if (bHasMoreResults == false) {
                        this.queryItem.setCompleteResult(true);
                    }
                }
                Date stopQueryTime = new java.util.Date();
                queryTime = stopQueryTime.getTime() - startQueryTime.getTime();

                // The database time of this run is stored with the item. Later runs compare it
                // against the estimated cost of lazily loading the shells the caches miss.
                if (this.queryItem != null) {
                    this.queryItem.setTime((int) queryTime);
                    if (queryCachedItem != null) {
                        // The cached entry is replaced when this run is complete, or when the old
                        // entry is modified and order is relevant, or when this run holds more
                        // rows. Otherwise the old entry is marked complete if it held fewer rows
                        // than both readSkip + databaseLimit and maxRows.
                        if (this.queryItem.isCompleteResult() || (queryCachedItem.isModifiedQuery() && this.isOrderRelevant()) || queryCachedItem.getResultNum() < this.queryItem.getResultNum()) {
                            if (builder.isMultiTableJoin()) {
                                ((QueryCache) CustomerDO.cache).addMultiJoinQuery(this.queryItem);
                            } else {
                                if (hitDb) {
                                    ((QueryCache) CustomerDO.cache).addComplexQuery(this.queryItem);
                                } else {
                                    ((QueryCache) CustomerDO.cache).addSimpleQuery(this.queryItem);
                                }
                            }
                        } else {
                            if (queryCachedItem.getResultNum() < (this.readSkip + this.databaseLimit) && queryCachedItem.getResultNum() < this.maxDBrows) {
                                queryCachedItem.setCompleteResult(true);
                            }
                        }
                        // The same completeness rule applies to the new item. With maxRows 0 this
                        // test is never true, because a result count cannot be below 0.
                        if (this.queryItem.getResultNum() < (this.readSkip + this.databaseLimit) && this.queryItem.getResultNum() < this.maxDBrows) {
                            this.queryItem.setCompleteResult(true);
                        }
                    }
                }
                // An over-long run is only logged; its results are still returned.
                if (this.maxExecuteTime > 0 && queryTime > this.maxExecuteTime) {
                    CustomerDO.printMsg(4, "sql = " + builder.getSQLwithParms() + " execute time = " + queryTime + "max table execute time = " + this.maxExecuteTime);
                }
            }

            if (results != null) {
                // found multiple matching records for uniqueness request
                if (results.DOs.size() > 1 && this.uniqueInstance) {
                    CustomerDO.printMsg(4, "==================");
                    CustomerDO.printMsg(4, "will throw non-unique exception");
                    CustomerDO.printMsg(4, "results.DO.size()=" + results.DOs.size());
                    CustomerDO.printMsg(4, "results.DO=" + results.DOs);
                    CustomerDO.printMsg(4, "datastruct cache size " + CustomerDO.cache.getCacheAdministration(0).getCacheSize());
                    CustomerDO.printMsg(4, "simple qry cache size " + CustomerDO.cache.getCacheAdministration(1).getCacheSize());
                    CustomerDO.printMsg(4, "complex qy cache size " + CustomerDO.cache.getCacheAdministration(2).getCacheSize());
                    CustomerDO.printMsg(4, "multij qry cache size " + CustomerDO.cache.getCacheAdministration(3).getCacheSize());
                    CustomerDO.printMsg(4, "cache content " + CustomerDO.cache.getCacheContent());
                    CustomerDO.printMsg(4, "==================");

                    throw new NonUniqueQueryException("Too many\trows returned from database");
                }

                // If the results contain something, the first object is
                // set up to be retrieved using getNextDO() with arrayIndex
                // equal to 0.
                this.DOs = new CustomerDO[results.DOs.size()];

                if (readDOs) { // proactive caching
                    for (int i = 0; i < results.DOs.size(); i++) {
                        this.DOs[i] = (CustomerDO) results.DOs.elementAt(i);
                    }
                } else {
                    for (int i = 0; i < results.DOs.size(); i++) {
                        // These shells were filled either from a cache or by getQueryByOIds.
                        this.DOs[i] = (CustomerDO) ((DOShell) results.DOs.elementAt(i)).dataObject;
                    }
                }
                this.arrayIndex = 0;
            } else {
                // Construct array of size zero to indicate the query result
                // contains no matches.
                this.DOs = new CustomerDO[0];
            }

            // Statistics are kept apart for pure OId queries and for all other queries.
            if (this.isQueryByOId && !this.hasNonOidCond) {
                CustomerDO.statistics.incrementQueryByOIdNum();
                CustomerDO.statistics.updateQueryByOIdAverageTime((int) queryTime, 1);
            } else {
                CustomerDO.statistics.incrementQueryNum();
                CustomerDO.statistics.updateQueryAverageTime((int) queryTime);
            }
        } catch (java.sql.SQLException se) {
            // The SQLState is tested for null first, because the checks below call methods on it.
            if (null == se.getSQLState()) {
                throw new DataObjectException("Unknown SQLException", se);
            }
            // SQLState class 02 (no data) with vendor code 100 is reported as an out-of-sync DO.
            // S1000 with code -268 is reported as an integrity violation. Everything else becomes
            // a general data object error.
            if (se.getSQLState().startsWith("02") && se.getErrorCode() == 100) {
                throw new DataObjectException("Update or delete\tDO is out of synch", se);
            }
            if (se.getSQLState().equals("S1000") && se.getErrorCode() == -268) {
                throw new DataObjectException("Integrity constraint\tviolation", se);
            }
            throw (new DataObjectException("Data Object\tError", se));
        } catch (ObjectIdException oe) {
            throw new DataObjectException("Object ID Error", oe);
        } catch (DatabaseManagerException de) {
            throw new DataObjectException("Database connection\tError", de);
        } finally {
            // The connection is released on success and on every failure path.
            if (null != dbQuery) {
                // Release database connection resources
                dbQuery.release();
            }
        }
    }

    /**
    * Set a limit for maximum of returned rows.
    *
    * @param maxRows the maximum of rows
    */
    public void setMaxRows(int maxRows) throws DataObjectException, NonUniqueQueryException {
        // 0 means no cap. It is passed to the builder for the database read as well as kept for
        // the cache checks.
        this.maxDBrows = maxRows;
        this.builder.setMaxRows(maxRows);
    }

    /**
    * Returns a limit for maximum of returned rows.
    *
    * @return the maximum of rows
    */
    public int getMaxRows() {
        return this.maxDBrows;
    }

    public boolean isOrderRelevant() {
        return this.orderRelevant;
    }

    public void setOrderRelevant(boolean orderRelevant) {
        this.orderRelevant = orderRelevant;
    }

    protected void setQueryTimeLimit(int qTimeLimit) {
        this.queryTimeLimit = qTimeLimit;
    }

    protected void setMaxExecuteTime(int maxExeTime) {
        this.maxExecuteTime = maxExeTime;
    }

    public QueryResult getCachedResults(QueryResult result) throws DataObjectException {

        // Cached handle strings are turned into shells. A null vector returns null, and null
        // entries are dropped, so the output can be shorter than the input. The result object is
        // changed in place and returned.
        Vector cachedHandles = result.DOs;

        if (cachedHandles == null) {
            return null;
        }

        result.DOs = new Vector();
        result.lazy = new Vector();

        DOShell shell = null;
        CustomerDO cacheDO = null;
        CustomerDataStruct cacheDS = null;
        String handle = "";
        // Handles from the query cache are stored without the "<database>.Customers." prefix that
        // the transaction and datastruct caches key on.
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";

        for (int i = 0; i < cachedHandles.size(); i++) {
            if (cachedHandles.get(i) != null) {
                cacheDO = null;
                cacheDS = null;
                handle = (String) cachedHandles.get(i);
                shell = new DOShell(handle);

                if (this.transaction != null && asCached(
                        this.transaction).getTransactionCache() != null && !this.loadData) {
                    // A lookup error counts as a miss, and the handle is left for lazy loading.
                    try {
                        cacheDO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix + handle);

                    } catch (Exception e) {
                    }
                }
                // The datastruct cache is consulted only when the transaction cache had nothing.
                if (cacheDO == null) {
                    cacheDS = (CustomerDataStruct) CustomerDO.cache.getDataStructByHandle(cachePrefix + handle);
                    if (cacheDS != null) {
                        try {
                            cacheDO = CustomerDO.ceInternal(cacheDS.get_OId(), this.transaction);
                        } catch (Exception e) {
                        }
                    }
                }
                if (cacheDO == null) { // add read DO for later load
                    result.lazy.add(shell);
                } else {
                    shell.dataObject = cacheDO;
                }
                result.DOs.add(shell);
            }
        }
        return result;
    }

    /**
    * Write the serialized data to the given stream in WebRowSet format.
    * @see java.io.Writer
    * @throws DataObjectException if the data could not be written
    */
    public void writeXML(Writer out) throws DataObjectException, NonUniqueQueryException {
        // The query runs first if needed. The document is built in a StringWriter, so out receives
        // nothing if building fails part way.
        CustomerDO[] arr = this.getDOArray();
        try {
            Writer w = new StringWriter();
            CustomerDataStruct.writeXMLhead(w);
            writeXMLProperties(w);
            CustomerDataStruct.writeXMLMetadata(w);

            w.write("  <wrs:data>\n");
            for (int i = 0; i < arr.length; i++) {
                arr[i].get_DataStruct().writeXMLData(w);
            }
            w.write("  </wrs:data>\n");

            w.write("</wrs:webRowSet>\n");
            out.write(w.toString());
        } catch (DataObjectException e) {
            throw e;
        } catch (Exception e) {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    }

    private void writeXMLProperties(Writer w) throws DataObjectException {
        try {
            w.write("  <wrs:properties>\n");

            w.write("    <wrs:command>" + this.builder.getSQLwithParms().replace("&", "&amp;").replace("<", "&lt;") + "</wrs:command>\n");
            w.write("    <wrs:concurrency></wrs:concurrency>\n");
            w.write("    <wrs:datasource></wrs:datasource>\n");
            w.write("    <wrs:escape-processing></wrs:escape-processing>\n");
            w.write("    <wrs:fetch-direction></wrs:fetch-direction>\n");
            w.write("    <wrs:fetch-size></wrs:fetch-size>\n");
            w.write("    <wrs:isolation-level></wrs:isolation-level>\n");
            w.write("    <wrs:key-columns></wrs:key-columns>\n");
            w.write("    <wrs:map></wrs:map>\n");
            w.write("    <wrs:max-field-size></wrs:max-field-size>\n");
            w.write("    <wrs:max-rows></wrs:max-rows>\n");
            w.write("    <wrs:query-timeout></wrs:query-timeout>\n");
            w.write("    <wrs:read-only></wrs:read-only>\n");
            w.write("    <wrs:rowset-type></wrs:rowset-type>\n");
            w.write("    <wrs:show-deleted></wrs:show-deleted>\n");
            w.write("    <wrs:table-name>" + "Customers" + "</wrs:table-name>\n");
            w.write("    <wrs:url></wrs:url>\n");

            w.write("    <wrs:sync-provider>\n");
            w.write("      <wrs:sync-provider-name>" + getClass().getName() + "</wrs:sync-provider-name>\n");
            w.write("      <wrs:sync-provider-vendor>Together Relational Objects</wrs:sync-provider-vendor>\n");
            w.write("      <wrs:sync-provider-version>7.0-5</wrs:sync-provider-version>\n");
            w.write("      <wrs:sync-provider-grade>LOW</wrs:sync-provider-grade>\n");
            w.write("      <wrs:data-source-lock></wrs:data-source-lock>\n");
            w.write("    </wrs:sync-provider>\n");

            w.write("  </wrs:properties>\n");
        } catch (Exception e) {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    }

    /**
    * Executes the query, if not already run through the executeQuery method, and
    * returns the array of CustomerDO objects created by the query.
    *
    * @return an array of CustomerDO objects.
    */
    public CustomerDO[] getDOArray() throws DataObjectException, NonUniqueQueryException {

        // The internal array is returned, not a copy, so getNextDO sees any change made to it.
        if (needToRun == true) {
            runQuery();
        }

        return (DOs);
    }


    /**
    * Executes the query, if not already run through the executeQuery method, and
    * returns the next CustomerDO object created by the query.  After the last
    * DO is returned this returns null.
    *
    * @return CustomerDO object created by the query.
    */
    public CustomerDO getNextDO() throws DataObjectException, NonUniqueQueryException {

        if (needToRun == true) {
            runQuery();
        }

        //If DOs has not been initialized then nothing matched the get
        //criteria, so just return null.
        if (null == DOs) {
            return (null);
        }
        //Once all the DOs have been returned, return null
        if (arrayIndex < DOs.length) {
            return (DOs[arrayIndex++]);
        } else {
            return (null);
        }
    }

    /**
    * Set the value of the OId attribute for which this query is
    * searching.
    *
    * @param oid ObjectId representing the desired CustomerDO object.
    * @see #setQueryHandle(String)
    */
    public void setQueryOId(ObjectId oid) {
        // UPDATE QUERY ITEM CONDITION WITH OBJECT ID
        String handle = this.getLogicalDatabase() + "." + "Customers" + "." + oid.toString();

        // FOR WHERE CLAUSE - check if all cacheHits are relevat and exclude unnecesary if not relate
        if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            // With a full cache, candidates whose cache handle differs from this OId are removed.
            // A candidate whose handle cannot be read is kept. i-- keeps the index on the element
            // that moved into the freed slot.
            CustomerDataStruct DS = null;
            for (int i = 0; i < this.cacheHits.size(); i++) {
                DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                String cacheHandle = null;
                try {
                    cacheHandle = DS.get_CacheHandle();
                } catch (Exception e) {
                }
                if (cacheHandle != null && !cacheHandle.equals(handle)) {
                    this.cacheHits.removeElementAt(i--);
                }
            }
        }

        // FOR PROACTIVE CACHING
        if (this.isQueryByOId) { // modify table cache merge algorithm
            // Only the first OId condition is used for the direct cache lookup. A second one turns
            // the query into an ordinary conditional query.
            this.hasNonOidCond = true;
        } else {
            this.currentHandle = handle;
        }
        this.isQueryByOId = true;
        try {
            // Index 12 marks the OId condition; the field conditions use 0 to 11 in the order of
            // the setQuery methods below.
            Condition cond = new Condition(12, handle, "=");
            this.queryItem.addCond(cond);
        } catch (Exception e) {
            CustomerDO.printMsg(7, " CustomerQuery class\n : condition are not added");
        }
        // The database condition is always added as well, for when the query ends up going to the
        // database.
        this.builder.addWhere(CustomerDO.PrimaryKey, oid.toBigDecimal(), "=");
    }

    /**
    * Set the value of the handle for which this query is searching.
    * This handle is the string representation returned from an ObjectId
    * object.
    *
    * @param handle String handle representing the ObjectId of the CustomerDO to
    * search for.
    * @throws ObjectIdException if the String handle results in an error when converted
    * into an OId object.
    * @see #setQueryOId(ObjectId)
    */
    public void setQueryHandle(String handle) throws ObjectIdException {
        // Convert ObjectId as a string (handle) to an actual
        // ObjectId object
        ObjectId oid = new ObjectId(handle);
        // A handle that is not a valid id throws ObjectIdException before any condition is added.
        setQueryOId(oid);
    }


    /**
    * Only one CustomerDO in the datastore can satisfy the query parameters --
    * getNextDO() will throw a NonUniqueQueryException
    * if more than one CustomerDO matches the query parameters.
    * If uniqueInstance variable is not set then
    * the first DO in the list is returned.
    */
    public void requireUniqueInstance() {
        // Unlike setUnique, which silently drops duplicates, this makes the run throw
        // NonUniqueQueryException when more than one DO results. reset() clears it.
        this.uniqueInstance = true;
    }

    /**
    * If set to true, DODS builds the DO but does not insert it into the
    * cache.  Default is false
    *
    * @param newValue a boolean indicating whether this DO should be loaded or not.
    */
    public void setLoadData(boolean newValue) {
        // loadData bypasses the transaction cache, refuses empty cached datastructs, and makes the
        // database read select all columns. reset() clears it.
        this.loadData = newValue;
    }


    public boolean getLoadData() {
        // This returns true when loadData is set, or when lazy loading or caching is in effect.
        // The field itself is not changed.
        if (loadData) {
            return true;
        } else {
            return CustomerDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading() || isCaching();
        }
    }

    /**
    * Reset this query so that it may be reused.
    */
    public void reset() {
        // If a full cache count limit is set and the cache size exceeds it,
        // stop using the full cache.
        if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded &&
                CustomerDO.cache.getTableConfiguration().getFullCacheCountLimit() > 0 &&
                CustomerDO.cache.getCacheAdministration(0).getCacheSize() > CustomerDO.cache.getTableConfiguration().getFullCacheCountLimit()) {
            // Once the datastruct cache grows past the configured count limit, full-cache use is
            // switched off for the whole DO class. Nothing here switches it back on. reset() keeps
            // databaseLimit, readSkip, unique, maxRows, orderRelevant, hitDb and userHitDb.
            CustomerDO.isFullCacheNeeded = false;
        }
        this.tableModified = false;
        // With a full cache, all cached entries are the potential hits.
        if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            // cacheHits starts as every cached datastruct. Each setQuery* call then removes those
            // that do not match.
            this.cacheHits = new Vector();
            // When an asynchronous cache load is needed, the query is forced to the database.
            if (CustomerDO.isAsynchCacheLoadNeeded()) { // proactive caching
                this.hitDatabase();
            } else {
                // If this transaction already changed the table, no candidates are collected and
                // the full-cache path stays off.
                if (this.transaction != null && asCached(
                        this.transaction).isTableModified("Customers")) {
                    this.tableModified = true;
                } else {
                    java.util.Map m = CustomerDO.cache.getCacheContent();
                    if (null != m) {
                        // The map is copied while holding its lock.
                        synchronized (m) {
                            this.cacheHits.addAll(m.values());
                        }
                    }
                }
            }
        }
        // Set the object to null so that executeQuery() and
        // getNextDO() will not be able to use results from a
        // previously run query.
        this.DOs = null;
        // Reset uniqueInstance and needToRun so that runQuery will be
        // triggered by another call to getNextDO().
        this.uniqueInstance = false;
        // The flags below are cleared, so requireUniqueInstance() and setLoadData() must be called
        // again after a reset.
        this.needToRun = true;
        this.isQueryByOId = false;
        this.hasNonOidCond = false;
        this.loadData = false;
        // Reset the QueryBuilder.
        builder.reset();
        // QueryStructure instance creation when the query cache is used
        if (CustomerDO.cache.getLevelOfCaching() == 2) {
            // Each reset gets a fresh query cache item to collect this query's conditions and
            // rows.
            this.queryItem = ((QueryCache) CustomerDO.cache).newQueryCacheItemInstance(this.logicalDatabase);
        }
        // Without the simple cache, every query is treated as complex.
        if (!(CustomerDO.isSimpleCacheUsed())) {
            this.hitDb = true;
        }
    }

    /**
    * Always exact query matching.
    */
    private boolean exactFlag(boolean exact) {
        return exact;
    }


    /**
    * Executes the query with a specific connection.  If this method is used,
    * the calling side must release connection itself.
    * <pre>	  ...
    * DBConnection conn =
    *   DODS.getDatabaseManager().lockConnection( CustomerDO.get_logicalDBName() );
    * ResultSet rs = null;
    * try {
     *   rs = query.executeQuery( conn );
     *   while ( rs.next() ) {
     *     CustomerDO customerDO = (CustomerDO)query.next( rs );
     *   }
     * } catch (SQLException e) {
     *   // Exception handling
     * } finally {
     *   DODS.getDatabaseManager().closeResultSet( rs );
     *   DODS.getDatabaseManager().releaseConnection( conn );
     *   rs = null;
     *   conn = null;
     * }
     *	...
     * </pre>
     */
     public ResultSet executeQuery( DBConnection conn ) throws SQLException {

        // Fetch size, timeout and max execute time are applied on each execution, so set_FetchSize
        // and set_QueryTimeout take effect on the next run.
        builder.setCurrentFetchSize(this.iCurrentFetchSize);
        builder.setCurrentQueryTimeout(this.iCurrentQueryTimeout);
        builder.setMaxExecuteTime(this.maxExecuteTime);

         // The result set is kept in a field because _runQuery and selectCount read the rows
         // through it after dbQuery.query returns.
         this.resultSet = builder.executeQuery( conn );
         return this.resultSet;
     }

     /**
      * Not supported; always throws.  Use getNextDO() instead.
      */
     public Object next( java.sql.ResultSet rs ) throws SQLException, ObjectIdException {
         throw new ObjectIdException("next()\tshould not be used.\t Use getNextDO() instead.");
     }

     /**
      * Returns the users search value after application of correct
      * wild cards and replacements.  This is useful when trying to verify
      * that the users search value is good.
      *
      * @param userSearchValue  String to generate an audit of.
      * @return the string built from the user query string.
      */
     public String convertUserSearchValue( String userSearchValue )
     {
         return builder.convertUserSearchValue( userSearchValue );
     }

     /**
      * Returns true if there are any of the sql search character ('%', '_') in the search
      * string.
      *
      * @param dbSearchValue  String to examine for wildcards. This should be a string that is
      *                       in the exact form as it will be put into the search.
      * @return true if contains wildcards.
      */
     public boolean containsWildcards( String dbSearchValue )
     {
         return builder.containsWildcards( dbSearchValue );
     }

     /**
     * This method returns count of rows from query. A count query is used only
     * when the query has not run yet and no database limit is set; otherwise
     * the query is run and its results are counted.
     */
     public int getCount() throws NonUniqueQueryException, DataObjectException, java.sql.SQLException, DatabaseManagerException {
        int rowCount = 0;
        // Before the query has run and with no databaseLimit, a count(*) is used. It counts
        // database rows directly, without readSkip, without unique deduplication and without the
        // transaction merge. Otherwise the query is run, or its results reused, and the array
        // length is returned.
        if (this.needToRun && this.databaseLimit == 0) {
            rowCount = selectCount();
        } else {
            if (needToRun == true) {
                runQuery();
            }
            rowCount = this.DOs.length;
        }
        return rowCount;
     }

     /**
      * Sets the description of a cursor that is created using this query filter.
      * <em>Note:</em> specifing certain types and concurrency modes may lead to surprising side-effects.
      *
      * @param resultSetType one of
      * <ul>
      * <li><code>ResultSet.TYPE_FORWARD_ONLY</code> - the default cursor></li>
      * <li><code>ResultSet.TYPE_SCROLL_INSENSITIVE</code></li>
      * <li><code>ResultSet.TYPE_SCROLL_SENSITIVE</code></li>
      * </ul>
      * @param resultSetConcurrency one of
      * <ul>
      * <li><code>ResultSet.CONCUR_READ_ONLY</code></li>
      * <li><code>ResultSet.CONCUR_UPDATABLE</code></li>
      * </ul>
      */
     public void set_CursorType( int resultSetType, int resultSetConcurrency )
     {
         builder.setCursorType( resultSetType, resultSetConcurrency );
     }

     /**
     * Allows to set expectingly fetch size for JDBC driver
     *
     * @param iCurrentFetchSizeIn expectingly fetch size for JDBC driver
     */
     public void set_FetchSize(int iCurrentFetchSizeIn) {
        this.iCurrentFetchSize = iCurrentFetchSizeIn;
     }

     /**
     * Returns expectingly fetch size set for JDBC driver
     *
     * @return set for this query expectingly fetch size for JDBC driver
     */
     public int get_FetchSize() {
        // A negative value means unset, and the QueryBuilder default is reported instead.
        return iCurrentFetchSize<0 ? QueryBuilder.getDefaultFetchSize()
                                    : iCurrentFetchSize;
     }

     /**
     * Returns query timeout set for this query
     *
     * @return query timeout set for this query
     */
     public int get_QueryTimeout() {
        return iCurrentQueryTimeout;
     }

     /**
     * Allows to set query timeout while executing using JDBC driver.
     * A value smaller than 0 uses the QueryBuilder's default query timeout.
     *
     * @param iQueryTimeoutIn Query timeout to set for this query
     */
     public void set_QueryTimeout(int iQueryTimeoutIn) {
        iCurrentQueryTimeout = iQueryTimeoutIn<0 ? QueryBuilder.getDefaultQueryTimeout()
                                                 : iQueryTimeoutIn;
     }

    /**
     * Returns the count of rows matching the query using a count(*) select.
     */
    public int selectCount() throws java.sql.SQLException, DatabaseManagerException {
       int rowCount = 0;
       // The select clause is swapped for count(*) and restored afterwards, so the same where
       // clause is counted.
       String tempClause = builder.getSelectClause();
       builder.setSelectClause(" count(*) as \"counter\" ");

       DBQuery dbQuery = CustomerDO.createQuery(this.transaction);

       try {
           dbQuery.query(this);
           // count(*) always yields exactly one row.
           resultSet.next();
           rowCount = resultSet.getInt( "counter" );
       } finally {
           // Release database connection resources
           dbQuery.release();

           builder.close();
           resultSet=null;
           builder.setSelectClause(tempClause);
       }

       return rowCount;
    }
    private boolean isCaching() {
        // -1 switches caching off and 0 always caches. Otherwise caching is on once the used
        // percentage in cache statistics 0 exceeds the configured fraction times 100. With 0.5,
        // that means above 50 percent used. A statistics failure gives false.
        double cachePercentage = CustomerDO.cache.getCachePercentage();
        double usedPercentage = 0;
        if (cachePercentage == -1) {
            return false;   // decided not to use cache
        } else if (cachePercentage == 0) {
            return true;    // always cache
        }
        try {
            usedPercentage = CustomerDO.getConfigurationAdministration().getStatistics().getCacheStatistics(0).getUsedPercents();
        } catch (Exception ex) {
            return false;
        }
        if (usedPercentage > (CustomerDO.cache.getCachePercentage() * 100)) {
            return true;
        } else {
            return false;
        }
    }



    // Casts the transaction to a CachedDBTransaction.
    private static CachedDBTransaction asCached(DBTransaction dbt) {
        // This is a plain cast: a null transaction gives null, and a non-cached transaction throws
        // ClassCastException.
        return (CachedDBTransaction) dbt;
    }

    private String fixCaseSensitiveCondition(String cmp_op) {
        // Only on a case-sensitive table are the lower-case operator codes mapped to their
        // upper-case forms, and "%xxxx" to "=". The codes are compared exactly; any other operator
        // passes through unchanged.
        if (CustomerDO.getConfigurationAdministration().getTableConfiguration().isCaseSensitive()) {
            if (cmp_op.equals("%x%")) {
                return "%X%";
            } else if (cmp_op.equals("x%")) {
                return "X%";
            } else if (cmp_op.equals("%x")) {
                return "%X";
            } else if (cmp_op.equals("%xxxx")) {
                return "=";
            } else if (cmp_op.equals("x")) {
                return "X";
            } else if (cmp_op.equals("u")) {
                return "U";
            }
        }
        return cmp_op;
    }


    /**
    * Sets the query field CompanyName
    * @param x the value to search for
    * @param cmp_op the comparison operator for the search, one of "=", "!=", "IS NULL",
    *		"IS NOT NULL", "XX" means LIKE '%XX', "XX%" means LIKE 'XX%', "%XX%" means LIKE '%XX%'
    */
    public void setQueryCompanyName(String x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
        // Any field condition turns off the pure-OId shortcut in _runQuery.
        hasNonOidCond = true;
        // The operator is normalized once, so the cache condition, the cache comparison and the
        // where clause all use the same operator.
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        // QUERYSTRUCTURE FILLING
        Condition cond = null;
        // Index 0 is this field's slot in the query cache condition.
        cond = new Condition(0, x, cmp_op);
        queryItem.addCond(cond);

        // The operators x, X, u and U are not applied to cached candidates. They send the query to
        // the database, and the candidate list is left unchanged.
        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            hitDb = true;

        } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            CustomerDO DO = null;
            CustomerDataStruct DS = null;
            // A table change in the transaction drops all candidates and stops further narrowing
            // for this query.
            if (!this.tableModified && this.transaction != null && asCached(
                    this.transaction).isTableModified("")) {
                this.tableModified = true;
                this.cacheHits.clear();
            }
            if (!this.tableModified) {
                // Each candidate is compared with QueryBuilder.compare, using this transaction's
                // copy of the DO when there is one, so uncommitted changes count. Non-matching
                // candidates are removed in place, and successive conditions act as AND.
                for (int i = 0; i < this.cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                        if (this.transaction != null && asCached(
                                this.transaction).getTransactionCache() != null) {
                            DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                        }
                    } catch (Exception e) {
                        throw new DataObjectException("Error in query member stuff", e);
                    }
                    String m = DO.getCompanyName();
                    if (!QueryBuilder.compare(m, x, cmp_op)) {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        // The where clause is always added too, for when the query falls back to the database.
        this.builder.addWhere(CustomerDO.CompanyName, x, cmp_op);
    }
    public void setQueryCompanyName(String x) throws DataObjectException, QueryException {
        setQueryCompanyName(x, "=");
    }

    /**
    * Order by CompanyName in ascending or descending order depending on direction flag.
    *
    * @param direction_flag ascending if <code>true</code>, descending otherwise
    */
    public void addOrderByCompanyName(boolean direction_flag) {
        // Ordering is applied only by the database, so any order-by sets hitDb.
        hitDb = true;
        this.builder.addOrderByColumn("CompanyName", (direction_flag ? "ASC" : "DESC"));
    }

    /**
    * Order by CompanyName in ascending order (default).
    */
    public void addOrderByCompanyName() {
        hitDb = true;
        this.builder.addOrderByColumn("CompanyName", "ASC");
    }

    public void setUserMatchCompanyName(String x) throws DataObjectException, QueryException {
        // The user's wildcards are first rewritten to the ones the database expects.
        String y = convertUserSearchValue(x);
        setDBMatchCompanyName(y);
    }

    public void setDBMatchCompanyName(String x) throws DataObjectException, QueryException {
        // A value with wildcards, or with wildcard appending switched on, becomes a match clause
        // that only the database applies. Otherwise it becomes an equality condition that the
        // cache can apply too.
        if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
            builder.addMatchClause(CustomerDO.CompanyName, x);
            hitDb = true;
        } else {
            setQueryCompanyName(x, "=");
        }
    }



    /**
    * Sets the query field ContactName
    * @param x the value to search for
    * @param cmp_op the comparison operator for the search, one of "=", "!=", "IS NULL",
    *		"IS NOT NULL", "XX" means LIKE '%XX', "XX%" means LIKE 'XX%', "%XX%" means LIKE '%XX%'
    */
    public void setQueryContactName(String x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        // QUERYSTRUCTURE FILLING
        Condition cond = null;
        // Index 1 is this field's slot in the query cache condition; the rest follows
        // setQueryCompanyName.
        cond = new Condition(1, x, cmp_op);
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            hitDb = true;

        } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            CustomerDO DO = null;
            CustomerDataStruct DS = null;
            if (!this.tableModified && this.transaction != null && asCached(
                    this.transaction).isTableModified("")) {
                this.tableModified = true;
                this.cacheHits.clear();
            }
            if (!this.tableModified) {
                for (int i = 0; i < this.cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                        if (this.transaction != null && asCached(
                                this.transaction).getTransactionCache() != null) {
                            DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                        }
                    } catch (Exception e) {
                        throw new DataObjectException("Error in query member stuff", e);
                    }
                    String m = DO.getContactName();
                    if (!QueryBuilder.compare(m, x, cmp_op)) {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        this.builder.addWhere(CustomerDO.ContactName, x, cmp_op);
    }
    public void setQueryContactName(String x) throws DataObjectException, QueryException {
        setQueryContactName(x, "=");
    }

    /**
    * Order by ContactName in ascending or descending order depending on direction flag.
    *
    * @param direction_flag ascending if <code>true</code>, descending otherwise
    */
    public void addOrderByContactName(boolean direction_flag) {
        hitDb = true;
        this.builder.addOrderByColumn("ContactName", (direction_flag ? "ASC" : "DESC"));
    }

    /**
    * Order by ContactName in ascending order (default).
    */
    public void addOrderByContactName() {
        hitDb = true;
        this.builder.addOrderByColumn("ContactName", "ASC");
    }

    public void setUserMatchContactName(String x) throws DataObjectException, QueryException {
        String y = convertUserSearchValue(x);
        setDBMatchContactName(y);
    }

    public void setDBMatchContactName(String x) throws DataObjectException, QueryException {
        if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
            builder.addMatchClause(CustomerDO.ContactName, x);
            hitDb = true;
        } else {
            setQueryContactName(x, "=");
        }
    }



    /**
    * Sets the query field ContactTitle
    * @param x the value to search for
    * @param cmp_op the comparison operator for the search, one of "=", "!=", "IS NULL",
    *		"IS NOT NULL", "XX" means LIKE '%XX', "XX%" means LIKE 'XX%', "%XX%" means LIKE '%XX%'
    */
    public void setQueryContactTitle(String x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        // QUERYSTRUCTURE FILLING
        Condition cond = null;
        // Index 2 is this field's slot in the query cache condition; the rest follows
        // setQueryCompanyName.
        cond = new Condition(2, x, cmp_op);
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            hitDb = true;

        } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            CustomerDO DO = null;
            CustomerDataStruct DS = null;
            if (!this.tableModified && this.transaction != null && asCached(
                    this.transaction).isTableModified("")) {
                this.tableModified = true;
                this.cacheHits.clear();
            }
            if (!this.tableModified) {
                for (int i = 0; i < this.cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                        if (this.transaction != null && asCached(
                                this.transaction).getTransactionCache() != null) {
                            DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                        }
                    } catch (Exception e) {
                        throw new DataObjectException("Error in query member stuff", e);
                    }
                    String m = DO.getContactTitle();
                    if (!QueryBuilder.compare(m, x, cmp_op)) {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        this.builder.addWhere(CustomerDO.ContactTitle, x, cmp_op);
    }
    public void setQueryContactTitle(String x) throws DataObjectException, QueryException {
        setQueryContactTitle(x, "=");
    }

    /**
    * Order by ContactTitle in ascending or descending order depending on direction flag.
    *
    * @param direction_flag ascending if <code>true</code>, descending otherwise
    */
    public void addOrderByContactTitle(boolean direction_flag) {
        hitDb = true;
        this.builder.addOrderByColumn("ContactTitle", (direction_flag ? "ASC" : "DESC"));
    }

    /**
    * Order by ContactTitle in ascending order (default).
    */
    public void addOrderByContactTitle() {
        hitDb = true;
        this.builder.addOrderByColumn("ContactTitle", "ASC");
    }

    public void setUserMatchContactTitle(String x) throws DataObjectException, QueryException {
        String y = convertUserSearchValue(x);
        setDBMatchContactTitle(y);
    }

    public void setDBMatchContactTitle(String x) throws DataObjectException, QueryException {
        if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
            builder.addMatchClause(CustomerDO.ContactTitle, x);
            hitDb = true;
        } else {
            setQueryContactTitle(x, "=");
        }
    }



    /**
    * Sets the query field Address
    * @param x the value to search for
    * @param cmp_op the comparison operator for the search, one of "=", "!=", "IS NULL",
    *		"IS NOT NULL", "XX" means LIKE '%XX', "XX%" means LIKE 'XX%', "%XX%" means LIKE '%XX%'
    */
    public void setQueryAddress(String x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        // QUERYSTRUCTURE FILLING
        Condition cond = null;
        // Index 3 is this field's slot in the query cache condition; the rest follows
        // setQueryCompanyName.
        cond = new Condition(3, x, cmp_op);
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            hitDb = true;

        } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            CustomerDO DO = null;
            CustomerDataStruct DS = null;
            if (!this.tableModified && this.transaction != null && asCached(
                    this.transaction).isTableModified("")) {
                this.tableModified = true;
                this.cacheHits.clear();
            }
            if (!this.tableModified) {
                for (int i = 0; i < this.cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                        if (this.transaction != null && asCached(
                                this.transaction).getTransactionCache() != null) {
                            DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                        }
                    } catch (Exception e) {
                        throw new DataObjectException("Error in query member stuff", e);
                    }
                    String m = DO.getAddress();
                    if (!QueryBuilder.compare(m, x, cmp_op)) {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        this.builder.addWhere(CustomerDO.Address, x, cmp_op);
    }
    public void setQueryAddress(String x) throws DataObjectException, QueryException {
        setQueryAddress(x, "=");
    }

    /**
    * Order by Address in ascending or descending order depending on direction flag.
    *
    * @param direction_flag ascending if <code>true</code>, descending otherwise
    */
    public void addOrderByAddress(boolean direction_flag) {
        hitDb = true;
        this.builder.addOrderByColumn("Address", (direction_flag ? "ASC" : "DESC"));
    }

    /**
    * Order by Address in ascending order (default).
    */
    public void addOrderByAddress() {
        hitDb = true;
        this.builder.addOrderByColumn("Address", "ASC");
    }

    public void setUserMatchAddress(String x) throws DataObjectException, QueryException {
        String y = convertUserSearchValue(x);
        setDBMatchAddress(y);
    }

    public void setDBMatchAddress(String x) throws DataObjectException, QueryException {
        if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
            builder.addMatchClause(CustomerDO.Address, x);
            hitDb = true;
        } else {
            setQueryAddress(x, "=");
        }
    }



    /**
    * Sets the query field City
    * @param x the value to search for
    * @param cmp_op the comparison operator for the search, one of "=", "!=", "IS NULL",
    *		"IS NOT NULL", "XX" means LIKE '%XX', "XX%" means LIKE 'XX%', "%XX%" means LIKE '%XX%'
    */
    public void setQueryCity(String x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        // QUERYSTRUCTURE FILLING
        Condition cond = null;
        // Index 4 is this field's slot in the query cache condition; the rest follows
        // setQueryCompanyName.
        cond = new Condition(4, x, cmp_op);
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            hitDb = true;

        } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            CustomerDO DO = null;
            CustomerDataStruct DS = null;
            if (!this.tableModified && this.transaction != null && asCached(
                    this.transaction).isTableModified("")) {
                this.tableModified = true;
                this.cacheHits.clear();
            }
            if (!this.tableModified) {
                for (int i = 0; i < this.cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                        if (this.transaction != null && asCached(
                                this.transaction).getTransactionCache() != null) {
                            DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                        }
                    } catch (Exception e) {
                        throw new DataObjectException("Error in query member stuff", e);
                    }
                    String m = DO.getCity();
                    if (!QueryBuilder.compare(m, x, cmp_op)) {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        this.builder.addWhere(CustomerDO.City, x, cmp_op);
    }
    public void setQueryCity(String x) throws DataObjectException, QueryException {
        setQueryCity(x, "=");
    }

    /**
    * Order by City in ascending or descending order depending on direction flag.
    *
    * @param direction_flag ascending if <code>true</code>, descending otherwise
    */
    public void addOrderByCity(boolean direction_flag) {
        hitDb = true;
        this.builder.addOrderByColumn("City", (direction_flag ? "ASC" : "DESC"));
    }

    /**
    * Order by City in ascending order (default).
    */
    public void addOrderByCity() {
        hitDb = true;
        this.builder.addOrderByColumn("City", "ASC");
    }

    public void setUserMatchCity(String x) throws DataObjectException, QueryException {
        String y = convertUserSearchValue(x);
        setDBMatchCity(y);
    }

    public void setDBMatchCity(String x) throws DataObjectException, QueryException {
        if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
            builder.addMatchClause(CustomerDO.City, x);
            hitDb = true;
        } else {
            setQueryCity(x, "=");
        }
    }



    /**
    * Sets the query field Region
    * @param x the value to search for
    * @param cmp_op the comparison operator for the search, one of "=", "!=", "IS NULL",
    *		"IS NOT NULL", "XX" means LIKE '%XX', "XX%" means LIKE 'XX%', "%XX%" means LIKE '%XX%'
    */
    public void setQueryRegion(String x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        // QUERYSTRUCTURE FILLING
        Condition cond = null;
        // Index 5 is this field's slot in the query cache condition; the rest follows
        // setQueryCompanyName.
        cond = new Condition(5, x, cmp_op);
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            hitDb = true;

        } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            CustomerDO DO = null;
            CustomerDataStruct DS = null;
            if (!this.tableModified && this.transaction != null && asCached(
                    this.transaction).isTableModified("")) {
                this.tableModified = true;
                this.cacheHits.clear();
            }
            if (!this.tableModified) {
                for (int i = 0; i < this.cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                        if (this.transaction != null && asCached(
                                this.transaction).getTransactionCache() != null) {
                            DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                        }
                    } catch (Exception e) {
                        throw new DataObjectException("Error in query member stuff", e);
                    }
                    String m = DO.getRegion();
                    if (!QueryBuilder.compare(m, x, cmp_op)) {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        this.builder.addWhere(CustomerDO.Region, x, cmp_op);
    }
    public void setQueryRegion(String x) throws DataObjectException, QueryException {
        setQueryRegion(x, "=");
    }

    /**
    * Order by Region in ascending or descending order depending on direction flag.
    *
    * @param direction_flag ascending if <code>true</code>, descending otherwise
    */
    public void addOrderByRegion(boolean direction_flag) {
        hitDb = true;
        this.builder.addOrderByColumn("Region", (direction_flag ? "ASC" : "DESC"));
    }

    /**
    * Order by Region in ascending order (default).
    */
    public void addOrderByRegion() {
        hitDb = true;
        this.builder.addOrderByColumn("Region", "ASC");
    }

    public void setUserMatchRegion(String x) throws DataObjectException, QueryException {
        String y = convertUserSearchValue(x);
        setDBMatchRegion(y);
    }

    public void setDBMatchRegion(String x) throws DataObjectException, QueryException {
        if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
            builder.addMatchClause(CustomerDO.Region, x);
            hitDb = true;
        } else {
            setQueryRegion(x, "=");
        }
    }



    /**
    * Sets the query field PostalCode
    * @param x the value to search for
    * @param cmp_op the comparison operator for the search, one of "=", "!=", "IS NULL",
    *		"IS NOT NULL", "XX" means LIKE '%XX', "XX%" means LIKE 'XX%', "%XX%" means LIKE '%XX%'
    */
    public void setQueryPostalCode(String x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        // QUERYSTRUCTURE FILLING
        Condition cond = null;
        // Index 6 is this field's slot in the query cache condition; the rest follows
        // setQueryCompanyName.
        cond = new Condition(6, x, cmp_op);
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            hitDb = true;

        } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            CustomerDO DO = null;
            CustomerDataStruct DS = null;
            if (!this.tableModified && this.transaction != null && asCached(
                    this.transaction).isTableModified("")) {
                this.tableModified = true;
                this.cacheHits.clear();
            }
            if (!this.tableModified) {
                for (int i = 0; i < this.cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                        if (this.transaction != null && asCached(
                                this.transaction).getTransactionCache() != null) {
                            DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                        }
                    } catch (Exception e) {
                        throw new DataObjectException("Error in query member stuff", e);
                    }
                    String m = DO.getPostalCode();
                    if (!QueryBuilder.compare(m, x, cmp_op)) {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        this.builder.addWhere(CustomerDO.PostalCode, x, cmp_op);
    }
    public void setQueryPostalCode(String x) throws DataObjectException, QueryException {
        setQueryPostalCode(x, "=");
    }

    /**
    * Order by PostalCode in ascending or descending order depending on direction flag.
    *
    * @param direction_flag ascending if <code>true</code>, descending otherwise
    */
    public void addOrderByPostalCode(boolean direction_flag) {
        hitDb = true;
        this.builder.addOrderByColumn("PostalCode", (direction_flag ? "ASC" : "DESC"));
    }

    /**
    * Order by PostalCode in ascending order (default).
    */
    public void addOrderByPostalCode() {
        hitDb = true;
        this.builder.addOrderByColumn("PostalCode", "ASC");
    }

    public void setUserMatchPostalCode(String x) throws DataObjectException, QueryException {
        String y = convertUserSearchValue(x);
        setDBMatchPostalCode(y);
    }

    public void setDBMatchPostalCode(String x) throws DataObjectException, QueryException {
        if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
            builder.addMatchClause(CustomerDO.PostalCode, x);
            hitDb = true;
        } else {
            setQueryPostalCode(x, "=");
        }
    }



    /**
    * Sets the query field Country
    * @param x the value to search for
    * @param cmp_op the comparison operator for the search, one of "=", "!=", "IS NULL",
    *		"IS NOT NULL", "XX" means LIKE '%XX', "XX%" means LIKE 'XX%', "%XX%" means LIKE '%XX%'
    */
    public void setQueryCountry(String x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        // QUERYSTRUCTURE FILLING
        Condition cond = null;
        // Index 7 is this field's slot in the query cache condition; the rest follows
        // setQueryCompanyName.
        cond = new Condition(7, x, cmp_op);
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            hitDb = true;

        } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            CustomerDO DO = null;
            CustomerDataStruct DS = null;
            if (!this.tableModified && this.transaction != null && asCached(
                    this.transaction).isTableModified("")) {
                this.tableModified = true;
                this.cacheHits.clear();
            }
            if (!this.tableModified) {
                for (int i = 0; i < this.cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                        if (this.transaction != null && asCached(
                                this.transaction).getTransactionCache() != null) {
                            DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                        }
                    } catch (Exception e) {
                        throw new DataObjectException("Error in query member stuff", e);
                    }
                    String m = DO.getCountry();
                    if (!QueryBuilder.compare(m, x, cmp_op)) {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        this.builder.addWhere(CustomerDO.Country, x, cmp_op);
    }
    public void setQueryCountry(String x) throws DataObjectException, QueryException {
        setQueryCountry(x, "=");
    }

    /**
    * Order by Country in ascending or descending order depending on direction flag.
    *
    * @param direction_flag ascending if <code>true</code>, descending otherwise
    */
    public void addOrderByCountry(boolean direction_flag) {
        hitDb = true;
        this.builder.addOrderByColumn("Country", (direction_flag ? "ASC" : "DESC"));
    }

    /**
    * Order by Country in ascending order (default).
    */
    public void addOrderByCountry() {
        hitDb = true;
        this.builder.addOrderByColumn("Country", "ASC");
    }

    public void setUserMatchCountry(String x) throws DataObjectException, QueryException {
        String y = convertUserSearchValue(x);
        setDBMatchCountry(y);
    }

    public void setDBMatchCountry(String x) throws DataObjectException, QueryException {
        if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
            builder.addMatchClause(CustomerDO.Country, x);
            hitDb = true;
        } else {
            setQueryCountry(x, "=");
        }
    }



    /**
    * Sets the query field Phone
    * @param x the value to search for
    * @param cmp_op the comparison operator for the search, one of "=", "!=", "IS NULL",
    *		"IS NOT NULL", "XX" means LIKE '%XX', "XX%" means LIKE 'XX%', "%XX%" means LIKE '%XX%'
    */
    public void setQueryPhone(String x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        // QUERYSTRUCTURE FILLING
        Condition cond = null;
        // Index 8 is this field's slot in the query cache condition; the rest follows
        // setQueryCompanyName.
        cond = new Condition(8, x, cmp_op);
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            hitDb = true;

        } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            CustomerDO DO = null;
            CustomerDataStruct DS = null;
            if (!this.tableModified && this.transaction != null && asCached(
                    this.transaction).isTableModified("")) {
                this.tableModified = true;
                this.cacheHits.clear();
            }
            if (!this.tableModified) {
                for (int i = 0; i < this.cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                        if (this.transaction != null && asCached(
                                this.transaction).getTransactionCache() != null) {
                            DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                        }
                    } catch (Exception e) {
                        throw new DataObjectException("Error in query member stuff", e);
                    }
                    String m = DO.getPhone();
                    if (!QueryBuilder.compare(m, x, cmp_op)) {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        this.builder.addWhere(CustomerDO.Phone, x, cmp_op);
    }
    public void setQueryPhone(String x) throws DataObjectException, QueryException {
        setQueryPhone(x, "=");
    }

    /**
    * Order by Phone in ascending or descending order depending on direction flag.
    *
    * @param direction_flag ascending if <code>true</code>, descending otherwise
    */
    public void addOrderByPhone(boolean direction_flag) {
        hitDb = true;
        this.builder.addOrderByColumn("Phone", (direction_flag ? "ASC" : "DESC"));
    }

    /**
    * Order by Phone in ascending order (default).
    */
    public void addOrderByPhone() {
        hitDb = true;
        this.builder.addOrderByColumn("Phone", "ASC");
    }

    public void setUserMatchPhone(String x) throws DataObjectException, QueryException {
        String y = convertUserSearchValue(x);
        setDBMatchPhone(y);
    }

    public void setDBMatchPhone(String x) throws DataObjectException, QueryException {
        if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
            builder.addMatchClause(CustomerDO.Phone, x);
            hitDb = true;
        } else {
            setQueryPhone(x, "=");
        }
    }



    /**
    * Sets the query field Fax
    * @param x the value to search for
    * @param cmp_op the comparison operator for the search, one of "=", "!=", "IS NULL",
    *		"IS NOT NULL", "XX" means LIKE '%XX', "XX%" means LIKE 'XX%', "%XX%" means LIKE '%XX%'
    */
    public void setQueryFax(String x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        // QUERYSTRUCTURE FILLING
        Condition cond = null;
        // Index 9 is this field's slot in the query cache condition; the rest follows
        // setQueryCompanyName.
        cond = new Condition(9, x, cmp_op);
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            hitDb = true;

        } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            CustomerDO DO = null;
            CustomerDataStruct DS = null;
            if (!this.tableModified && this.transaction != null && asCached(
                    this.transaction).isTableModified("")) {
                this.tableModified = true;
                this.cacheHits.clear();
            }
            if (!this.tableModified) {
                for (int i = 0; i < this.cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                        if (this.transaction != null && asCached(
                                this.transaction).getTransactionCache() != null) {
                            DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                        }
                    } catch (Exception e) {
                        throw new DataObjectException("Error in query member stuff", e);
                    }
                    String m = DO.getFax();
                    if (!QueryBuilder.compare(m, x, cmp_op)) {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        this.builder.addWhere(CustomerDO.Fax, x, cmp_op);
    }
    public void setQueryFax(String x) throws DataObjectException, QueryException {
        setQueryFax(x, "=");
    }

    /**
    * Order by Fax in ascending or descending order depending on direction flag.
    *
    * @param direction_flag ascending if <code>true</code>, descending otherwise
    */
    public void addOrderByFax(boolean direction_flag) {
        hitDb = true;
        this.builder.addOrderByColumn("Fax", (direction_flag ? "ASC" : "DESC"));
    }

    /**
    * Order by Fax in ascending order (default).
    */
    public void addOrderByFax() {
        hitDb = true;
        this.builder.addOrderByColumn("Fax", "ASC");
    }

    public void setUserMatchFax(String x) throws DataObjectException, QueryException {
        String y = convertUserSearchValue(x);
        setDBMatchFax(y);
    }

    public void setDBMatchFax(String x) throws DataObjectException, QueryException {
        if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
            builder.addMatchClause(CustomerDO.Fax, x);
            hitDb = true;
        } else {
            setQueryFax(x, "=");
        }
    }



    /**
    * Sets the query field Email
    * @param x the value to search for
    * @param cmp_op the comparison operator for the search, one of "=", "!=", "IS NULL",
    *		"IS NOT NULL", "XX" means LIKE '%XX', "XX%" means LIKE 'XX%', "%XX%" means LIKE '%XX%'
    */
    public void setQueryEmail(String x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        // QUERYSTRUCTURE FILLING
        Condition cond = null;
        // Index 10 is this field's slot in the query cache condition; the rest follows
        // setQueryCompanyName.
        cond = new Condition(10, x, cmp_op);
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            hitDb = true;

        } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            CustomerDO DO = null;
            CustomerDataStruct DS = null;
            if (!this.tableModified && this.transaction != null && asCached(
                    this.transaction).isTableModified("")) {
                this.tableModified = true;
                this.cacheHits.clear();
            }
            if (!this.tableModified) {
                for (int i = 0; i < this.cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                        if (this.transaction != null && asCached(
                                this.transaction).getTransactionCache() != null) {
                            DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                        }
                    } catch (Exception e) {
                        throw new DataObjectException("Error in query member stuff", e);
                    }
                    String m = DO.getEmail();
                    if (!QueryBuilder.compare(m, x, cmp_op)) {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        this.builder.addWhere(CustomerDO.Email, x, cmp_op);
    }
    public void setQueryEmail(String x) throws DataObjectException, QueryException {
        setQueryEmail(x, "=");
    }

    /**
    * Order by Email in ascending or descending order depending on direction flag.
    *
    * @param direction_flag ascending if <code>true</code>, descending otherwise
    */
    public void addOrderByEmail(boolean direction_flag) {
        hitDb = true;
        this.builder.addOrderByColumn("Email", (direction_flag ? "ASC" : "DESC"));
    }

    /**
    * Order by Email in ascending order (default).
    */
    public void addOrderByEmail() {
        hitDb = true;
        this.builder.addOrderByColumn("Email", "ASC");
    }

    public void setUserMatchEmail(String x) throws DataObjectException, QueryException {
        String y = convertUserSearchValue(x);
        setDBMatchEmail(y);
    }

    public void setDBMatchEmail(String x) throws DataObjectException, QueryException {
        if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
            builder.addMatchClause(CustomerDO.Email, x);
            hitDb = true;
        } else {
            setQueryEmail(x, "=");
        }
    }



    /**
    * Sets the query field Notes
    * @param x the value to search for
    * @param cmp_op the comparison operator for the search, one of "=", "!=", "IS NULL",
    *		"IS NOT NULL", "XX" means LIKE '%XX', "XX%" means LIKE 'XX%', "%XX%" means LIKE '%XX%'
    */
    public void setQueryNotes(String x, String cmp_op) throws DataObjectException, QueryException {
        String cachePrefix = this.getLogicalDatabase() + "." + "Customers" + ".";
        hasNonOidCond = true;
        cmp_op = fixCaseSensitiveCondition(cmp_op);
        // QUERYSTRUCTURE FILLING
        Condition cond = null;
        // Index 11 is this field's slot in the query cache condition; the rest follows
        // setQueryCompanyName.
        cond = new Condition(11, x, cmp_op);
        queryItem.addCond(cond);

        if (cmp_op.equals("x") || cmp_op.equals("X") || cmp_op.equals("U") || cmp_op.equals("u")) {
            hitDb = true;

        } else if (CustomerDO.cache.isFull() && CustomerDO.isFullCacheNeeded) {
            CustomerDO DO = null;
            CustomerDataStruct DS = null;
            if (!this.tableModified && this.transaction != null && asCached(
                    this.transaction).isTableModified("")) {
                this.tableModified = true;
                this.cacheHits.clear();
            }
            if (!this.tableModified) {
                for (int i = 0; i < this.cacheHits.size(); i++) {
                    try {
                        boolean findInTransactionCache = false;
                        DS = (CustomerDataStruct) this.cacheHits.elementAt(i);
                        if (this.transaction != null && asCached(
                                this.transaction).getTransactionCache() != null) {
                            DO = (CustomerDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix +
                                DS.get_Handle());
                            if (DO != null) {
                                findInTransactionCache = true;
                            }
                        }
                        if (!findInTransactionCache) {
                            DO = CustomerDO.ceInternal(DS.get_OId(), this.transaction);
                        }
                    } catch (Exception e) {
                        throw new DataObjectException("Error in query member stuff", e);
                    }
                    String m = DO.getNotes();
                    if (!QueryBuilder.compare(m, x, cmp_op)) {
                        this.cacheHits.removeElementAt(i--);
                    }
                }
            }
        }
        this.builder.addWhere(CustomerDO.Notes, x, cmp_op);
    }
    public void setQueryNotes(String x) throws DataObjectException, QueryException {
        setQueryNotes(x, "=");
    }

    /**
    * Order by Notes in ascending or descending order depending on direction flag.
    *
    * @param direction_flag ascending if <code>true</code>, descending otherwise
    */
    public void addOrderByNotes(boolean direction_flag) {
        hitDb = true;
        this.builder.addOrderByColumn("Notes", (direction_flag ? "ASC" : "DESC"));
    }

    /**
    * Order by Notes in ascending order (default).
    */
    public void addOrderByNotes() {
        hitDb = true;
        this.builder.addOrderByColumn("Notes", "ASC");
    }

    public void setUserMatchNotes(String x) throws DataObjectException, QueryException {
        String y = convertUserSearchValue(x);
        setDBMatchNotes(y);
    }

    public void setDBMatchNotes(String x) throws DataObjectException, QueryException {
        if (containsWildcards(x) || builder.getUserStringAppendWildcard()) {
            builder.addMatchClause(CustomerDO.Notes, x);
            hitDb = true;
        } else {
            setQueryNotes(x, "=");
        }
    }


    /**
    * Returns the instance of QueryBuilder being used for this query.
    * This is how a CustomerQuery objects builds up its where, order by,
    * etc clause.
    *
    * @return QueryBuilder object used to build up this query.
    */
    public QueryBuilder getQueryBuilder() {
        // Every call sets hitDb, because the caller may add any clause through the builder.
        hitDb = true;
        return builder;
    };


    public void or() {
        // The candidate narrowing in the setQuery* methods treats conditions as AND, so OR sends
        // the query to the database. runQuery also skips the transaction merge for queries
        // containing " OR ".
        hitDb = true;
        builder.addWhereOr();
    }

    /**
    * Adds an open parenthisis to the where clause. addWhere calls will operate
    * inside the parenthisis until closeParen, or, or another openParen is called.
    */
    public void openParen() {
        // Parenthesised groups are not mirrored in the candidate narrowing, so the database
        // decides.
        hitDb = true;
        builder.addWhereOpenParen();
    };
    /**
    * Closes a parenthisis to the where clause.
    */
    public void closeParen() {
        hitDb = true;
        builder.addWhereCloseParen();
    };
}
