/*
 * Maps one row of the Customers table to a data object that exposes its columns through getters
 * and is backed by a static DataStructCache shared by every instance. Instances come from
 * ceInternal, which looks for the key "<logical db>.Customers.<oid>" first in the transaction's DO
 * cache, then in the global cache, and otherwise fills the row by a query in loadData or from a
 * ResultSet in initFromResultSet. Each DO holds originalData, which is read-only and is the struct
 * put into the cache, plus an optional working copy named data; syncStructs folds the copy back
 * and re-caches it. The static initializer must run before any of this: it picks the default
 * database, the column-list style and the cache class, reads the cache configuration and may
 * preload the cache through refreshCache.
 */
package projectmanagement.data.customer;

import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.appserver.server.sql.ObjectIdException;
import com.lutris.appserver.server.sql.standard.StandardLogicalDatabase;
import com.lutris.dods.builder.generator.dataobject.GenericDO;
import com.lutris.dods.builder.generator.query.DataObjectException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;
import com.lutris.dods.builder.generator.query.QueryBuilder;
import com.lutris.dods.builder.generator.query.RDBColumn;
import com.lutris.dods.builder.generator.query.RDBTable;
import com.lutris.util.Config;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.enhydra.dods.DODS;
import org.enhydra.dods.cache.CacheAdministration;
import org.enhydra.dods.cache.ConfigurationAdministration;
import org.enhydra.dods.cache.DataStructCache;
import org.enhydra.dods.cache.QueryCacheImpl;
import org.enhydra.dods.cache.UpdateConfigurationAdministration;
import org.enhydra.dods.exceptions.CacheObjectException;
import org.enhydra.dods.statistics.Statistics;

// ATTRIBUTES

/**
 * This class represents the data in a row of the Customers table.
 * Customers are only read: the rows come from SQL, nothing here writes them.
 */
public class CustomerDO extends GenericDO implements Serializable {

    /**
     * Table name constant.
     */
    public static final String tableName = "Customers";

    /**
     * The RDBTable object for Customers, used to construct RDBColumn
     * objects for referencing the table's columns.
     */
    public static final RDBTable table = new RDBTable(tableName);
    
    // null - ordered result set not used; otherwise tells whether the table prefix is used
    private static Boolean useOrderedWithTable = null;
    
    /**
     * Column list set by initColumnsNameString in the static block: "Customers.*" by default, or
     * an explicit prefixed list when OrderedResultSet is "withPrefix" or "noPrefix". It stays null
     * if the property has any other value.
     */
    static String columnsNameString = null;

    /**
     * Set true by the static block when the cache reports an asynchronous load priority of zero or
     * more; refreshCache resets it to false when it finishes.
     */
    private static boolean asynchCacheLoadNeeded = false;
    /**
     * Starts true; calculateCacheParameters clears it once the table row count reaches the
     * simple-cache row limit.
     */
    private static boolean simpleCacheUsed = true;
    
    /**
     * The RDBColumn object for the primary key of Customers.
     */
    public static final RDBColumn PrimaryKey 
            = new RDBColumn(table, get_primaryKeyName());

    /**
     * Writable copy of originalData, made lazily by checkLoad(true) or initFromResultSet and
     * marked not read-only; null when no copy exists. get_Data prefers it, so getters see
     * uncommitted values.
     */
    private  CustomerDataStruct data = null;

    /**
     * Bound at most once by setTransaction; loadData queries through it.
     */
    private DBTransaction transaction = null;

    /**
     * Overwritten from the cache each time get_statistics is called; ceInternal increments its
     * lazy-loading count.
     */
    protected static Statistics statistics;
    /**
     * Data-struct and query cache shared by all CustomerDO instances; it is created in the static
     * block.
     */
    protected static DataStructCache cache;
    /**
     * Decided by refreshCache from the full-cache count limit; when true together with
     * cache.isFull(), ceInternal loads eagerly and addToCache refuses empty structs.
     */
    protected static boolean isFullCacheNeeded = false;
    /**
     * Filled from the database manager's default database, either in the static block or lazily by
     * get_logicalDBName.
     */
    private static String logicalDbName = null;

    /**
     * The origin database is written into the struct by both constructors: the transaction's
     * database name, or the default logical database when that is null.
     */
    public String get_OriginDatabase () {
        return (get_DataStruct()).get_Database();
    }

    public String getTableName() {
        return "Customers";
    }

  //================ transaction =========================

    public  DBTransaction get_transaction () {
        return transaction;
    }

    /**
     * Binds trans only when no transaction is bound yet; returns true also when trans equals the
     * bound one, and false when a different transaction is already bound. The constructors ignore
     * the result.
     */
    protected boolean setTransaction (DBTransaction trans) {
        boolean isOK = false;
        if (get_transaction() == null) {
            transaction = trans;
            isOK = true;
        } else if (get_transaction().equals(trans)) {
            isOK = true;
        }
        return isOK;
    }

    //================ End of transaction ==================

  //================ getting, setting and resetting data structures ================

    public void originalData_set(Object value) {
 	    originalData = (CustomerDataStruct)value;
    }
  	 
    /**
     * Working copy first, then the read-only original, so readers see pending changes when a copy
     * exists.
     */
    public  Object get_Data () {
     	return (null != data) ? data : originalData;
    } 

