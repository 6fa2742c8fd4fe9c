package projectmanagement.data.timewage;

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

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import org.enhydra.dods.DODS;
import org.enhydra.dods.cache.Condition;
import org.enhydra.dods.cache.DOShell;
import org.enhydra.dods.cache.QueryCache;
import org.enhydra.dods.cache.QueryCacheItem;
import org.enhydra.dods.cache.QueryResult;
import org.enhydra.dods.statistics.CacheStatistics;

/**
 * Represents a query on the PayRates table.  This query could search for either a
 * single DO or a set of DOs.
 */
public class PayRateQuery implements ExtendedQuery {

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
    private PayRateDO[] DOs = null;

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
     * This is true when the cache alone cannot answer the query: after getQueryBuilder(), or when
     * the simple cache is not used. It also picks the complex query cache over the simple one.
     * Nothing in this class sets it back to false.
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
     * -1 means unset.
     */
    private int iCurrentFetchSize = -1;
    private int iCurrentQueryTimeout = 0;
    /**
     * This stays null unless it is passed in. Many paths cast it with asCached without checking
     * its type.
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
    * Creates a PayRateQuery object that runs inside the given transaction.
    */
    public PayRateQuery(DBTransaction dbTrans) {
        // Create an instance of QueryBuilder -- this is what actually generates
        // the SQL
        this.builder = new QueryBuilder("PayRates", PayRateDO.columnsNameString);
        Integer timeLimit = (PayRateDO.getConfigurationAdministration().getTableConfiguration()).getQueryTimeLimit();
        if (timeLimit != null) {
            this.queryTimeLimit = timeLimit.intValue();
        } else {
            this.queryTimeLimit = 0;
        }
        this.maxExecuteTime = (PayRateDO.getConfigurationAdministration().getTableConfiguration()).getMaxExecuteTime();

        // set query timeout and fetch size
        this.iCurrentQueryTimeout = (PayRateDO.getConfigurationAdministration().getTableConfiguration()).getQueryTimeout();
        this.iCurrentFetchSize = (PayRateDO.getConfigurationAdministration().getTableConfiguration()).getDefaultFetchSize();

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
            dbName = PayRateDO.get_logicalDBName();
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
    * Set to a logical database to search for PayRateDO objects meeting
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
    * Force query to search database and not cache.
    */
    public void hitDatabase() {
        this.userHitDb = true;
    }

    /**
    * Loads the data objects of the given lazy shells, querying each one
    * by its handle.
    */
    private void getQueryByOIds(Vector dataObjects, Date mainQueryStartTime) throws DataObjectException {

        // Each shell is loaded by its own PayRateQuery on the same transaction, one lookup per
        // handle. An empty vector returns at once without touching statistics. The time limit
        // counts from mainQueryStartTime, the start of the whole run, not from this method.
        if (dataObjects.size() == 0) {
            return;
        }

        PayRateDO DO = null;
        DOShell shell = null;

        PayRateQuery tmpQuery = null;

        Date startQueryTime = new java.util.Date();
        long queryTime = 0;
        boolean queryTimeLimitError = false;

        for (int i = 0; i < dataObjects.size(); i++) {

            shell = (DOShell) dataObjects.elementAt(i);

            tmpQuery = new PayRateQuery(this.transaction);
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
                    PayRateDO.printMsg(4, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30).");
                    PayRateDO.printMsg(7, "Forced QueryByOIds Query interrupt, query time limit exceeded (errID=30)( QueryTimeLimit = " + this.queryTimeLimit + " : " + "PassedQueryTime = " + passedQueryTime + " ) SQL = " + tmpQuery.getQueryBuilder().getSQLwithParms());
                    queryTimeLimitError = true;
                    throw (new java.sql.SQLException("Froced query interrupt in QueryByOIds (errID=30)."));
                }

                // A missing DO is reported as a DataObjectException.
                if (null == DO) {
                    throw new DataObjectException("PayRateDO DO not found for id=" + shell.handle);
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
        PayRateDO.statistics.updateQueryByOIdAverageTime((int) queryTime, dataObjects.size());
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
            java.util.List changedDOs = asCached(this.transaction).checkChanged("PayRates", this.queryItem, null);
            if (!changedDOs.isEmpty()) {
                this.DOs = new PayRateDO[]{(PayRateDO) changedDOs.get(0)};
                this.arrayIndex = 0;
                this.needToRun = false;
                return;
            }
        }
        this._runQuery();
        // Database results are merged with this transaction's changes only when there is no
        // " OR " in the query id. The merged list replaces DOs; arrayIndex stays as _runQuery left
        // it.
        if (insideTxCache && (this.queryItem.getQueryId() == null || 0 > this.queryItem.getQueryId().indexOf(" OR "))) {
            java.util.List localDOs = asCached(this.transaction).checkChanged("PayRates", this.queryItem, this.DOs);
            this.DOs = new PayRateDO[localDOs.size()];
            localDOs.toArray(this.DOs);
        }
    }

    /**
    * Runs the query and creates DO objects.  This also checks on whether the cache is full
    * and needs to be constructed or whether the query can be performed just on
    * the set of potential matching DOs in the cache.
    */
    private void _runQuery() throws DataObjectException, NonUniqueQueryException {

        PayRateDO.printMsg(7, "_runQuery() 4 PayRates " + this.builder.getSQLwithParms());
        // needToRun is cleared before any work. If the run throws, later getNextDO() calls do not
        // run it again.
        this.needToRun = false;
        this.arrayIndex = -1;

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
        if (PayRateDO.cache.isFull() && PayRateDO.isFullCacheNeeded && !this.tableModified &&
                this.transaction != null && asCached(this.transaction).isTableModified("PayRates")) {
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
                        PayRateDO DO = (PayRateDO) asCached(this.transaction).getTransactionCache().getDOByHandle(this.currentHandle);
                        if (DO != null) {
                            shell = new DOShell(DO);
                            results.DOs.add(shell);
                            resultsFromQCache = true;
                        }
                    }
                    if (!resultsFromQCache) {
                        PayRateDataStruct DS = (PayRateDataStruct) PayRateDO.cache.getDataStructByHandle(this.currentHandle);
                        // An empty datastruct is accepted unless loadData asks for fully loaded
                        // data.
                        if (DS != null && (!DS.isEmpty() || !this.loadData)) {
                            PayRateDO DO = PayRateDO.ceInternal(DS.get_OId(), this.transaction);
                            shell = new DOShell(DO);
                            results.DOs.add(shell);
                            resultsFromQCache = true;
                        }
                    }
                }
            } else if (PayRateDO.cache.isFull() && PayRateDO.isFullCacheNeeded && !this.hitDb && this.maxDBrows == 0 &&
                    !builder.isMultiTableJoin() && !this.tableModified) {
                // This is the full-cache path: cacheHits, narrowed by the setQueryOId calls, already
                // holds the answer. It requires no hitDb, maxRows, join or table change in the
                // transaction.
                resultsFromQCache = true;
            } else {
                // proactive caching, get resultSet from cache if it possible - query must be in cache if available
                if (PayRateDO.cache.getLevelOfCaching() == 2) {
                    if (builder.isMultiTableJoin()) {
                        stat = (PayRateDO.statistics.getCacheStatistics(3));
                        if (stat != null) {
                            stat.incrementCacheAccessNum(1);
                        }
                    } else {
                        if (hitDb) {
                            stat = (PayRateDO.statistics.getCacheStatistics(2));
                            if (stat != null) {
                                stat.incrementCacheAccessNum(1);
                            }
                        } else {
                            stat = (PayRateDO.statistics.getCacheStatistics(1));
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
                if (PayRateDO.cache.getLevelOfCaching() == 2 && canUseQueryCache) {
                    // The key is the SQL text with its bound parameters, scoped to the logical
                    // database.
                    String queryID = builder.getSQLwithParms();
                    int resNum = 0;

                    // look up the query in the matching query cache
                    if (builder.isMultiTableJoin()) {
                        queryCachedItem = ((QueryCache) PayRateDO.cache).getMultiJoinQueryCacheItem(this.logicalDatabase, queryID);
                    } else {
                        if (hitDb) {
                            queryCachedItem = ((QueryCache) PayRateDO.cache).getComplexQueryCacheItem(this.logicalDatabase, queryID);
                        } else {
                            queryCachedItem = ((QueryCache) PayRateDO.cache).getSimpleQueryCacheItem(this.logicalDatabase, queryID);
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
                            ((QueryCache) PayRateDO.cache).addMultiJoinQuery(this.queryItem);
                        } else {
                            if (hitDb) {
                                ((QueryCache) PayRateDO.cache).addComplexQuery(this.queryItem);
                            } else {
                                ((QueryCache) PayRateDO.cache).addSimpleQuery(this.queryItem);
                            }
                        }
                    } else if (!(this.isOrderRelevant() && queryCachedItem.isModifiedQuery())) {
                        // get query resultSet from query cache
                        // update hitNum
                        if (builder.isMultiTableJoin()) {
                            stat = (PayRateDO.statistics.getCacheStatistics(3));
                            if (stat != null) {
                                stat.incrementCacheHitsNum(1);
                            }
                        } else {
                            if (hitDb) {
                                stat = (PayRateDO.statistics.getCacheStatistics(2));
                                if (stat != null) {
                                    stat.incrementCacheHitsNum(1);
                                }
                            } else {
                                stat = (PayRateDO.statistics.getCacheStatistics(1));
                                if (stat != null) {
                                    stat.incrementCacheHitsNum(1);
                                }
                            }
                        }

                        // The limit 0 asks the cache for all of the item's handles, up to
                        // maxRows.
                        if (builder.isMultiTableJoin()) {
                            results = ((QueryCache) PayRateDO.cache).getMultiJoinQueryResults(this.logicalDatabase, queryID, 0, this.maxDBrows);
                        } else {
                            if (hitDb) {
                                results = ((QueryCache) PayRateDO.cache).getComplexQueryResults(this.logicalDatabase, queryID, 0, this.maxDBrows);
                            } else {
                                results = ((QueryCache) PayRateDO.cache).getSimpleQueryResults(this.logicalDatabase, queryID, 0, this.maxDBrows);
                            }
                        }

                        if (results != null) {
                            // The count is taken before getCachedResults drops null handles, so it
                            // can be compared with maxRows.
                            resNum = results.DOs.size();
                            results = getCachedResults(results);

                            // The cached answer is used only when it is known to be enough. That
                            // means maxRows was reached or the item holds the complete result.
                            // Otherwise the database is queried.
                            if ((this.maxDBrows != 0 && (resNum + results.skippedUnique) == this.maxDBrows) ||
                                    queryCachedItem.isCompleteResult()) {
                                // This estimates the cost of loading the uncached shells one by
                                // one. With an average of 4 ms per OId query and 25 lazy shells,
                                // the estimate is 100 ms. The shells are loaded only if that does
                                // not exceed the database time recorded for the item.
                                int lazyTime = PayRateDO.statistics.getQueryByOIdAverageTime() * results.lazy.size();

                                if (lazyTime <= queryCachedItem.getTime()) {
                                    resultsFromQCache = true;

                                    // Every uncached shell is loaded here. A time-limit stop or a
                                    // failed load throws DataObjectException, and the time limit
                                    // counts from the start of this run.
                                    getQueryByOIds(results.lazy, startQueryTime);
                                }
                            }
                        }
                    }
                }
            }

            // userHitDb forces the database even when a cached answer was found. Any shells
            // already loaded are discarded, because results is replaced below.
            if (!this.userHitDb && resultsFromQCache) {
                // full cache: build the results from the remaining potential cache hits
                if (PayRateDO.cache.isFull() && PayRateDO.isFullCacheNeeded && !this.hitDb && this.maxDBrows == 0 &&
                        !builder.isMultiTableJoin() && !this.tableModified) {
                    // On this path results.DOs holds PayRateDO objects rather than DOShells.
                    // readDOs tells the copy loop below.
                    results = new QueryResult();
                    // With no candidates, results.DOs is left as the fresh QueryResult has it.
                    if (this.cacheHits.size() > 0) {
                        results.DOs = new Vector();
                        PayRateDO DO = null;
                        PayRateDataStruct DS = null;
                        String cachePrefix = this.getLogicalDatabase() + "." + "PayRates" + ".";
                        for (int i = 0; i < this.cacheHits.size(); i++) {
                            boolean findInTransactionCache = false;
                            DS = (PayRateDataStruct) this.cacheHits.get(i);
                            // The DO in the transaction cache is preferred, so changes made in
                            // this transaction are returned. The key carries the database and
                            // table prefix.
                            if (this.transaction != null && asCached(
                                    this.transaction).getTransactionCache() != null && !this.loadData) {
                                DO = (PayRateDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix + DS.get_Handle());
                                if (DO != null) {
                                    findInTransactionCache = true;
                                }
                            }
                            if (!findInTransactionCache) {
                                DO = PayRateDO.ceInternal(DS.get_OId(), this.transaction);
                            }
                            results.DOs.add(DO);
                        }
                        readDOs = true;
                    }
                }
            } else {
                // resultSet not cached get it from db
                PayRateDO.printMsg(7, "...going to db... resultsFromQCache:" + resultsFromQCache);
                dbQuery = PayRateDO.createQuery(this.transaction);

                if (this.uniqueInstance) {
                    builder.setCurrentFetchSize(1);
                }

                results = new QueryResult();

                // check if deferred loading may be used
                if (((PayRateDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()) || isCaching()) && this.builder.getPreventPrimaryKeySelect() == false &&
                        !this.loadData) { // lazy caching - set query to select primary key only
                    // In lazy-loading or caching mode only the OId and version columns are
                    // selected. Each DO is then built from the OId. loadData or a prevented
                    // primary-key select reads all columns instead.
                    this.builder.resetSelectedFields();
                    this.builder.setSelectClause("PayRates." + PayRateDO.get_OIdColumnName() + ", PayRates." +
                        PayRateDO.get_versionColumnName());
                } else {
                    // reset query to select all fields for fully load
                    this.builder.setSelectClause(PayRateDO.columnsNameString);
                }

                // this.resultSet is only assigned in executeQuery, so query(this) is expected to
                // call it back with a connection before the rows are read.
                dbQuery.query(this);
                ObjectId oid = null;
                int iteration = 0;
                try {
                    while (this.resultSet.next()) {
                        Date currentQueryTime = new java.util.Date();
                        long passedQueryTime = currentQueryTime.getTime() - startQueryTime.getTime();
                        // The time limit is in milliseconds from the start of this run. It is
                        // checked once per row, so a single slow fetch is not cut short. The
                        // SQLException is turned into a DataObjectException by the outer
                        // handler.
                        if (this.queryTimeLimit > 0 && passedQueryTime > this.queryTimeLimit) {
                            // Forced query interuption!
                            PayRateDO.printMsg(4, "Forced query interrupt, query time limit exceeded (errID=10).");
                            PayRateDO.printMsg(7, "Forced query interrupt, query time limit exceeded (errID=10)( QueryTimeLimit = " + this.queryTimeLimit + " : " + "PassedQueryTime = " + passedQueryTime + " ) SQL = " + this.builder.getSQLwithParms());
                            throw (new java.sql.SQLException("Forced query interrupt (errID=10)."));
                        }
                        // deferred loading: only the primary key and version were selected
                        PayRateDO newDO;
                        if (((PayRateDO.getConfigurationAdministration().getTableConfiguration().isLazyLoading()) || isCaching()) && this.builder.getPreventPrimaryKeySelect() == false &&
                                !this.loadData) {
                            oid = new ObjectId(this.resultSet.getBigDecimal(CoreDO.get_OIdColumnName()));
                            newDO = PayRateDO.ceInternal(oid, this.transaction);
                            newDO.set_Version(this.resultSet.getInt(PayRateDO.get_versionColumnName()));
                        } else {
                            newDO = PayRateDO.ceInternal(this.resultSet, this.transaction);
                        }

                        // DANGER!  - creating dataObject without transaction in this case
                        if (this.transaction == null && newDO != null && newDO.isTransactionCheck()) {
                            PayRateDO.printMsg(4, "DO without transaction context is created : Database: " + newDO.get_OriginDatabase() + " PayRateDO class, oid: " + newDO.get_Handle() + ", version: " + newDO.get_Version() + " \n");
                            new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
                        }
                        // add query data structure
                        if (this.queryItem != null) {
                            this.queryItem.add((PayRateDataStruct) newDO.originalData_get());
                        }
                        shell = new DOShell(newDO);
                        results.DOs.add(shell);
                        ++iteration;
                    }
                } catch (java.sql.SQLException e) {
                    DODS.getLogChannel().write(3, "(SQLError):(ReadingResultSet):(errID=50):(" + e.getMessage() + ")");
                    DODS.getLogChannel().write(7, "(SQLError):(ReadingResultSet):(errID=50):(element-at:" + iteration + ") sql = " + this.builder.getSQLwithParms());
                    throw (e);
                }

                // Without maxRows, the read ran out of rows, so this is the complete result. With
                // maxRows set, the cap passed to the builder may be what ended the read, so the item
                // is not marked complete.
                if (this.maxDBrows <= 0) {
                    this.queryItem.setCompleteResult(true);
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
                        // rows.
                        if (this.queryItem.isCompleteResult() || (queryCachedItem.isModifiedQuery() && this.isOrderRelevant()) || queryCachedItem.getResultNum() < this.queryItem.getResultNum()) {
                            if (builder.isMultiTableJoin()) {
                                ((QueryCache) PayRateDO.cache).addMultiJoinQuery(this.queryItem);
                            } else {
                                if (hitDb) {
                                    ((QueryCache) PayRateDO.cache).addComplexQuery(this.queryItem);
                                } else {
                                    ((QueryCache) PayRateDO.cache).addSimpleQuery(this.queryItem);
                                }
                            }
                        }
                    }
                }
                // An over-long run is only logged; its results are still returned.
                if (this.maxExecuteTime > 0 && queryTime > this.maxExecuteTime) {
                    PayRateDO.printMsg(4, "sql = " + builder.getSQLwithParms() + " execute time = " + queryTime + "max table execute time = " + this.maxExecuteTime);
                }
            }

            if (results != null) {
                // found multiple matching records for uniqueness request
                if (results.DOs.size() > 1 && this.uniqueInstance) {
                    PayRateDO.printMsg(4, "==================");
                    PayRateDO.printMsg(4, "will throw non-unique exception");
                    PayRateDO.printMsg(4, "results.DO.size()=" + results.DOs.size());
                    PayRateDO.printMsg(4, "results.DO=" + results.DOs);
                    PayRateDO.printMsg(4, "datastruct cache size " + PayRateDO.cache.getCacheAdministration(0).getCacheSize());
                    PayRateDO.printMsg(4, "simple qry cache size " + PayRateDO.cache.getCacheAdministration(1).getCacheSize());
                    PayRateDO.printMsg(4, "complex qy cache size " + PayRateDO.cache.getCacheAdministration(2).getCacheSize());
                    PayRateDO.printMsg(4, "multij qry cache size " + PayRateDO.cache.getCacheAdministration(3).getCacheSize());
                    PayRateDO.printMsg(4, "cache content " + PayRateDO.cache.getCacheContent());
                    PayRateDO.printMsg(4, "==================");

                    throw new NonUniqueQueryException("Too many\trows returned from database");
                }

                // If the results contain something, the first object is
                // set up to be retrieved using getNextDO() with arrayIndex
                // equal to 0.
                this.DOs = new PayRateDO[results.DOs.size()];

                if (readDOs) { // proactive caching
                    for (int i = 0; i < results.DOs.size(); i++) {
                        this.DOs[i] = (PayRateDO) results.DOs.elementAt(i);
                    }
                } else {
                    for (int i = 0; i < results.DOs.size(); i++) {
                        // These shells were filled either from a cache or by getQueryByOIds.
                        this.DOs[i] = (PayRateDO) ((DOShell) results.DOs.elementAt(i)).dataObject;
                    }
                }
                this.arrayIndex = 0;
            } else {
                // Construct array of size zero to indicate the query result
                // contains no matches.
                this.DOs = new PayRateDO[0];
            }

            // Statistics are kept apart for pure OId queries and for all other queries.
            if (this.isQueryByOId && !this.hasNonOidCond) {
                PayRateDO.statistics.incrementQueryByOIdNum();
                PayRateDO.statistics.updateQueryByOIdAverageTime((int) queryTime, 1);
            } else {
                PayRateDO.statistics.incrementQueryNum();
                PayRateDO.statistics.updateQueryAverageTime((int) queryTime);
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

    public boolean isOrderRelevant() {
        return this.orderRelevant;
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
        PayRateDO cacheDO = null;
        PayRateDataStruct cacheDS = null;
        String handle = "";
        // Handles from the query cache are stored without the "<database>.PayRates." prefix that
        // the transaction and datastruct caches key on.
        String cachePrefix = this.getLogicalDatabase() + "." + "PayRates" + ".";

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
                        cacheDO = (PayRateDO) asCached(this.transaction).getTransactionCache().getDOByHandle(cachePrefix + handle);

                    } catch (Exception e) {
                    }
                }
                // The datastruct cache is consulted only when the transaction cache had nothing.
                if (cacheDO == null) {
                    cacheDS = (PayRateDataStruct) PayRateDO.cache.getDataStructByHandle(cachePrefix + handle);
                    if (cacheDS != null) {
                        try {
                            cacheDO = PayRateDO.ceInternal(cacheDS.get_OId(), this.transaction);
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
    * Executes the query, if not already run through the executeQuery method, and
    * returns the next PayRateDO object created by the query.  After the last
    * DO is returned this returns null.
    *
    * @return PayRateDO object created by the query.
    */
    public PayRateDO getNextDO() throws DataObjectException, NonUniqueQueryException {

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
    * @param oid ObjectId representing the desired PayRateDO object.
    * @see #setQueryHandle(String)
    */
    public void setQueryOId(ObjectId oid) {
        // UPDATE QUERY ITEM CONDITION WITH OBJECT ID
        String handle = this.getLogicalDatabase() + "." + "PayRates" + "." + oid.toString();

        // FOR WHERE CLAUSE - check if all cacheHits are relevat and exclude unnecesary if not relate
        if (PayRateDO.cache.isFull() && PayRateDO.isFullCacheNeeded) {
            // With a full cache, candidates whose cache handle differs from this OId are removed.
            // A candidate whose handle cannot be read is kept. i-- keeps the index on the element
            // that moved into the freed slot.
            PayRateDataStruct DS = null;
            for (int i = 0; i < this.cacheHits.size(); i++) {
                DS = (PayRateDataStruct) this.cacheHits.elementAt(i);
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
            // Index 4 (the number of columns) marks the OId condition; the field conditions use
            // the DO's COLUMN_ indexes 0 to 3.
            Condition cond = new Condition(4, handle, "=");
            this.queryItem.addCond(cond);
        } catch (Exception e) {
            PayRateDO.printMsg(7, " PayRateQuery class\n : condition are not added");
        }
        // The database condition is always added as well, for when the query ends up going to the
        // database.
        this.builder.addWhere(PayRateDO.PrimaryKey, oid.toBigDecimal(), "=");
    }

    /**
    * Set the value of the handle for which this query is searching.
    * This handle is the string representation returned from an ObjectId
    * object.
    *
    * @param handle String handle representing the ObjectId of the PayRateDO to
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
    * Only one PayRateDO in the datastore can satisfy the query parameters --
    * getNextDO() will throw a NonUniqueQueryException
    * if more than one PayRateDO matches the query parameters.
    * If uniqueInstance variable is not set then
    * the first DO in the list is returned.
    */
    public void requireUniqueInstance() {
        // This makes the run throw NonUniqueQueryException when more than one DO results.
        // reset() clears it.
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

    /**
    * Reset this query so that it may be reused.
    */
    public void reset() {
        // If a full cache count limit is set and the cache size exceeds it,
        // stop using the full cache.
        if (PayRateDO.cache.isFull() && PayRateDO.isFullCacheNeeded &&
                PayRateDO.cache.getTableConfiguration().getFullCacheCountLimit() > 0 &&
                PayRateDO.cache.getCacheAdministration(0).getCacheSize() > PayRateDO.cache.getTableConfiguration().getFullCacheCountLimit()) {
            // Once the datastruct cache grows past the configured count limit, full-cache use is
            // switched off for the whole DO class. Nothing here switches it back on. reset() keeps
            // maxRows, orderRelevant, hitDb and userHitDb.
            PayRateDO.isFullCacheNeeded = false;
        }
        this.tableModified = false;
        // With a full cache, all cached entries are the potential hits.
        if (PayRateDO.cache.isFull() && PayRateDO.isFullCacheNeeded) {
            // cacheHits starts as every cached datastruct. Each setQueryOId call then removes those
            // that do not match.
            this.cacheHits = new Vector();
            // When an asynchronous cache load is needed, the query is forced to the database.
            if (PayRateDO.isAsynchCacheLoadNeeded()) { // proactive caching
                this.hitDatabase();
            } else {
                // If this transaction already changed the table, no candidates are collected and
                // the full-cache path stays off.
                if (this.transaction != null && asCached(
                        this.transaction).isTableModified("PayRates")) {
                    this.tableModified = true;
                } else {
                    java.util.Map m = PayRateDO.cache.getCacheContent();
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
        if (PayRateDO.cache.getLevelOfCaching() == 2) {
            // Each reset gets a fresh query cache item to collect this query's conditions and
            // rows.
            this.queryItem = ((QueryCache) PayRateDO.cache).newQueryCacheItemInstance(this.logicalDatabase);
        }
        // Without the simple cache, every query is treated as complex.
        if (!(PayRateDO.isSimpleCacheUsed())) {
            this.hitDb = true;
        }
    }


    /**
    * Executes the query with the connection a DBQuery hands it. _runQuery and
    * selectCount then read the rows through resultSet; the DBQuery releases the connection.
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
     * This method returns count of rows from query. A count query is used only
     * when the query has not run yet; otherwise its results are counted.
     */
     public int getCount() throws NonUniqueQueryException, DataObjectException, java.sql.SQLException, DatabaseManagerException {
        int rowCount = 0;
        // Before the query has run, a count(*) is used. It counts database rows directly, without
        // the transaction merge. Otherwise the results already read are reused, and the array
        // length is returned.
        if (this.needToRun) {
            rowCount = selectCount();
        } else {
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

       DBQuery dbQuery = PayRateDO.createQuery(this.transaction);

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
        double cachePercentage = PayRateDO.cache.getCachePercentage();
        double usedPercentage = 0;
        if (cachePercentage == -1) {
            return false;   // decided not to use cache
        } else if (cachePercentage == 0) {
            return true;    // always cache
        }
        try {
            usedPercentage = PayRateDO.getConfigurationAdministration().getStatistics().getCacheStatistics(0).getUsedPercents();
        } catch (Exception ex) {
            return false;
        }
        if (usedPercentage > (PayRateDO.cache.getCachePercentage() * 100)) {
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

    /**
    * Returns the instance of QueryBuilder being used for this query.
    * This is how a PayRateQuery objects builds up its where, order by,
    * etc clause.
    *
    * @return QueryBuilder object used to build up this query.
    */
    public QueryBuilder getQueryBuilder() {
        // Every call sets hitDb, because the caller may add any clause through the builder.
        hitDb = true;
        return builder;
    };
}