    public CustomerDataStruct get_DataStruct () {
        return (CustomerDataStruct) get_Data();
    } 
    public  Object originalData_get() {
     	return originalData;
    } 

    // End of methods to work with DataStructs ================

    // check is data loaded
    private void checkLoad(boolean duplicateToo) throws DataObjectException {
        // Loads when nothing has been loaded or the current struct is still marked empty; any
        // failure inside loadData is rethrown as DataObjectException carrying the oid.
        if ((null == originalData) || get_DataStruct().isEmpty()) {
            try {
                    loadData();
            }
            catch(Exception e) {
                    throw new DataObjectException("Unable to load data for CustomerDO id="
                            + get_OId() + ", error = ", e);
            }
        }
        // here, the data are loaded in originalData so, we duplicate if new data requested.
        if (duplicateToo) {
            // The copy is made only once; later calls with duplicateToo reuse the existing working
            // copy.
            if (null == data) {
                data = ((CustomerDataStruct) originalData).duplicate();
                data.readOnly = false;
            }
        }
    }

    /**
     * True only after a struct exists and has been filled, which initFromResultSet does by
     * clearing its empty flag.
     */
    public boolean isLoaded() {
        return (null != originalData && !get_DataStruct().isEmpty());
    }

    /**  
     * loadData() - load data from database into data object.
     *
     * @throws SQLException, ObjectIdException, DataObjectException
     */
    public void loadData()
        throws SQLException, ObjectIdException, DataObjectException {
        if (null == originalData && !get_DataStruct().isEmpty()) {
                originalData = new CustomerDataStruct();
        }
        // Nothing is loaded for a DO without an oid or one not marked persistent; the method then
        // returns without error.
        ObjectId id = get_OId();
        if (null == id) {
            return;
        }
        if (!isPersistent()) {
            return;
        }
        // Queries by oid through the DO's own transaction, with a unique result required and full
        // row data requested.
        CustomerQuery query = new CustomerQuery(get_transaction());
        query.setQueryOId(id);
        query.requireUniqueInstance();
        try {
            query.setLoadData(true);
            // No matching row is treated as an error rather than leaving the DO empty.
            CustomerDO obj = query.getNextDO();
                if (null == obj) {
                        throw new DataObjectException
                                ("CustomerDO DO not found for id=" + id);
                }
            // Adopts the loaded DO's structs by reference, so this DO and obj share the same
            // originalData and data objects afterwards.
            makeIdentical(obj);
        } catch (NonUniqueQueryException e) {
                // More than one row for the oid is reported as ObjectIdException, not
                // NonUniqueQueryException.
                throw new ObjectIdException("Duplicate ObjectId");
        }
    }

    /**
     * Builds an existing-row DO from an oid only; fields stay empty until loadData, a cache hit in
     * ceInternal, or initFromResultSet fills them.
     */
    protected CustomerDO(ObjectId  id, DBTransaction dbTrans)
        throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        super(id);
        setTransaction(dbTrans);
        String originDatabase = null;
            if (dbTrans != null) {
                originDatabase = dbTrans.getDatabaseName();
            }
            if (originDatabase == null) {
                originDatabase = get_logicalDBName();
            }
            (get_DataStruct()).set_Database(originDatabase);
        // Registers the new DO in the transaction's DO cache, where ceInternal later looks it up
        // by handle.
        addToTransactionCache(this, dbTrans);
    }
    //================ Start of Methods of statistics ======================

    public static Statistics get_statistics () {
        // Refreshes the static field from the cache on every call before returning it.
        statistics = cache.getStatistics();
        return statistics;
    }

    //================ End of Methods of statistics ========================

    //================ Start of Methods to work with cache ================

    public static void readCacheConfiguration(String database)
    throws CacheObjectException {
        // Disabled caching aborts with CacheObjectException; the static block catches it and skips
        // the rest of cache set-up.
        if (getConfigurationAdministration().isDisabled()) {
            String message = "Caching is disabled";
            throw new CacheObjectException(message);
        }
        Config tableConfig = null;
        Config cacheConfig = null;
        // Reads "DB.<database>.Customers"; if the section cannot be read, a level-7 message is
        // logged and null is passed on.
        try {
            tableConfig = (Config)DODS.getDatabaseManager().getConfig()
                .getSection("DB." + database + "." + "Customers");
        } catch (Exception ex) {
            printMsg(7," CustomerDO class\n : Using default configuration for 'Customers' table");
        }
        // Same for the ".cache" subsection; both sections, possibly null, are handed to
        // cache.readConfiguration together.
        try {
            cacheConfig = (Config)DODS.getDatabaseManager().getConfig()
                .getSection("DB." + database + "." + "Customers" + ".cache");
        } catch (Exception e) {
            printMsg(7," CustomerDO class\n : Using default cache configuration for 'Customers' table");
        }
        cache.readConfiguration(tableConfig, cacheConfig, database);
    }

    public static boolean isAsynchCacheLoadNeeded() {
        return asynchCacheLoadNeeded;
    }

    public static int getAsynchLoadPriority() {
        return cache.getAsynchLoadPriority();
    }

    public static boolean isSimpleCacheUsed() {
        return simpleCacheUsed;
    }

    /**
     * Returnes cache's configuration administration object.
     */
    public static ConfigurationAdministration getConfigurationAdministration() {
        return (ConfigurationAdministration)cache;
    }

    /**
     * Refreshes cache 0 (the data-struct cache), then, if its max size is non-zero, decides
     * isFullCacheNeeded and optionally preloads rows; with a max size of 0 it only refreshes
     * statistics.
     */
    public static void refreshCache() throws SQLException, DatabaseManagerException, ObjectIdException ,DataObjectException {
        getConfigurationAdministration().getCacheAdministration(0).refresh();
        String querySnt = cache.getInitialQueryCache();
        int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
        int queryTimeoutCacheInit = cache.getQueryTimeoutCacheInit();
        int queryTimeLimitCacheInit = cache.getQueryTimeLimitCacheInit();
        int maxExecuteTimeCacheInit = cache.getMaxExecuteTimeCacheInit();
        // A zero max size means the data-struct cache holds nothing, so both the full-cache
        // decision and the preload are skipped.
        if (maxSize != 0) {
            cache.checkFull();
            // we have to check if the table is full
            if (cache.isFull()) {
                // Full-cache limit 0 turns full caching off; a positive limit enables it only if
                // the table has fewer rows than the limit; a negative limit always enables it.
                // Example: limit 1000 with 800 rows gives true, with 1200 rows gives false.
                if (cache.getTableConfiguration().getFullCacheCountLimit() == 0) {
                    isFullCacheNeeded = false;
                } else if (cache.getTableConfiguration().getFullCacheCountLimit() > 0) {
                    int numOfRows = 0;
                    // The row count runs in a separate temporary transaction whose DO cache is
                    // emptied first and which is released in finally, even when the count fails.
                    DBTransaction tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                    _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                    CustomerQuery query = new CustomerQuery(tmpTransaction);
                    // Each time limit from the cache configuration is applied only when positive;
                    // zero or negative leaves the query's own default.
                    if (queryTimeoutCacheInit > 0) {
                        query.set_QueryTimeout(queryTimeoutCacheInit);
                    }
                    if (queryTimeLimitCacheInit > 0) {
                        query.setQueryTimeLimit(queryTimeLimitCacheInit);
                    }
                    if (maxExecuteTimeCacheInit > 0) {
                        query.setMaxExecuteTime(maxExecuteTimeCacheInit);
                    }
                    try {
                        numOfRows = query.getCount();
                    } catch (NonUniqueQueryException ex) {
                        throw new ObjectIdException("Duplicate ObjectId");
                    } finally {
                        tmpTransaction.release();
                    }
                    if (numOfRows < cache.getTableConfiguration().getFullCacheCountLimit()) {
                        isFullCacheNeeded = true;
                    } else {
                        isFullCacheNeeded = false;
                    }
                } else {
                    // negative limit
                    isFullCacheNeeded = true;
                }
            }
            
            // Preloading happens only when an initial query condition is configured; null skips
            // it.
            if (querySnt != null) {
                DBTransaction tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                CustomerQuery query = new CustomerQuery(tmpTransaction);
                if (queryTimeoutCacheInit > 0) {
                    query.set_QueryTimeout(queryTimeoutCacheInit);
                }
                if (queryTimeLimitCacheInit > 0) {
                    query.setQueryTimeLimit(queryTimeLimitCacheInit);
                }
                if (maxExecuteTimeCacheInit > 0) {
                    query.setMaxExecuteTime(maxExecuteTimeCacheInit);
                }
                // Makes this query go to the database instead of answering from the cache it is
                // about to fill.
                query.hitDatabase();
                // set max size
                int initMaxSize = 0;
                // An initial-size setting smaller than maxSize, or any positive one when maxSize
                // is negative (no bound), becomes the row cap and turns full caching off. Example:
                // maxSize 500, initial 100 gives a cap of 100; maxSize -1, initial 100 also gives
                // 100.
                if (cache.getInitialDSCacheSize() > 0) {
                    initMaxSize = cache.getInitialDSCacheSize();
                }
                if ((initMaxSize > 0) && ((initMaxSize < maxSize) || (maxSize < 0))) {
                    isFullCacheNeeded = false;
                    maxSize = initMaxSize;
                }
                // The row cap is set only for a positive size; a negative maxSize loads without a
                // row limit.
                if (maxSize > 0) {
                    try {
                        query.setMaxRows(maxSize);
                    } catch (NonUniqueQueryException nuEx) {
                        System.err.println("NonUniqueQueryException in refreshCache() method : too many rows were      found.");
                    }
                }
                // "*" means load every row; any other text is added to the query's WHERE clause as
                // written.
                if (!querySnt.equals("*")) {
                    QueryBuilder builder = query.getQueryBuilder();
                    builder.addWhere(querySnt);
                }
                // Fetch size is set only when a positive initial fetch size is configured; the
                // cursor type and concurrency always come from the table configuration.
                try {
                    //set fetch size
                    if (cache.getInitialCacheFetchSize() > 0) {
                        query.set_FetchSize(cache.getInitialCacheFetchSize());
                    }
                    query.set_CursorType(cache.getTableConfiguration().getInitCachesResultSetType(),
                                         cache.getTableConfiguration().getInitCachesResultSetConcurrency());
                    query.setLoadData(true);
                    // The returned DO is not kept; the call is made for running the query. A
                    // duplicate-oid result again becomes ObjectIdException and the temporary
                    // transaction is released in finally.
                    query.getNextDO();
                } catch (NonUniqueQueryException ex) {
                    throw new ObjectIdException("Duplicate ObjectId");
                } finally {
                    tmpTransaction.release();
                }
            }
        }
        // Statistics refresh and clearing the asynchronous-load flag happen on every path that
        // reaches the end, including when maxSize is 0.
        cache.refreshStatistics();
        asynchCacheLoadNeeded = false;
    }

    // This is for use by queries that are cahce and cache is read-only - requested from CustomerQuery class
    public static synchronized void addToCache(CustomerDataStruct newDS) {
    // preventing caching of datastruct with empty values into non-full cache
        if (newDS.isEmpty() && (cache.isFull()) && isFullCacheNeeded) {
            Error err = new Error("empty DS");
            DODS.getLogChannel().write(3, newDS.toString(), err);
            throw err;
        }
        if (!newDS.readOnly) {
            Error err = new Error("not read only goes to Hollywood");
            DODS.getLogChannel().write(3, newDS.toString(), err);
            throw err;
        }
        cache.addDataStruct (newDS);
    }

    // This is recomended to use but only if the cache si enabled - the one that from DO object
    public void addToCache() {
        // Caches originalData, not the working copy; syncStructs relies on this after moving data
        // into originalData.
        addToCache((CustomerDataStruct)originalData_get());
    }

  /**
   * Counts rows only when a synchronous-load limit or a simple-cache limit is positive, using a
   * temporary transaction that is always released.
   */
  private static void calculateCacheParameters() throws SQLException, DatabaseManagerException, ObjectIdException ,DataObjectException {
      int numOfRows = 0;
      int synchLoadRowCountLimit = cache.getSynchLoadRowCountLimit();
      int simpleCacheRowCountLimit = cache.getSimpleCacheRowCountLimit();
      if ((synchLoadRowCountLimit > 0) || (simpleCacheRowCountLimit > 0)) {
            DBTransaction tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
          CustomerQuery query = new CustomerQuery(tmpTransaction);
          try {
              numOfRows = query.getCount();
          } catch (NonUniqueQueryException ex) {
              throw new ObjectIdException("Duplicate ObjectId");
          } finally {
              tmpTransaction.release();
          }
          // Switches to asynchronous loading only when no priority is configured (negative) and
          // the row count reaches the limit. Example: limit 5000, 8000 rows, priority -1; the
          // cache is replaced by the result of setAsynchLoadPriority(cache, 8000).
          if ((synchLoadRowCountLimit > 0) && (numOfRows >= synchLoadRowCountLimit) &&
               (getAsynchLoadPriority() < 0)) {
              cache = (DataStructCache)UpdateConfigurationAdministration.
                            setAsynchLoadPriority(cache, numOfRows);
          }
          // A table at or above the simple-cache limit stops using cache 1, the simple query
          // cache: the flag is cleared and that cache's max size is set to 0.
          if ((simpleCacheRowCountLimit > 0) && (numOfRows >= simpleCacheRowCountLimit)) {
              simpleCacheUsed = false;
              CacheAdministration simpleCache = cache.getCacheAdministration(1);
              simpleCache = UpdateConfigurationAdministration.setMaxCacheSize(simpleCache,0);
          }
      }
  }

  //================ End of methods to work with cache ================

  //================ Start of DO creating methods

  /**
   * ceInternal -- internal create existing with given object id and
   * cached results/datastructs taken into account
   */
    public static CustomerDO ceInternal (ObjectId id, DBTransaction dbTrans) 
        throws SQLException, ObjectIdException,
        DataObjectException, DatabaseManagerException {
        // isNewDO stays true unless the DO is found in the transaction cache; only new DOs are
        // marked persistent and clean below.
        boolean isNewDO = true;
     if (null == id) {
      return null;
     }
     // Cache key form: logical database, table, oid. Example: database "projdb" and oid 42 give
     // "projdb.Customers.42".
     String cacheHandle = get_logicalDBName() + "." + "Customers" + "." + id.toString();
     CustomerDO ret = null;
        CustomerDataStruct data = null;
     // The transaction cache is checked first so one transaction gets the same DO instance for the
     // same row.
     if(null != dbTrans && null != _tr_(dbTrans).getTransactionCache()) {
        ret = (CustomerDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
        isNewDO = (ret == null);
     }
     if (ret == null) {
        ret = (CustomerDO)createDO(id, dbTrans);
     }
        // An empty DO, whether new or taken from the transaction, is filled from the global cache
        // by reference when the handle is found there.
        if (ret.get_DataStruct().isEmpty()) {
            data = findCachedObjectByHandle(cacheHandle);
            if (! (data == null)) {
                ret.originalData_set(data);
            }
            else if (cacheHandle.startsWith("null.")) {
                DODS.getLogChannel().write(3, "cache handle starts with null, " + "get_logicalDBName()=" +get_logicalDBName(), new Throwable());
            }
            else if ( (cache.isFull()) && (isFullCacheNeeded) && DODS.getLogChannel().isEnabled(7)) {
                printMsg (7,"==================");
                printMsg (7,"datastruct cache size " + cache.getCacheAdministration(0).getCacheSize());
                printMsg (7,"simple qry cache size " +cache.getCacheAdministration(1).getCacheSize());
                printMsg (7,"complex qy cache size " + cache.getCacheAdministration(2).getCacheSize());
                printMsg (7,"multij qry cache size " + cache.getCacheAdministration(3).getCacheSize());
                printMsg (7,"cache content " + cache.getCacheContent());
                printMsg (7,"data not found in cache for " + cacheHandle);
                printMsg (7,"==================");
            }
        }
     if (isNewDO) {
            ret.setPersistent(true);
     }
        // Read as !lazyLoading || (isFull && isFullCacheNeeded): an empty DO is loaded from the
        // database right away; otherwise loading is deferred to the first getter and only counted
        // in statistics.
        if ( (!cache.getTableConfiguration().isLazyLoading()) || cache.isFull() && (isFullCacheNeeded) ) {
            if (ret.get_DataStruct().isEmpty()) {
     ret.loadData();
            }
        } else {
            statistics.incrementLazyLoadingNum();
        }
     // A DO reused from the transaction cache keeps its current clean or dirty state.
     if (isNewDO) {
            ret.markClean();
     }
        return ret;
    }

    /**
     * Builds a DO from the current ResultSet row; a null ResultSet gives null. The oid column is
     * read as BigDecimal only to form the cache handle.
     */
    protected static CustomerDO ceInternal (ResultSet rs, DBTransaction dbTrans)
        throws SQLException, ObjectIdException,
        DataObjectException, DatabaseManagerException {
        if (null == rs) {
            return null;
        }
        CustomerDO ret = null; 
  BigDecimal tmpOid = rs.getBigDecimal(get_OIdColumnName());
  String cacheHandle = get_logicalDBName() + "." + "Customers" + "." + tmpOid;
     if(null != dbTrans && null != _tr_(dbTrans).getTransactionCache()) {
        ret = (CustomerDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
     }
     // A DO already in the transaction is returned as is, filled from this row only if it has not
     // been loaded yet.
     if(null != ret) { 
            if (!ret.isLoaded()) {
       ret.initFromResultSet(rs);
     }
     return ret;
  }
  // In ordered-result-set mode the DO is built from the oid and then filled; otherwise the
  // ResultSet constructor reads the oid, fills the row and locks the DO in the transaction.
  if (useOrderedWithTable != null) {
     ret = new CustomerDO(new ObjectId(tmpOid), dbTrans);
     ret.initFromResultSet(rs);
  } else {
     ret = new CustomerDO(rs, dbTrans);
  }
        return ret;
    }

  /**
     * Returns a representative 'handle' which uniquely identifies a DataObject.
     * @return String representing a unique handle
     */

    private String __the_handle;

    /**
     * The handle is the oid's string form, set only by set_OId; asking earlier throws.
     */
    public String get_Handle() throws DatabaseManagerException {
        if ( null == __the_handle ) {
            throw new DatabaseManagerException( "ID not set " );
        }
        return __the_handle;
    }

    /**
     * Origin database, table and oid joined with dots, the same form as the keys ceInternal builds
     * when the origin database is the logical database.
     */
    public String get_CacheHandle() throws DatabaseManagerException {
        String ret = get_OriginDatabase()
            + "." + getTableName() + "." + get_Handle();
        return ret;
    }



  /**
     * createDO(oid,dbTrans)-- Provides access to creation of CustomerDO 
     * method from externa  packages.
     */
  public static GenericDO createDO (ObjectId oid, DBTransaction dbTrans) 
    throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
   // Public entry to the protected oid constructor; the DO it returns is empty and not yet marked
   // persistent.
   return new CustomerDO (oid, dbTrans);
  }

  //================ Start of dealing with caches ================

  /**
     * findCachedObjectByHandle -- Does an in-memory lookup for a matching handle for a
     * Data Object among global cache.
     * @return CustomerDataStruct
     */
    public static CustomerDataStruct findCachedObjectByHandle (String cacheHandle) {
        // A null handle gives null without touching the cache; a miss is returned as null by the
        // cache lookup.
        if (null == cacheHandle) {
            return null;
        }
        return (CustomerDataStruct) cache.getDataStructByHandle(cacheHandle);
    }


    //================ End of dealing with caches =================

  //******************************************************************
  // This is data object layer. It represents object based layer for one
  // record in table. It provides read-only or immutable access to one
  // record data and atomic operations. If more than one record data are
  // needed use query layer classes.
  //******************************************************************

  /**
     * For internal use only - makes one DO identical to other.
     */
  
    protected void makeIdentical (CustomerDO orig) {
        // Shares the struct references rather than copying, so changes through either DO's data
        // are visible in both.
        super.makeIdentical (orig);
        originalData=orig.originalData;
        data=orig.data;
    }

    /**
     * Version comes from the working copy when one exists, otherwise from the superclass.
     */
    public int get_Version() {
        return ( null != data ) ? data.get_Version() :
            super.get_Version();
    }

    public void set_Version(int _ver) {
     // A lower version than the current one is refused: a stack trace is printed and nothing
     // changes. Equal or higher values go to the working copy if present, else to the superclass.
     if(_ver < get_Version()) {//-----Object has been used before
    new Throwable("WOW, (" + get_OId() + ") oldVer:" + get_Version() +
           ", new one is " + _ver).printStackTrace();
   } else {
    if (null != data) {
        data.set_Version(_ver);
    } else {
                super.set_Version(_ver);
            }
        }
    }
  
  //******************************************************************

  /**
     * get_OId -- access for OID (this does not have to be loaded)
     * @return ObjectId representing a unique handle
     */
    public ObjectId get_OId() {
        // Reads the oid from the struct get_DataStruct returns, the working copy when one exists.
        return get_DataStruct().get_OId();
    }

  /**
     * set_OId -- sets the objects OID
     */

    protected void set_OId(ObjectId _oId) {
        // Creates the original struct when there is none, stores the oid, records its string as
        // the handle used by equals and hashCode, and registers the DO in its transaction's cache.
        if(get_DataStruct() == null) {
            originalData = new CustomerDataStruct();
        }
        get_DataStruct().set_OId(_oId);
        this.__the_handle = _oId.toString();
        addToTransactionCache(this, get_transaction());
    }

  /**
     * Copies the 'data' into 'original data' and sets the 'data' to null.
     *  Also remakes this new data value 'ReadOnly'
     *  <BR><B>CAUTION - EXPERIMENTAL</B>
     *  This should be called only after an update is made to the database so
     *  that this object is brought in line with the current data state in the
     *  database.
     *  Here it also adds the data to the cache
     */

    private synchronized void syncStructs() {
        // The working copy, if any, replaces the original; the result is marked read-only before
        // addToCache, which throws an Error for structs not marked read-only.
        if (null != data) {
            originalData=data;
        }
        data=null;
        ((CustomerDataStruct) originalData).readOnly = true;
        addToCache();
    }

    //******************************************************************
    //**********  DODS Architecture :: handle JTA ambiquity      *******
    //******************************************************************

    protected boolean isTransactionCheck() {
        // Any failure while looking up the origin database's configuration yields false.
        boolean flag = false;
        try{
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager()
                .findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getTransactionCheck();
        } catch (Exception ex) {
        }
        return flag;
    }

    /**
     * The hash comes from the handle, the oid string only, so it agrees with equals.
     */
    public int hashCode() {
        return __the_handle.hashCode();
    }

    //******************************************************************
    //********* Overriding of Objects methods                  *********
    //******************************************************************

    public boolean equals(Object obj) {
        // Two CustomerDOs are equal when their oid strings match; the database name is not part of
        // the comparison.
        return (obj instanceof CustomerDO)
            ? (__the_handle.equals( ((CustomerDO)obj).__the_handle ) ) : false;
    }

  // Getters for the attributes
  /**
     * getCompanyName -- Getter for CustomerColumn CompanyName. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public String getCompanyName()
        throws DataObjectException {
        // Each getter loads the row on demand without making a working copy, then reads from the
        // copy if one exists, otherwise from originalData.
        checkLoad(false);
        return ((CustomerDataStruct) get_Data()).getCompanyName();
    }

  /**
     * getContactName -- Getter for CustomerColumn ContactName. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public String getContactName()
        throws DataObjectException {
        checkLoad(false);
        return ((CustomerDataStruct) get_Data()).getContactName();
    }

  /**
     * getContactTitle -- Getter for CustomerColumn ContactTitle. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public String getContactTitle()
        throws DataObjectException {
        checkLoad(false);
        return ((CustomerDataStruct) get_Data()).getContactTitle();
    }

  /**
     * getAddress -- Getter for CustomerColumn Address. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public String getAddress()
        throws DataObjectException {
        checkLoad(false);
        return ((CustomerDataStruct) get_Data()).getAddress();
    }

  /**
     * getCity -- Getter for CustomerColumn City. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public String getCity()
        throws DataObjectException {
        checkLoad(false);
        return ((CustomerDataStruct) get_Data()).getCity();
    }

  /**
     * getRegion -- Getter for CustomerColumn Region. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public String getRegion()
        throws DataObjectException {
        checkLoad(false);
        return ((CustomerDataStruct) get_Data()).getRegion();
    }

  /**
     * getPostalCode -- Getter for CustomerColumn PostalCode. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public String getPostalCode()
        throws DataObjectException {
        checkLoad(false);
        return ((CustomerDataStruct) get_Data()).getPostalCode();
    }

  /**
     * getCountry -- Getter for CustomerColumn Country. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public String getCountry()
        throws DataObjectException {
        checkLoad(false);
        return ((CustomerDataStruct) get_Data()).getCountry();
    }

  /**
     * getPhone -- Getter for CustomerColumn Phone. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public String getPhone()
        throws DataObjectException {
        checkLoad(false);
        return ((CustomerDataStruct) get_Data()).getPhone();
    }

  /**
     * getFax -- Getter for CustomerColumn Fax. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public String getFax()
        throws DataObjectException {
        checkLoad(false);
        return ((CustomerDataStruct) get_Data()).getFax();
    }

  /**
     * getEmail -- Getter for CustomerColumn Email. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public String getEmail()
        throws DataObjectException {
        checkLoad(false);
        return ((CustomerDataStruct) get_Data()).getEmail();
    }

  /**
     * getNotes -- Getter for CustomerColumn Notes. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public String getNotes()
        throws DataObjectException {
        checkLoad(false);
        return ((CustomerDataStruct) get_Data()).getNotes();
    }

    static {
        try {
            // Static initializers run in source order, so the RDBColumn fields declared below this
            // block are still null while it runs; PrimaryKey, declared above, is already set.
            logicalDbName = DODS.getDatabaseManager().getDefaultDB();
            String dbName = logicalDbName;
            useOrderedWithTable = null;
            try{
                StandardLogicalDatabase db
                        = (StandardLogicalDatabase)DODS.getDatabaseManager()
                        .findLogicalDatabase(dbName);
                // OrderedResultSet: missing or "oldStyle" selects "Customers.*", "withPrefix" and
                // "noPrefix" select the explicit list with the flag true or false, and any other
                // value is only logged, leaving useOrderedWithTable and columnsNameString null.
                String orderedResultSetStr = db.getDriverProperty("OrderedResultSet");
                if(orderedResultSetStr != null){
                    if(orderedResultSetStr.equalsIgnoreCase("oldStyle")){
                        initColumnsNameString(null);
                    } else if(orderedResultSetStr.equalsIgnoreCase("withPrefix")){
                        useOrderedWithTable = new Boolean(true);
                        initColumnsNameString(useOrderedWithTable);
                    } else if(orderedResultSetStr.equalsIgnoreCase("noPrefix")){
                        useOrderedWithTable = new Boolean(false);
                        initColumnsNameString(useOrderedWithTable);
                    } else {
                        printMsg(7, "CustomerDO : Invalid value for OrderedResultSet parameter. Using default. ");
                    }
                } else {
                    initColumnsNameString(null);
                }
            } catch(DatabaseManagerException e) {
                printMsg(7, "CustomerDO : Unable to read configuration for OrderedResultSet. Using default. ");
            }

            // A configured cache class is loaded by name, instantiated, and then asked for a fresh
            // instance of itself; any failure is swallowed and the null check below falls back to
            // QueryCacheImpl.
            String queryCacheImplClass
                = ((StandardLogicalDatabase) DODS.getDatabaseManager().
                    findLogicalDatabase(dbName)).
                        getDatabaseConfiguration().getQueryCacheImplClass();
            try{
                if( null == queryCacheImplClass) {
                    cache = new QueryCacheImpl();
                } else {
                    Class cacheClass = Class.forName(queryCacheImplClass);
                    cache = (DataStructCache)cacheClass.newInstance();
                    cache = cache.newInstance();
                }
            } catch (Exception e) {
            }
            if (null == cache) {
                cache = new QueryCacheImpl ();
            }

            // Order matters: configuration must be read before statistics and limits are taken
            // from the cache, and the limits may change the load priority checked next.
            readCacheConfiguration(get_logicalDBName());
            get_statistics ();
            calculateCacheParameters();
            // A non-negative priority defers loading to an asynchronous loader via
            // isAsynchLoadNeeded; otherwise the cache is filled now, with start and finish logged
            // at level 6 only when the data-struct cache has a non-zero size.
            if(getAsynchLoadPriority() >= 0) {
                asynchCacheLoadNeeded = true;
            } else {
                if (0 != cache.getCacheAdministration(0).getMaxCacheSize()) {
                    DODS.getLogChannel(Thread.currentThread()).write(6, "Starting synchronous cache load for class: projectmanagement.data.customer.CustomerDO");
                    refreshCache();
                    DODS.getLogChannel(Thread.currentThread()).write(6, "Finished synchronous cache load for class: projectmanagement.data.customer.CustomerDO");
                } else {
                    refreshCache();
                }
            }
        } catch(Exception e) {
            // DODS may not be initialized.
        }

    }

    /**
     * The RDBColumn objects for the columns of Customers.
     */
    public static final RDBColumn CompanyName = new RDBColumn(table, "CompanyName", true);
    public static final RDBColumn ContactName = new RDBColumn(table, "ContactName", true);
    public static final RDBColumn ContactTitle = new RDBColumn(table, "ContactTitle", true);
    public static final RDBColumn Address = new RDBColumn(table, "Address", true);
    public static final RDBColumn City = new RDBColumn(table, "City", true);
    public static final RDBColumn Region = new RDBColumn(table, "Region", true);
    public static final RDBColumn PostalCode = new RDBColumn(table, "PostalCode", true);
    public static final RDBColumn Country = new RDBColumn(table, "Country", true);
    public static final RDBColumn Phone = new RDBColumn(table, "Phone", true);
    public static final RDBColumn Fax = new RDBColumn(table, "Fax", true);
    public static final RDBColumn Email = new RDBColumn(table, "Email", true);
    public static final RDBColumn Notes = new RDBColumn(table, "Notes", true);
    
    /**
     * Synchronized lazy read of the default database name, so callers that run before or after the
     * static block get the same value.
     */
    public static synchronized String get_logicalDBName() {
       if ( null == logicalDbName ) {
            logicalDbName  = DODS.getDatabaseManager().getDefaultDB();
        }
        return logicalDbName;
    }

    /**
      * Creates a query to the default database for the <code>CustomerDO</code>.
     *
     * @return a query to the database
       * @exception SQLException if JDBC error occurs
      */
    public static DBQuery createQuery()
            throws DatabaseManagerException, SQLException {
        // A failure is rethrown with a message naming the configuration entries to check; the
        // message is empty when no logical name is known.
        try {
            return DODS.getDatabaseManager().createQuery(get_logicalDBName());
        } catch (DatabaseManagerException e) {
            String err = "";
            if (null != get_logicalDBName()) {
                err = "ERROR: Could not create a DBQuery.  " +
                        "CustomerDO.logicalDBName='" + get_logicalDBName() + "'.  " +
                        "The application .conf file must list this name in " +
                        "DatabaseManager.Databases[], and there must be " +
                        "DatabaseManager.DB." + get_logicalDBName() + " settings.";
            }
            throw new DatabaseManagerException(err, e);
        }
    }

    /**
      * Creates a query to the default database for the <code>CustomerDO</code>.
     *
     * @return a query to the database
       * @exception SQLException if JDBC error occurs
      */
    public static DBQuery createQuery( DBTransaction trans )
            throws DatabaseManagerException, SQLException {
        try {
            // Without a transaction the query goes to the default logical database; with one it is
            // created by that transaction.
            return null == trans ? createQuery() : trans.createQuery();
        } catch (DatabaseManagerException e) {
            String err = "";
            if (null != get_logicalDBName()) {
                err = "ERROR: Could not create a DBQuery.  " +
                        "CustomerDO.logicalDBName='" + get_logicalDBName() + "'.  " +
                        "The application .conf file must list this name in " +
                        "DatabaseManager.Databases[], and there must be " +
                        "DatabaseManager.DB." + get_logicalDBName() + " settings.";
            }
            throw new DatabaseManagerException(err, e);
        }
    }

    //**********************************************************************
    //          CREATE EXISTING MEDODS
    //**********************************************************************
    protected CustomerDO(ResultSet rs, DBTransaction dbTrans)
        throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        // Besides filling the fields from the row, this constructor locks the DO in the
        // transaction when one is given, which the oid constructor does not do.
        super(rs);
        setTransaction(dbTrans);
        String originDatabase = null;
        if (dbTrans != null) {
            originDatabase = dbTrans.getDatabaseName();
        }
        if (originDatabase == null) {
            originDatabase = get_logicalDBName();
        }
        (get_DataStruct()).set_Database(originDatabase);
        initFromResultSet(rs);
      addToTransactionCache(this, dbTrans);
        if (dbTrans != null) {
            dbTrans.lockDO(this);
        }
    }

    /** initFromResultSet(ResultSet) -- code generated by dods for
     * internal processing only.
     * Initializes the class based on the provided ResultSet.
     * @exception SQLException error reading instance data from ResultSet
     */
    private void initFromResultSet(ResultSet rs)
        throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        // The struct is created if missing, then a working copy is made if none exists so the row
        // is written into data, never directly into the read-only original.
        if (null == get_DataStruct()) {
            originalData = new CustomerDataStruct(); 
        }
        if (null == data) {
            data = ((CustomerDataStruct) originalData).duplicate() ;
            data.readOnly = false;
        }
        (data).set_Empty(false);
        // The version column is read only when versioning is on; set_Version stores it in the
        // working copy created just above.
        if(versioning) {
            set_Version(rs.getInt(get_versionColumnName()));
        }
        data.setCompanyName( rs.getString("CompanyName") );
        data.setContactName( rs.getString("ContactName") );
        data.setContactTitle( rs.getString("ContactTitle") );
        data.setAddress( rs.getString("Address") );
        data.setCity( rs.getString("City") );
        data.setRegion( rs.getString("Region") );
        data.setPostalCode( rs.getString("PostalCode") );
        data.setCountry( rs.getString("Country") );
        data.setPhone( rs.getString("Phone") );
        data.setFax( rs.getString("Fax") );
        data.setEmail( rs.getString("Email") );
        data.setNotes( rs.getString("Notes") );
        // Order matters: persistent and clean are set before syncStructs moves data into
        // originalData, marks it read-only and places it in the global cache.
        setPersistent(true);
    markClean();
    syncStructs();
    }

    /**
     * Example for noPrefix without versioning: the prefix for "Customers" applied to the oid
     * column, then the twelve data columns, each followed by ", "; the final two characters are
     * then cut off.
     */
    private static void initColumnsNameString(Boolean para) {
        if(para == null) {
            columnsNameString = "Customers" + ".*" ;
        } else {
            columnsNameString = "";
            String tName;
            // The prefix text is chosen only by the flag's value; the same table-name pattern is
            // used in both cases.
            if(para) {tName = "@T@_"+"Customers"+"_@@.";} else {tName = "@F@_"+"Customers"+"_@@.";}
            String oidStr = get_OIdColumnName();
            String verStr = get_versionColumnName();
            columnsNameString = columnsNameString + tName + (oidStr) + ", ";
            if(versioning) {
                columnsNameString = columnsNameString + tName + (verStr) + ", ";
            }
                columnsNameString = columnsNameString + tName + ("CompanyName") + ", ";
                columnsNameString = columnsNameString + tName + ("ContactName") + ", ";
                columnsNameString = columnsNameString + tName + ("ContactTitle") + ", ";
                columnsNameString = columnsNameString + tName + ("Address") + ", ";
                columnsNameString = columnsNameString + tName + ("City") + ", ";
                columnsNameString = columnsNameString + tName + ("Region") + ", ";
                columnsNameString = columnsNameString + tName + ("PostalCode") + ", ";
                columnsNameString = columnsNameString + tName + ("Country") + ", ";
                columnsNameString = columnsNameString + tName + ("Phone") + ", ";
                columnsNameString = columnsNameString + tName + ("Fax") + ", ";
                columnsNameString = columnsNameString + tName + ("Email") + ", ";
                columnsNameString = columnsNameString + tName + ("Notes") + ", ";
            // With versioning the list ends with the version column and needs no trimming; without
            // it the trailing ", " after Notes is removed.
            if(versioning) {
                columnsNameString = columnsNameString + tName + (verStr);
            } else {
                columnsNameString = columnsNameString.substring(0, columnsNameString.length()-2);
            }
        }
    }

}
