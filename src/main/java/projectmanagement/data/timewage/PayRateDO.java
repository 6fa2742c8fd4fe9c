package projectmanagement.data.timewage;

import com.lutris.appserver.server.sql.CachedDBTransaction;
import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.DBQuery;
import com.lutris.appserver.server.sql.DBRowUpdateException;
import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.DatabaseManager;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ExtendedDBConnection;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.appserver.server.sql.ObjectIdException;
import com.lutris.appserver.server.sql.standard.StandardLogicalDatabase;
import com.lutris.classloader.MultiClassLoader;
import com.lutris.dods.builder.generator.dataobject.GenericDO;
import com.lutris.dods.builder.generator.query.DataObjectException;
import com.lutris.dods.builder.generator.query.NonUniqueQueryException;
import com.lutris.dods.builder.generator.query.QueryBuilder;
import com.lutris.dods.builder.generator.query.QueryException;
import com.lutris.dods.builder.generator.query.RDBColumn;
import com.lutris.dods.builder.generator.query.RDBColumnValue;
import com.lutris.dods.builder.generator.query.RDBRow;
import com.lutris.dods.builder.generator.query.RDBTable;
import com.lutris.dods.builder.generator.query.RefAssertionException;
import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.enhydra.dods.Common;
import org.enhydra.dods.DODS;
import org.enhydra.dods.DriverDependencies;
import org.enhydra.dods.cache.CacheAdministration;
import org.enhydra.dods.cache.Condition;
import org.enhydra.dods.cache.ConfigurationAdministration;
import org.enhydra.dods.cache.DataStructCache;
import org.enhydra.dods.cache.QueryCache;
import org.enhydra.dods.cache.QueryCacheImpl;
import org.enhydra.dods.cache.UpdateConfigurationAdministration;
import org.enhydra.dods.exceptions.AssertionDataObjectException;
import org.enhydra.dods.exceptions.CacheObjectException;
import org.enhydra.dods.statistics.Statistics;
import org.enhydra.xml.XMLConfig;

import projectmanagement.data.employee.EmployeeDO;
import projectmanagement.data.project.ProjectDO;

// ATTRIBUTES

/**
 * This class represents the data in a row of the PayRates table.
 */
public class PayRateDO extends GenericDO implements PayRateDOI, Serializable {

    /**
     * Table name constant.
     */
    public static final String tableName = "PayRates";

    /**
     * The RDBTable object for PayRates, used to construct RDBColumn
     * objects for referencing the table's columns.
     */
    public static final RDBTable table = new RDBTable(tableName);
    
    // null - ordered result set not used; otherwise tells whether the table prefix is used
    private static Boolean useOrderedWithTable = null;
    private static boolean useBinaryStreamForLongvarchar = false;
    
    static String columnsNameString = null;

    private boolean isRootDeleteNode = true;
    private static int objectIdentityType = -1;
    private static boolean asynchCacheLoadNeeded = false;
    private static boolean simpleCacheUsed = true;
    
    /**
     * The RDBColumn object for the primary key of PayRates.
     */
    public static final RDBColumn PrimaryKey 
            = new RDBColumn(table, get_primaryKeyName());

    /**
     * OID is not used for RDBTable which has primary key
     * constant used for get_OId();
     */
    protected static final boolean notUsingOId = false;

    private  PayRateDataStruct data = null;

    private DBTransaction transaction = null;

    protected static Statistics statistics;
    protected static DataStructCache cache;
    protected static boolean isFullCacheNeeded = false;
    // disable flag - if it is true, caching is disabled
    private static boolean isDisabledCaching = false;
    private static String logicalDbName = null;

    static DriverDependencies tweak;

    public String get_OriginDatabase () {
        return (get_DataStruct()).get_Database();
    }

    public String getTableName() {
        return "PayRates";
    }

  //================ transaction =========================

    public  DBTransaction get_transaction () {
        return transaction;
    }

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

    //================ readOnly ============================

    public boolean isReadOnly () {
        return getConfigurationAdministration().getTableConfiguration().isReadOnly();
    }

    //================ End of readOnly =====================

    //================ objectIdentityType ==================

    /**
     * Reads the object identity type from the table configuration on first
     * call (-1 means not initialized) and returns the cached value after that.
     */
    public int objectIdentityType() {
        if (objectIdentityType == -1) {
            objectIdentityType = getConfigurationAdministration().getTableConfiguration().getObjectIdentityType();
        }
        return objectIdentityType;
    }

    //================ End of objectIdentityType ===========

  //================ getting, setting and resetting data structures ================

    public void set_Data (Object data) {
        this.data = (PayRateDataStruct) data;
    } 

    public void originalData_set(Object value) {
 	    originalData = (PayRateDataStruct)value;
    }
  	 
    public  Object get_Data () {
     	return (null != data) ? data : originalData;
    } 

    public PayRateDataStruct getDataStruct () {
        return get_DataStruct ();
    } 
    public PayRateDataStruct get_DataStruct () {
        return (PayRateDataStruct) get_Data();
    } 
    public  Object originalData_get() {
     	return originalData;
    } 

    // End of methods to work with DataStructs ================

    // check is data loaded
    private void checkLoad(boolean duplicateToo) throws DataObjectException {
        if ((null == originalData) || get_DataStruct().isEmpty()) {
            try {
                    loadData();
            }
            catch(Exception e) {
                    throw new DataObjectException("Unable to load data for PayRateDO id="
                            + get_OId() + ", error = ", e);
            }
        }
        // here, the data are loaded in originalData so, we duplicate if new data requested.
        if (duplicateToo) {
            if (isDeletedFromDatabase) {
                throw new DataObjectException("Object " + get_OId() + " is deleted");
            }
            if (null == data) {
                data = ((PayRateDataStruct) originalData).duplicate();
                data.readOnly = false;
            }
        }
    }

    protected PayRateDO(boolean is_view)
        throws ObjectIdException, DatabaseManagerException {
        super(is_view);
        if (isTransactionCheck()) {
            printMsg (4, "DO without transaction context is created :" + 
            ((is_view) ? ("") : (" Database: " +
                                 get_OriginDatabase() +
                                 " PayRateDO class, oid: " +
                                 get_Handle() + ", version: " +
                                 get_Version())) + " \n");
            new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
    }

    protected PayRateDO(boolean is_view, DBTransaction dbTrans)
        throws ObjectIdException, DatabaseManagerException {
        super(is_view);
        setTransaction(dbTrans);
        String originDatabase = null;
            if (dbTrans != null) {
                originDatabase = dbTrans.getDatabaseName();
            }
            if (originDatabase == null) {
                originDatabase = get_logicalDBName();
            }
            (get_DataStruct()).set_Database(originDatabase);
        addToTransactionCache(this, dbTrans);
    }

    protected PayRateDO()
    throws ObjectIdException, DatabaseManagerException {
        super(notUsingOId);
        (get_DataStruct()).set_Database(get_logicalDBName());
        if (isTransactionCheck()) {
            printMsg (4, "DO without transaction context is created : Database: " +
                 get_OriginDatabase() +
                 " PayRateDO class, oid: " +
                 get_Handle() + ", version: " +
                 get_Version() + " \n");
            new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
        if (autoSaveAllowed && isAutoSaveCreateVirgin() && null != transaction) {
            try {
                save(transaction,false);
            } catch (Exception ex) {
                printMsg (7, "Failed to AutoSave virgin DO: " +
                                get_OriginDatabase() + " PayRateDO class\n");
            }
        }
    }

    protected PayRateDO(DBTransaction dbTrans)
        throws ObjectIdException, DatabaseManagerException {
        super(notUsingOId);
        setTransaction(dbTrans);
        String originDatabase = null;
            if (dbTrans != null) {
                originDatabase = dbTrans.getDatabaseName();
            }
            if (originDatabase == null) {
                originDatabase = get_logicalDBName();
            }
            (get_DataStruct()).set_Database(originDatabase);
        addToTransactionCache(this, dbTrans);
        if (autoSaveAllowed && isAutoSaveCreateVirgin() && null != transaction) {
            try {
                save(transaction,false);
            } catch (Exception ex) {
                printMsg (7, "Failed to AutoSave virgin DO: " +
                                get_OriginDatabase() + " PayRateDO class\n");
            }
        }
    }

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
        // after reload() both structs are gone: a fresh one takes the handle's OId
        if (null == get_DataStruct()) {
            set_OId(new ObjectId(__the_handle));
        }
        if (null == originalData && !get_DataStruct().isEmpty()) {
                originalData = new PayRateDataStruct();
        }
        ObjectId id = get_OId();
        if (null == id) {
            return;
        }
        if (!isPersistent()) {
            return;
        }
        PayRateQuery query = new PayRateQuery(get_transaction());
        query.setQueryOId(id);
        query.requireUniqueInstance();
        try {
            query.setLoadData(true);
            PayRateDO obj = query.getNextDO();
                if (null == obj) {
                        throw new DataObjectException
                                ("PayRateDO DO not found for id=" + id);
                }
            makeIdentical(obj);
        } catch (NonUniqueQueryException e) {
                throw new ObjectIdException("Duplicate ObjectId");
        }
    }

    /**
     * PayRateDO -- Represents a single instance of data in the (public)
     * PayRates table.
     * @throws  SQLException, ObjectIdException, DataObjectException
     */
    protected PayRateDO(ObjectId  id)
        throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        super(id);
        (get_DataStruct()).set_Database(get_logicalDBName());
        if (isTransactionCheck()) {
            printMsg (4, "DO without transaction context is created : Database: " +
                 get_OriginDatabase() +
                 " PayRateDO class, oid: " +
                 get_Handle() + ", version: " +
                 get_Version() + " \n");
        new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
    }

    protected PayRateDO(ObjectId  id, DBTransaction dbTrans)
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
        addToTransactionCache(this, dbTrans);
    }
    //================ Start of Methods of statistics ======================

    public static Statistics get_statistics () {
        statistics = cache.getStatistics();
        return statistics;
    }

    public static void refreshStatistics() {
        cache.refreshStatistics();
    }

    //================ End of Methods of statistics ========================

    public static String[] getUsedLogicalDatabases() {
        return get_UsedLogicalDatabases();
    }

    public static String[] get_UsedLogicalDatabases() {
        String[] databases = new String[1];
        databases[0] = get_logicalDBName();
        return databases;
    }

    //================ Start of Methods to work with cache ================

    public static void readCacheConfiguration(String database)
    throws CacheObjectException {
        if (getConfigurationAdministration().isDisabled()) {
            String message = "Caching is disabled";
            throw new CacheObjectException(message);
        }
        Config tableConfig = null;
        Config cacheConfig = null;
        try {
            tableConfig = (Config)DODS.getDatabaseManager().getConfig()
                .getSection("DB." + database + "." + "PayRates");
        } catch (Exception ex) {
            printMsg(7," PayRateDO class\n : Using default configuration for 'PayRates' table");
        }
        try {
            cacheConfig = (Config)DODS.getDatabaseManager().getConfig()
                .getSection("DB." + database + "." + "PayRates" + ".cache");
        } catch (Exception e) {
            printMsg(7," PayRateDO class\n : Using default cache configuration for 'PayRates' table");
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

    public static String getCacheDodsTableName() {
        return "PayRates";
    }

    /**
     * Returnes cache's configuration administration object.
     */
    public static ConfigurationAdministration getConfigurationAdministration() {
        return (ConfigurationAdministration)cache;
    }

    public static void refreshCache() throws SQLException, DatabaseManagerException, ObjectIdException ,DataObjectException {
        getConfigurationAdministration().getCacheAdministration(0).refresh();
        String querySnt = cache.getInitialQueryCache();
        int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
        int queryTimeoutCacheInit = cache.getQueryTimeoutCacheInit();
        int queryTimeLimitCacheInit = cache.getQueryTimeLimitCacheInit();
        int maxExecuteTimeCacheInit = cache.getMaxExecuteTimeCacheInit();
        if (maxSize != 0) {
            cache.checkFull();
            // we have to check if the table is full
            if (cache.isFull()) {
                if (cache.getTableConfiguration().getFullCacheCountLimit() == 0) {
                    isFullCacheNeeded = false;
                } else if (cache.getTableConfiguration().getFullCacheCountLimit() > 0) {
                    int numOfRows = 0;
                    DBTransaction tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                    _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                    PayRateQuery query = new PayRateQuery(tmpTransaction);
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
            
            if (querySnt != null) {
                DBTransaction tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                PayRateQuery query = new PayRateQuery(tmpTransaction);
                if (queryTimeoutCacheInit > 0) {
                    query.set_QueryTimeout(queryTimeoutCacheInit);
                }
                if (queryTimeLimitCacheInit > 0) {
                    query.setQueryTimeLimit(queryTimeLimitCacheInit);
                }
                if (maxExecuteTimeCacheInit > 0) {
                    query.setMaxExecuteTime(maxExecuteTimeCacheInit);
                }
                query.hitDatabase();
                // set max size
                int initMaxSize = 0;
                if (cache.getInitialDSCacheSize() > 0) {
                    initMaxSize = cache.getInitialDSCacheSize();
                }
                if ((initMaxSize > 0) && ((initMaxSize < maxSize) || (maxSize < 0))) {
                    isFullCacheNeeded = false;
                    maxSize = initMaxSize;
                }
                if (maxSize > 0) {
                    try {
                        query.setMaxRows(maxSize);
                    } catch (NonUniqueQueryException nuEx) {
                        System.err.println("NonUniqueQueryException in refreshCache() method : too many rows were      found.");
                    }
                }
                if (!querySnt.equals("*")) {
                    QueryBuilder builder = query.getQueryBuilder();
                    builder.addWhere(querySnt);
                }
                try {
                    //set fetch size
                    if (cache.getInitialCacheFetchSize() > 0) {
                        query.set_FetchSize(cache.getInitialCacheFetchSize());
                    }
                    query.set_CursorType(cache.getTableConfiguration().getInitCachesResultSetType(),
                                         cache.getTableConfiguration().getInitCachesResultSetConcurrency());
                    query.setLoadData(true);
                    query.getNextDO();
                } catch (NonUniqueQueryException ex) {
                    throw new ObjectIdException("Duplicate ObjectId");
                } finally {
                    tmpTransaction.release();
                }
            }
        }
        cache.refreshStatistics();
        asynchCacheLoadNeeded = false;
    }

    public static void disableCaching() throws SQLException, DatabaseManagerException, ObjectIdException ,DataObjectException {
        isDisabledCaching = true;
        getConfigurationAdministration().getCacheAdministration(0).disable();
    }

    public static void enableCaching() throws SQLException, DatabaseManagerException, ObjectIdException ,DataObjectException {
        if (isDisabledCaching) {
            getConfigurationAdministration().getCacheAdministration(0).enable();
            int maxSize = cache.getCacheAdministration(0).getMaxCacheSize();
            int queryTimeoutCacheInit = cache.getQueryTimeoutCacheInit();
            int queryTimeLimitCacheInit = cache.getQueryTimeLimitCacheInit();
            int maxExecuteTimeCacheInit = cache.getMaxExecuteTimeCacheInit();
            if (maxSize != 0) {
                // we have to check if the table is full
                if (cache.isFull()) {
                    if (cache.getTableConfiguration().getFullCacheCountLimit() == 0) {
                        isFullCacheNeeded = false;
                    } else if (cache.getTableConfiguration().getFullCacheCountLimit() > 0) {
                        int numOfRows = 0;
                        DBTransaction tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                        _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                        PayRateQuery query = new PayRateQuery(tmpTransaction);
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
                String querySnt = cache.getInitialQueryCache();
                if (querySnt != null) {
                    DBTransaction tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                    _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                    PayRateQuery query = new PayRateQuery(tmpTransaction);
                    if (queryTimeoutCacheInit > 0) {
                        query.set_QueryTimeout(queryTimeoutCacheInit);
                    }
                    if (queryTimeLimitCacheInit > 0) {
                        query.setQueryTimeLimit(queryTimeLimitCacheInit);
                    }
                    if (maxExecuteTimeCacheInit > 0) {
                        query.setMaxExecuteTime(maxExecuteTimeCacheInit);
                    }
                    query.hitDatabase();
                    // set max size
                    int initMaxSize = 0;
                    if (cache.getInitialDSCacheSize() > 0) {
                        initMaxSize = cache.getInitialDSCacheSize();
                    }
                    if ((initMaxSize > 0) && ((initMaxSize < maxSize) || (maxSize < 0))) {
                        isFullCacheNeeded = false;
                        maxSize = initMaxSize;
                    }
                    if (maxSize > 0) {
                        try {
                            query.setMaxRows(maxSize);
                        } catch (NonUniqueQueryException nuEx) {
                            System.out.println("NonUniqueQueryException in enableCache() method : too many rows were found.");
                        }
                    }
                    if (!querySnt.equals("*")) {
                        QueryBuilder builder = query.getQueryBuilder();
                        builder.addWhere(querySnt);
                    }
                    try {
                        //set fetch size
                        if (cache.getInitialCacheFetchSize() > 0) {
                            query.set_FetchSize(cache.getInitialCacheFetchSize());
                        }
                        query.set_CursorType(cache.getTableConfiguration().getInitCachesResultSetType(),
                                             cache.getTableConfiguration().getInitCachesResultSetConcurrency());
                        query.setLoadData(true);
                        query.getNextDO();
                    } catch (NonUniqueQueryException ex) {
                        throw new ObjectIdException("Duplicate ObjectId");
                    } finally {
                        tmpTransaction.release();
                    }
                }
            }
        asynchCacheLoadNeeded = false;
        }
    }

    // This is for use by queries that are cahce and cache is read-only - requested from PayRateQuery class
    public static synchronized void addToCache(PayRateDataStruct newDS) {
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
        addToCache((PayRateDataStruct)originalData_get());
    }

    public static synchronized PayRateDataStruct updateCache(PayRateDataStruct updDS) {
        PayRateDataStruct ret = null;
        ret = (PayRateDataStruct)cache.updateDataStruct (updDS);
        if (ret == null) {
            ret = updDS;
        }
        return ret;
    }

    public void updateCache() {
        updateCache((PayRateDataStruct)originalData_get());
    }

    public static synchronized PayRateDataStruct deleteFromCache(PayRateDataStruct data ) {
        cache.deleteDataStruct (data);
        return (data);
    }

    public static synchronized void removeFromCache(String dbName, String handle ) {
        String cacheHandle = dbName + "." + "PayRates" + "." + handle;
        cache.removeDataStruct (cacheHandle);
    }
    
    public void deleteFromCache() {
        deleteFromCache((PayRateDataStruct) originalData_get());
    }
    
    public static synchronized PayRateDataStruct removeFromCache(PayRateDataStruct data) {
        return (PayRateDataStruct)cache.removeDataStruct(data);
    }
    
     /** Removes entry for this object from the associated cache
     * This method will have no effect on those queries that have been
     * cached. Also if the object has not been added to the cache or
     * already removed, this instance method has no effect
     */
    public void evict()
    {
        // Note we use "Remove" because in "Delete" cache entry is not only removed but the flag for object is set
        // which means that object(handle) doesn't exist, and we don't have that case.
        if (isPersistent()) {
            removeFromCache((PayRateDataStruct) originalData_get());
        }
    }

    /** Removes entries for these  objects from cache
     * This method will have no effect on those queries that have been
     * cached.
     * @param DSs PayRateDataStructs to be removed
     */
    public static void evict(PayRateDataStruct[] DSs)
    {
        for (int i = 0; i < DSs.length ; i++) {
            removeFromCache(DSs[i]);
        }
    }

    /** Removes entries for this Class from cache.
     * This method will have no effect on those queries that have been
     * cached.
     */
    public static void evict(String dbName, String[] handles)
    {
        if (handles != null) {
            for (int i = 0; i < handles.length ; i++) {
                removeFromCache(dbName, handles[i]);
            }
        }
    }

  private static void calculateCacheParameters() throws SQLException, DatabaseManagerException, ObjectIdException ,DataObjectException {
      int numOfRows = 0;
      int synchLoadRowCountLimit = cache.getSynchLoadRowCountLimit();
      int simpleCacheRowCountLimit = cache.getSimpleCacheRowCountLimit();
      if ((synchLoadRowCountLimit > 0) || (simpleCacheRowCountLimit > 0)) {
            DBTransaction tmpTransaction = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
          PayRateQuery query = new PayRateQuery(tmpTransaction);
          try {
              numOfRows = query.getCount();
          } catch (NonUniqueQueryException ex) {
              throw new ObjectIdException("Duplicate ObjectId");
          } finally {
              tmpTransaction.release();
          }
          if ((synchLoadRowCountLimit > 0) && (numOfRows >= synchLoadRowCountLimit) &&
               (getAsynchLoadPriority() < 0)) {
              cache = (DataStructCache)UpdateConfigurationAdministration.
                            setAsynchLoadPriority(cache, numOfRows);
          }
          if ((simpleCacheRowCountLimit > 0) && (numOfRows >= simpleCacheRowCountLimit)) {
              simpleCacheUsed = false;
              CacheAdministration simpleCache = cache.getCacheAdministration(1);
              simpleCache = UpdateConfigurationAdministration.setMaxCacheSize(simpleCache,0);
          }
      }
  }

    // Reloads object data from the database.
    public void refresh() throws DataObjectException {
        try {
            loadData();
        } catch(Exception e) {
            throw new DataObjectException("Unable to load data for PayRateDO id="
                + get_OId() + ", error = ", e);
        }
    }

    /** Refreshes entries for these objects from database
     * Method will refresh all objects in array, and will throw exception
     * on first error.
     * @param PayRateDOs PayRateDOs to be refreshed
     */
    public static void refresh(PayRateDO[] DOs)
        throws DataObjectException {
        for (int i = 0; i < DOs.length ; i++) {
            DOs[i].refresh();
        }
    }

    /** Removes entries for which the query matches from the cache.
     * @param querySnt where clause selecting the entries to be removed
     */
    public static void refresh(String querySnt) throws QueryException {
        try {
            QueryBuilder qb = new QueryBuilder();
            qb.select(PrimaryKey);
            qb.addWhere(querySnt);
            String database = get_logicalDBName();
            try {
                RDBRow row = null;
                while (null != (row = qb.getNextRow())) {
                    BigDecimal objId  =  row.get(PrimaryKey).getBigDecimal();
                    String handle= objId.toString();
                    removeFromCache(database, handle);
                }
            } catch (Exception e) {
                throw new QueryException(" Query Exception occured,");
            }
        } catch(Exception ex) {
            throw new QueryException("Error in refresh(String) of DO object: " + ex.getMessage());
        }
    }

  //================ End of methods to work with cache ================

  //================ Start of DO creating methods

  /**
     * Creates virgin PayRateDO with unique ObjectId.
     * If DB is a transactional DB and JTA value is true this DO is
     * bound to a new transaction.
     * @return virgin PayRateDO with unique ObjectId attached
     * @throws ObjectIdException
     */
    public static PayRateDO createVirgin() throws DatabaseManagerException, ObjectIdException {
        try {
            boolean jta = DODS.getDatabaseManager().getConfig()
                .getBoolean("DB." + get_logicalDBName() +
                            ".JTA",DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA",false));
            if (jta) {
                return new PayRateDO(DODS.getDatabaseManager().createTransaction(get_logicalDBName()));
            }
        } catch (ConfigException e) {
        } catch (SQLException e) {
        }
        return new PayRateDO();
    }

  /**
     * Creates virgin PayRateDO with unique ObjectId and bound to a
     * provided transaction.
     * @return virgin PayRateDO with unique ObjectId attached
     * @throws ObjectIdException
     */
    public static PayRateDO createVirgin(DBTransaction dbTrans)
    throws DatabaseManagerException, ObjectIdException {
        return new PayRateDO(dbTrans);
    }

  //
    // createExisting(oid)
  //

    /**
     * Creates DO from public static method. Constructor is protected, se Factory
     * method remains. Different DO certainly have different database.
     * @return existing PayRateDO
     * @throw ObjectIdException, SQLException, DataObjectException
     */
    public static PayRateDO createExisting(BigDecimal bd)
        throws SQLException, ObjectIdException,
        DataObjectException, DatabaseManagerException {
        return publicCreateExisting(null, bd, null);
    }

    public static PayRateDO ceInternal (BigDecimal bd)
        throws SQLException, ObjectIdException,
        DataObjectException, DatabaseManagerException  {
        if (null == bd) {
            return null;
        }
        return ceInternal(new ObjectId(bd));
    }

    public static PayRateDO ceInternal (BigDecimal bd, DBTransaction dbTrans)
        throws SQLException, ObjectIdException,
        DataObjectException, DatabaseManagerException  {
        if (null == bd) {
            return null;
        }
        return ceInternal(new ObjectId(bd), dbTrans);
    }

    /**
     * Creates DO from public static method. Constructor is protected, se Factory
     * method remains. Different DO certainly have different database.
     * @return existing PayRateDO
     * @throw ObjectIdException, SQLException, DataObjectException
     */
    public static PayRateDO createExisting(BigDecimal bd, DBTransaction dbTrans)
        throws SQLException, ObjectIdException,
        DataObjectException, DatabaseManagerException {
        return publicCreateExisting(null, bd, dbTrans);
    }

  //
  // createExisting(Handle)
  //
    /**
     * Creates DO from public static method. Constructor is protected, se Factory
     * method remains.
     * @return existing PayRateDO
     * @throw ObjectIdException, SQLException, DataObjectException
     */
    public static PayRateDO createExisting(String handle) {
        PayRateDO ret = null;
        try {
                BigDecimal bd = new BigDecimal(handle);
                // database of virgin is supplied to constructor
                ret = publicCreateExisting(null, bd, null);
        } catch (Exception e) {
            printMsg (7, " PayRateDO class\n : Create existing failed");
        }
        return ret;
    }

    public static PayRateDO ceInternal (String handle) {
        PayRateDO ret = null;
        try {
            BigDecimal bd = new BigDecimal(handle);
            ret = ceInternal(bd);
        } catch (Exception e) {
            printMsg (7, " PayRateDO class\n : Create existing failed");
        }
        return ret;
    }

    /**
     * Creates Data Object with transaction context from public static method.
     * Constructor is protected, se Factory method remains.
     *
     */
    public static PayRateDO createExisting(String handle, DBTransaction dbTrans) {
        PayRateDO ret = null;
        try {
                BigDecimal bd = new BigDecimal(handle);
                ret = publicCreateExisting(null, bd, dbTrans);
        } catch (Exception e) {
            printMsg (7, " PayRateDO class\n : Create existing failed");
        }
        return ret;
    }

    /**
     * Creates DO from public static method. Constructor is protected, se Factory
     * method remains.
     * @return new PayRateDO
     */
    public static PayRateDO ceInternal (String handle, DBTransaction dbTrans) {
        PayRateDO ret = null;
        try {
            BigDecimal bd = new BigDecimal(handle);
            ret = ceInternal(bd, dbTrans);
        } catch (Exception e) {
            printMsg (7, " PayRateDO class\n : Create existing failed");
        }
        return ret;
    }
  /**
   * ceInternal -- internal create existing with given object id and
   * cached results/datastructs taken into account
   */
    public static PayRateDO ceInternal (ObjectId id, DBTransaction dbTrans) 
        throws SQLException, ObjectIdException,
        DataObjectException, DatabaseManagerException {
        boolean isNewDO = true;
     if (null == id) {
      return null;
     }
     String cacheHandle = get_logicalDBName() + "." + "PayRates" + "." + id.toString();
     PayRateDO ret = null;
        PayRateDataStruct data = null;
     if(null != dbTrans && null != _tr_(dbTrans).getTransactionCache()) {
        ret = (PayRateDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
        isNewDO = (ret == null);
     }
     if (ret == null) {
        ret = (PayRateDO)createDO(id, dbTrans);
     }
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
        if ( (!cache.getTableConfiguration().isLazyLoading()) || cache.isFull() && (isFullCacheNeeded) ) {
            if (ret.get_DataStruct().isEmpty()) {
     ret.loadData();
            }
        } else {
            statistics.incrementLazyLoadingNum();
        }
     if (isNewDO) {
            ret.markClean();
     }
        return ret;
    }


  /**
     * Creates PayRateDO from public static method. Constructor is protected, se
     * Factory method remains. Here has checkCache analog, ceInternalOIds with
     * vector as parameter would be too expensive therefore each findCached is
     * touching dolayer ...
     * @return PayRateDO
     * @throws SQLException, ObjectIdException, DataObjectException
     */
    protected static PayRateDO ceInternal (ObjectId id)
        throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        if (null == id) {
            return null;
        }
  return ceInternal(id, null);
    }

    protected static PayRateDO ceInternal (ResultSet rs)
        throws SQLException, ObjectIdException,
        DataObjectException, DatabaseManagerException {
        if (null == rs) {
            return null;
        }
        return new PayRateDO(rs);
    }

    protected static PayRateDO ceInternal (ResultSet rs, DBTransaction dbTrans)
        throws SQLException, ObjectIdException,
        DataObjectException, DatabaseManagerException {
        if (null == rs) {
            return null;
        }
        PayRateDO ret = null; 
  BigDecimal tmpOid = rs.getBigDecimal(get_OIdColumnName());
  String cacheHandle = get_logicalDBName() + "." + "PayRates" + "." + tmpOid;
     if(null != dbTrans && null != _tr_(dbTrans).getTransactionCache()) {
        ret = (PayRateDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
     }
     if(null != ret) { 
            if (!ret.isLoaded()) {
       ret.initFromResultSet(rs);
     }
     return ret;
  }
  if (useOrderedWithTable != null) {
     ret = new PayRateDO(new ObjectId(tmpOid), dbTrans);
     ret.initFromResultSet(rs);
  } else {
     ret = new PayRateDO(rs, dbTrans);
  }
        return ret;
    }

    protected static PayRateDO ceInternal(RDBRow row)
        throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        if (null == row) {
            return null;
        }
        RDBColumnValue pk = null;
        try {
            pk = row.get(PrimaryKey);
            return ceInternal(pk);
        }
        catch (Exception e) {
            // Catch ClassCastException which usually means the
            // RDBColumnValue is not the expected object type.
            // Catch other exceptions in case something else weird happened.
            throw new DataObjectException("Cannot create PayRateDO, "
                                       + "row does not contain PayRateDO primary key.");
        }
    }

    protected static PayRateDO ceInternal(RDBRow row, DBTransaction dbTrans)
        throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        if (null == row) {
            return null;
        }
        RDBColumnValue pk = null;
        try {
            pk = row.get(PrimaryKey);
            return ceInternal(pk, dbTrans);
        }
        catch (Exception e) {
            // Catch ClassCastException which usually means the
            // RDBColumnValue is not the expected object type.
            // Catch other exceptions in case something else weird happened.
            throw new DataObjectException("Cannot create PayRateDO, "
                                       + "row does not contain PayRateDO primary key.");
        }
    }

    protected static PayRateDO ceInternal(RDBColumnValue pk)
        throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        if (null == pk) {
            return null;
        }
        if (! pk.equals(PrimaryKey)) {
            throw new DataObjectException("Cannot create PayRateDO, RDBColumnValue "
                                       + "is not PayRateDO.PrimaryKey.");
        }
        BigDecimal bd = null;
        try {
            bd = pk.getBigDecimal();
        }
        catch (Exception e) {
            throw new DataObjectException("Cannot create PayRateDO, "
                                       + "bad primary key.");
        }
        if (null == bd) {
            return null;
        }
        return ceInternal(bd);
    }

    protected static PayRateDO ceInternal(RDBColumnValue pk, DBTransaction dbTrans)
        throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
        if (null == pk) {
            return null;
        }
        if (! pk.equals(PrimaryKey)) {
            throw new DataObjectException("Cannot create PayRateDO, RDBColumnValue "
                                       + "is not PayRateDO.PrimaryKey.");
        }
        BigDecimal bd = null;
        try {
            bd = pk.getBigDecimal();
        }
        catch (Exception e) {
            throw new DataObjectException("Cannot create PayRateDO, "
                                       + "bad primary key.");
        }
        if (null == bd) {
            return null;
        }
        return ceInternal(bd, dbTrans);
    }

  /**
     * Creates PayRateDO from public static method. Constructor is protected, se
     * Factory method remains.
     * @throws DataObjectException, ObjectIdException, SQLException
     */

    public static PayRateDO createCopy(PayRateDataStruct data)
        throws DatabaseManagerException, ObjectIdException {
        PayRateDO ret = new PayRateDO(true);
        ret.originalData_set(data);
        return ret;
    }

    public static PayRateDO createCopy(PayRateDataStruct data,
                                                DBTransaction dbTrans)
        throws DatabaseManagerException, ObjectIdException {
        PayRateDO ret = new PayRateDO(true, dbTrans);
        ret.originalData_set(data);
        ret.markClean();
        return ret;
    }

  /**
     * createCopy(orig) -- This method creates a DataObject that duplicates the
     *    the 'original data' ( and not the 'modified data' ) of the original
     *    DataObject.
     * Caution: This method uses uses immutable ObjectIds to create the
     *          duplicate copy.
     *
     * @param object of this class to be cloned.
     * @return duplicate virgin PayRateDO
     * @throws ObjectIdException
     * @throws DataObjectException
     */
  public static PayRateDO createCopy(PayRateDO orig)
    throws DatabaseManagerException, ObjectIdException {
  if (null == orig) {
   return null;
  }
  PayRateDO ret = new PayRateDO(true);
  if (null != orig.originalData_get()) {
   ret.originalData_set(orig.originalData_get());
   ret.markClean();
   //every copy is in the same transaction
                ret.transaction = orig.transaction;
   ret.setPersistent(orig.isPersistent());
  }
        return ret;
    }

    public static PayRateDO createCopy(PayRateDO orig, DBTransaction dbTrans)
        throws DatabaseManagerException, ObjectIdException {
  if (null == orig) {
   return null;
  }
        PayRateDO ret = new PayRateDO(true, dbTrans);
  if (null != orig.originalData_get()) {
   ret.originalData_set(orig.originalData_get());
   ret.markClean(); 
   ret.setPersistent(orig.isPersistent());
  }
        return ret;
    }

    public void reload() {
        data = null;
        originalData = null;
    }

  /**
     * Returns a representative 'handle' which uniquely identifies a DataObject.
     * @return String representing a unique handle
     */

    private String __the_handle;

    public String get_Handle() throws DatabaseManagerException {
        if ( null == __the_handle ) {
            throw new DatabaseManagerException( "ID not set " );
        }
        return __the_handle;
    }

    public String get_CacheHandle() throws DatabaseManagerException {
        String ret = get_OriginDatabase()
            + "." + getTableName() + "." + get_Handle();
        return ret;
    }

  public static GenericDO createDO (ObjectId oid) 
    throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
   return new PayRateDO (oid);
  }


  /**
     * createDO(oid,dbTrans)-- Provides access to creation of PayRateDO 
     * method from externa  packages.
     */
  public static GenericDO createDO (ObjectId oid, DBTransaction dbTrans) 
    throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
   return new PayRateDO (oid, dbTrans);
  }

  /**
     * hasMatchingHandle(String) -- used by code generated by
     * dods for internal processing.
     */
    public boolean hasMatchingHandle (String handle) {
        if ( null == __the_handle ) {
            return false;
        }
        return __the_handle.equals ( handle );
    }
  //================ Start of dealing with caches ================

  /**
     * findTransactionCachedObjectByHandle -- Does an in-memory lookup for a
     * matching handle for a Data Object among transactional cache.
     * @return PayRateDO
     */
    public PayRateDO findTransactionCachedObjectByHandle (String cacheHandle) {
        if (null == cacheHandle) {
            return null;
        }
        if ((get_transaction() != null) && (_tr_(get_transaction()).getTransactionCache() != null)) {
      return (PayRateDO) _tr_(get_transaction()).
                                    getTransactionCache().getDOByHandle(cacheHandle);
        }
        return null;
    }

  /**
     * findCachedObjectByHandle -- Does an in-memory lookup for a matching handle for a
     * Data Object among global cache.
     * @return PayRateDataStruct
     */
    public static PayRateDataStruct findCachedObjectByHandle (String cacheHandle) {
        if (null == cacheHandle) {
            return null;
        }
        return (PayRateDataStruct) cache.getDataStructByHandle(cacheHandle);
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
  
    protected void makeIdentical (PayRateDO orig) {
        super.makeIdentical (orig);
        originalData=orig.originalData;
        data=orig.data;
    }

    public int get_Version() {
        return ( null != data ) ? data.get_Version() :
            super.get_Version();
    }

    public int get_NewVersion() {
        if (null != data) {
            return data.get_Version();
        }
        return  super.get_Version();
    }

    public void set_Version(int _ver) {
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

    public void set_NewVersion(int _ver) {
        // now we are not using this parameter (_ver)
        try {
            doTouch();
        } catch (Exception e) {
            printMsg(7," PayRateDO class\n : can't set new version ");
        }
    }
  
  //******************************************************************

  /**
     * makeReadOnly -- Causes the object to become Read-Only.
     */

    public void makeReadOnly () {
        if (null == data) {
            try {
                checkLoad(true);
            } catch (Exception ex) {
                printMsg(7, " MakeReadOnly failed: Database: " +
                                    get_OriginDatabase() +
                                    " PayRateDO class" +
                                    ", oid: " +
                                    get_OId() + ", version: " +
                                    get_Version() + " \n");
                new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
            }
        }
        data.readOnly = true;
    }

  /**
     * makeReadWrite -- Causes the object to become Read-Write.
     */
    public void makeReadWrite () {
        if (null == data) {
            try {
                checkLoad(true);
            } catch (Exception ex) {
                printMsg(7, " MakeReadWrite failed: Database: " +
                                    get_OriginDatabase() +
                                    " PayRateDO class" +
                                    ", oid: " +
                                    get_OId() + ", version: " +
                                    get_Version() + " \n");
                new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
            }
        }
        data.readOnly = false;

    }

    public static PayRateDO retrieveFromTxCache(
        CachedDBTransaction cbt, Object  handle) {
        if ( (null == handle) || (null == cbt)
             || null == cbt.getTransactionCache()) {
            return null;
        }
        String key = cbt.getDatabaseName()
            + "." + "PayRates" + "." + handle.toString();
        return (PayRateDO) cbt.
            getTransactionCache().getDOByHandle(key);
    }
  /**
     * get_OId -- access for OID (this does not have to be loaded)
     * @return ObjectId representing a unique handle
     */
    public ObjectId get_OId() {
        return get_DataStruct().get_OId();
    }

  /**
     * set_OId -- sets the objects OID
     */

    protected void set_OId(ObjectId _oId) {
        if(get_DataStruct() == null) {
            originalData = new PayRateDataStruct();
        }
        get_DataStruct().set_OId(_oId);
        this.__the_handle = _oId.toString();
        addToTransactionCache(this, get_transaction());
    }

  /**
     * cloneUnique -- This method creates a DataObject that duplicates the
     *                'modified data' of the original Data Object, and gives
     *                the object a unique ObjectId.
     *
     * @return virgin PayRateDO in exactly the same state - but new and unique
     */
  public synchronized Object cloneUnique()
    throws DatabaseManagerException, ObjectIdException {
   PayRateDO _clone = new PayRateDO(get_transaction());
   //-----This will also set in transaction cache
   try {
    checkLoad(false);
    PayRateDataStruct toClone =
        (null != get_Data()) ? (PayRateDataStruct) get_Data() 
     : (PayRateDataStruct)originalData_get();
    if(null != toClone) {
     _clone.set_Data(toClone.duplicate());
     ((PayRateDataStruct) _clone.get_Data()).set_OId
      (((PayRateDataStruct) _clone.originalData_get()).get_OId());
     ((PayRateDataStruct) _clone.get_Data()).set_Version(0);
     _clone.changedFlags_set(true);
    }
   }catch(Exception e) {
    printMsg(7, " cloneUnique failed: Database: " +
                        get_OriginDatabase() +
                        " PayRateDO class" +
                        ", oid: " +
                        get_Handle() + ", version: " +
                        get_Version() + " \n");
    new Throwable().printStackTrace(DODS.getLogChannel().getLogWriter(4));
   }
   return _clone;
  }

    protected boolean deleted;

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setDeleted(boolean flag) {
        this.deleted = flag;
    }

    public void finalizeInsert(boolean success) {
        if ( (! success) && (!isPersistent()) ) {
            setDeleted(true);
        }
        super.finalizeInsert(success);
        if( success ) {
            syncStructs(true);
        }
    }
    
    public void finalizeUpdate(boolean success) {
        super.finalizeUpdate(success);
        if( success ) {
            syncStructs(true);
        }
    }
    
    public void finalizeDelete(boolean success) {
        super.finalizeDelete(success);
        if (success) {
            deleteFromCache();
        }
    }

  /**
     * Copies the 'data' into 'original data' and sets the 'data' to null.
     *  Also remakes this new data value 'ReadOnly'
     *  <BR><B>CAUTION - EXPERIMENTAL</B>
     *  This should be called only after an update is made to the database so
     *  that this object is brought in line with the current data state in the
     *  database.
     *  Here it is also updating cache
     */

    private synchronized void syncStructs(boolean _updateCache) {
        if (null != data) {
            originalData=data;
        }
        data=null;
        changedFlags_set(false);
        ((PayRateDataStruct) originalData).readOnly = true;
        if (_updateCache) {
            updateCache();
        } else {
            addToCache();
        }
    }

    public boolean isVirgin() {
        return !isPersistent();
    }

    public void makeVisible() {
        try {
            ((QueryCache)cache).makeVisible(get_CacheHandle());
        } catch (DatabaseManagerException dme) {
            System.err.println("makeVisible for "
                            + super.toString() +"failed");
        }
    }

    public void makeInvisible() {
        try {
            ((QueryCache)cache).makeInvisible(get_CacheHandle());
        } catch (DatabaseManagerException dme) {
            System.err.println("makeInvisible for "
                            + super.toString() +"failed");
        }
    }

  //***********************************************************
  //*                                                         *
  //* If this is virgin or dirty value it saves changes into  *
  //* database in JDBC, used by TransactionCache.             *
  //*                                                         *
  //***********************************************************

  //************************************************************
  //*                                                          *
  //* executeInsert                                            *
  //* executeUpdate                                            *
  //* statistics                                               *
  //* property changedFlags
  //************************************************************

  public synchronized void executeInsert(DBConnection conn) throws SQLException {
      if (dirty) {
           super.executeInsert(conn);
         changedFlags_set(false);
      }
  }

  public synchronized void executeUpdate(DBConnection conn) throws SQLException {
    if(dirty) {
    super.executeUpdate(conn);
        changedFlags_set(false);
    }
  }

    //******************************************************************
    //**********  DODS Architecture :: handle JTA ambiquity      *******
    //******************************************************************

    protected boolean isAutoSave() {
        boolean flag = false;
        try{
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager()
                .findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getAutoSave();
        } catch (Exception ex) {
        }
        return flag;
    }

    protected boolean isAutoSaveCreateVirgin() {
        boolean flag = false;
        try{
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager()
                .findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getAutoSaveCreateVirgin();
        } catch (Exception ex) {
        }
        return flag;
    }

    protected boolean isTransactionCheck() {
        boolean flag = false;
        try{
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager()
                .findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getTransactionCheck();
        } catch (Exception ex) {
        }
        return flag;
    }

    protected boolean isTransactionCaches() {
        boolean flag = false;
        try{
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager()
                .findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getTransactionCaches();
        } catch (Exception ex) {
        }
        return flag;
    }

    protected boolean isDeleteCheckVersion() {
        boolean flag = false;
        try{
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager()
                .findLogicalDatabase(get_OriginDatabase())).getDatabaseConfiguration().getDeleteCheckVersion();
        } catch (Exception ex) {
        }
        return flag;
    }

    protected static boolean isAllReadOnly() {
        boolean flag = false;
        try{
            flag = ((StandardLogicalDatabase)DODS.getDatabaseManager()
                .findLogicalDatabase(get_logicalDBName())).getDatabaseConfiguration().isAllReadOnly();
        } catch (Exception ex) {
        }
        return flag;
    }

  /**
     * checkLoad -- Causes the object's data to be loaded from the database
     * if it has not been loaded yet.
     * @throws  DataObjectException
     *          - to hide JDBC, ObjectId, and NonUnique exceptions from interface
     */
  protected void checkLoad ( ) throws DataObjectException {
        checkLoad (false) ;
    }

  /**
     * Undo is like Rollback but that is available for one instance.
     * Note: Instance is not Data Object if it's data structure is empty.
     * If there is a transactional mechanism applied data are restored to
     * previous state.
     */

    public void undo()
        throws DataObjectException {
        try {
            // undo requires a transaction
            if(transaction == null) {
                throw new DataObjectException("Error during Undo operation");
            }
            if(data != null || (data == null && isDeleted())) {
                int tempVersion = get_Version();
                if (isDeleted() && !(isDeletedFromDatabase)) {
                    unDelete(transaction);
                } else if (isDeleted() && isDeletedFromDatabase) {
                    data = ((PayRateDataStruct) originalData).duplicate();
                    set_Version(tempVersion);
                    persistent = false;
                    deleted = false;
                    isDeletedFromDatabase = false;
                    if (isAutoSave()) {
                        save(transaction,false);
                    }
                } else {
                    data = ((PayRateDataStruct) originalData).duplicate();
                    set_Version(tempVersion);
                    if (isAutoSave()) {
                        save(transaction,false);
                    }
                }
            }
        } catch (Exception ex) {
            throw new DataObjectException("Error during Undo operation");
        }
    }

    private void doAutoSave()
        throws DataObjectException {
        if(autoSaveAllowed && null != transaction && isAutoSave()) {
     try {
      save(transaction,false);
     }
            catch (Exception ex) {
                throw new DataObjectException("Error during transaction's writting data into database",ex);
   }
  }
    }

 private boolean autoSaveAllowed = true;
 private boolean isDeletedFromDatabase = false;
 private boolean incrementVersionToo = true;

  /**
     * dumpData -- do reset of the data and originalData - replacing them
     *             by a deferred load.
     *             Version number will be incremented by one if requested.
     *      Usefull after insert or update when new version is saved and to
     *      "bring the data back from another state" but still with old reference.
     */

    public void dumpData(boolean incrementVersion) {
  ObjectId _oid = get_OId();
  int _version = ((incrementVersion) ? (1) : (0)) + get_Version();
  data = null;
  originalData = null;
  set_OId(_oid);
  set_Version(_version);
    }

  /**
     * reloadData -- do reset of the data and originalData - replacing them
     *               by a deferred load.
     *      Usefull after insert and update when new version is saved.
     */

    public void reloadData()
        throws SQLException, ObjectIdException, DataObjectException {
        dumpData(false);
        loadData();
    }

  //+++++ private method, used by factory +++++
    private static PayRateDO publicCreateExisting
        (String _dbName, BigDecimal _oid, DBTransaction dbt)
        throws SQLException, ObjectIdException, DataObjectException,
        DatabaseManagerException {
        if (null == _oid) {
            return null;
        }
        if (null == _dbName) {
            _dbName = get_logicalDBName();
        }
        try {
            //if dbTrans is already provided don't bind this new DO to new transaction
            if(null == dbt && DODS.getDatabaseManager().getConfig()
                .getBoolean("DB." + _dbName + ".JTA",
                DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA",false))) {
                    dbt = DODS.getDatabaseManager().createTransaction(_dbName);
            }
        } catch(ConfigException  ce){
        } catch(Exception e) {
          e.printStackTrace();
        }
        PayRateQuery qry = new PayRateQuery(dbt);
        qry.setLogicalDatabase(_dbName);
        qry.setQueryOId(new ObjectId(_oid));
        qry.requireUniqueInstance();
        try {
            return qry.getNextDO();
        } catch (NonUniqueQueryException nuqe) {
            throw new DataObjectException(
                "Query didn't give unique result.");
        }
    }

    public int hashCode() {
        return __the_handle.hashCode();
    }

    //******************************************************************
    //********* XML representation                             *********
    //******************************************************************

    void writeXMLProperties(Writer w) throws DataObjectException {
        try {            
            w.write("  <wrs:properties>\n");
            w.write("    <wrs:command>SELECT ");
            w.write((null != originalData && !(get_DataStruct()).isEmpty()) ? "*" : (get_OIdColumnName() + ", " + get_versionColumnName()));
            w.write(" FROM PayRates"
                          + " WHERE " + get_OIdColumnName() + "=" + get_Handle()
                          + " AND " + get_versionColumnName() + "=" + get_Version()
                          + "</wrs:command>\n");            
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
            w.write("    <wrs:table-name>PayRates</wrs:table-name>\n");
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
      
    public void writeXML(Writer ow) throws DataObjectException {
        try {
            Writer w = new StringWriter();
            PayRateDataStruct.writeXMLhead(w);
            writeXMLProperties(w);
            PayRateDataStruct.writeXMLMetadata(w);
            
            w.write("  <wrs:data>\n");
            (get_DataStruct()).writeXMLData(w);
            w.write("  </wrs:data>\n");
            w.write("</wrs:webRowSet>\n");
            
                ow.write(w.toString());
        } catch(DataObjectException e) {
            throw e;
        } catch (Exception e) {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    }

    //******************************************************************
    //********* Overriding of Objects methods                  *********
    //******************************************************************

    public boolean equals(Object obj) {
        return (obj instanceof PayRateDO)
            ? (__the_handle.equals( ((PayRateDO)obj).__the_handle ) ) : false;
    }
  // FKs

    private boolean changedEmployee = false;
    private EmployeeDO valueOfEmployee = null;
    public static final int COLUMN_EMPLOYEE = 0;
    
    /**
     * getEmployee -- Getter for fk attribute Employee.
     * @return projectmanagement.data.employee.EmployeeDO
     * @throws DataObjectException
     */
    public EmployeeDO getEmployee()
        throws DataObjectException {
        if(null == valueOfEmployee) {
            ObjectId fk = objectId_getEmployee();
            if(null != fk) {
                try {
                    valueOfEmployee = EmployeeDO.ceInternal(fk, get_transaction());
                } catch( Exception e ) {
                    throw new DataObjectException( "Failed to create referenced projectmanagement.data.employee.EmployeeDO with ObjectId:" + fk, e );
                }
            }
        }
        return valueOfEmployee;
    }

    /**
     * objectId_getEmployee -- getter for the Employee objectId value
     * @return the Employee objectId value
     */
    public ObjectId objectId_getEmployee()
        throws DataObjectException {

        checkLoad( false );
        return (get_DataStruct()).getEmployee();
    }

    /**
     * oid_getEmployee -- getter for the Employee objectId value
     * @return the Employee objectId value
     */
    public BigDecimal oid_getEmployee()
        throws DataObjectException {
        ObjectId ret = objectId_getEmployee();
        return (null == ret) ? null : ret.toBigDecimal();
    }

    /**
     * originalData_getEmployee -- Getter for fk attribute Employee.
     * @return the original value of attribute
     * @exception DataObjectException
     */
    public EmployeeDO originalData_getEmployee()
        throws DataObjectException {
        EmployeeDO ret = null;
        
        ObjectId fk = originalData_objectId_getEmployee();
        if(null != fk) {
            try {
                ret = EmployeeDO.ceInternal(fk, get_transaction());
            } catch( Exception e ) {
                throw new DataObjectException( "Failed to create referenced projectmanagement.data.employee.EmployeeDO with ObjectId:" + fk, e );
            }
        }
        return ret;
    }

    /**
     * originalData_objectId_getEmployee -- getter for the Employee objectId value
     *
     * @return the Employee objectId value
     */
    public ObjectId originalData_objectId_getEmployee()
        throws DataObjectException {

        checkLoad( false );
        return ((PayRateDataStruct) originalData_get()).getEmployee();
    }

    /**
     * originalData_oid_getEmployee -- getter for the Employee objectId value
     *
     * @return the Employee objectId value
     */
    public BigDecimal originalData_oid_getEmployee()
    throws DataObjectException {
        ObjectId ret = originalData_objectId_getEmployee();
        return (null == ret) ? null : ret.toBigDecimal();
    }

    /**
     * setEmployee -- Setter for fk attribute "Employee".
     * @param EmployeeDO object
     * @throws DataObjectException
     */
    public void setEmployee(EmployeeDO value)
        throws DataObjectException {
        _setEmployee(value);
    }

    protected void _setEmployee(EmployeeDO value)
        throws DataObjectException {
        if (transaction != null) {
            if ((value != null) && (value.get_transaction() != null)) {
                if (!value.get_transaction().equals(transaction)) {
                    throw new DataObjectException("Referenced DO doesn't belong this "
                        + "transaction ");
                }
            }
        }
        oid_setEmployee((null != value) ? value.get_OId() : null);
      valueOfEmployee = value;
    }

    /**
     * oid_setEmployee -- Setter for fk attribute "Employee" by ObjectId.
     * @param ObjectId value
     */
    public void oid_setEmployee(ObjectId value)
        throws DataObjectException {
        //we made this a checkLoad(true) so that if it's a virgin it get's
        //data allocated
        checkLoad(true);
        //------ mark object to avoid autoSave suppressions ...---
        data.set_Empty(false);
        data.setEmployee(markNewValue((data.getEmployee()), value));
        changedEmployee |= colChanged;
     valueOfEmployee = null;
        if(changedEmployee) {
            doAutoSave();
        }
    }

    public void oid_setEmployee(BigDecimal value)
    throws DataObjectException {
        try {
            oid_setEmployee((null == value) ? null : new ObjectId(value));
        } catch (DataObjectException e) {
            throw e;
        } catch (ObjectIdException e) {
            throw new DataObjectException("Failed to set", e);
        }
    }

    public void oid_setEmployee( String value ) throws DataObjectException {
        try {
            oid_setEmployee((null == value) ? null : new ObjectId(value));
        } catch (DataObjectException e) {
            throw e;
        } catch (ObjectIdException e) {
            throw new DataObjectException("Failed to set", e);
        }
    }


        private boolean changedProject = false;
    private ProjectDO valueOfProject = null;
    public static final int COLUMN_PROJECT = 1;
    
    /**
     * getProject -- Getter for fk attribute Project.
     * @return projectmanagement.data.project.ProjectDO
     * @throws DataObjectException
     */
    public ProjectDO getProject()
        throws DataObjectException {
        if(null == valueOfProject) {
            ObjectId fk = objectId_getProject();
            if(null != fk) {
                try {
                    valueOfProject = ProjectDO.ceInternal(fk, get_transaction());
                } catch( Exception e ) {
                    throw new DataObjectException( "Failed to create referenced projectmanagement.data.project.ProjectDO with ObjectId:" + fk, e );
                }
            }
        }
        return valueOfProject;
    }

    /**
     * objectId_getProject -- getter for the Project objectId value
     * @return the Project objectId value
     */
    public ObjectId objectId_getProject()
        throws DataObjectException {

        checkLoad( false );
        return (get_DataStruct()).getProject();
    }

    /**
     * oid_getProject -- getter for the Project objectId value
     * @return the Project objectId value
     */
    public BigDecimal oid_getProject()
        throws DataObjectException {
        ObjectId ret = objectId_getProject();
        return (null == ret) ? null : ret.toBigDecimal();
    }

    /**
     * originalData_getProject -- Getter for fk attribute Project.
     * @return the original value of attribute
     * @exception DataObjectException
     */
    public ProjectDO originalData_getProject()
        throws DataObjectException {
        ProjectDO ret = null;
        
        ObjectId fk = originalData_objectId_getProject();
        if(null != fk) {
            try {
                ret = ProjectDO.ceInternal(fk, get_transaction());
            } catch( Exception e ) {
                throw new DataObjectException( "Failed to create referenced projectmanagement.data.project.ProjectDO with ObjectId:" + fk, e );
            }
        }
        return ret;
    }

    /**
     * originalData_objectId_getProject -- getter for the Project objectId value
     *
     * @return the Project objectId value
     */
    public ObjectId originalData_objectId_getProject()
        throws DataObjectException {

        checkLoad( false );
        return ((PayRateDataStruct) originalData_get()).getProject();
    }

    /**
     * originalData_oid_getProject -- getter for the Project objectId value
     *
     * @return the Project objectId value
     */
    public BigDecimal originalData_oid_getProject()
    throws DataObjectException {
        ObjectId ret = originalData_objectId_getProject();
        return (null == ret) ? null : ret.toBigDecimal();
    }

    /**
     * setProject -- Setter for fk attribute "Project".
     * @param ProjectDO object
     * @throws DataObjectException
     */
    public void setProject(ProjectDO value)
        throws DataObjectException {
        _setProject(value);
    }

    protected void _setProject(ProjectDO value)
        throws DataObjectException {
        if (transaction != null) {
            if ((value != null) && (value.get_transaction() != null)) {
                if (!value.get_transaction().equals(transaction)) {
                    throw new DataObjectException("Referenced DO doesn't belong this "
                        + "transaction ");
                }
            }
        }
        oid_setProject((null != value) ? value.get_OId() : null);
      valueOfProject = value;
    }

    /**
     * oid_setProject -- Setter for fk attribute "Project" by ObjectId.
     * @param ObjectId value
     */
    public void oid_setProject(ObjectId value)
        throws DataObjectException {
        //we made this a checkLoad(true) so that if it's a virgin it get's
        //data allocated
        checkLoad(true);
        //------ mark object to avoid autoSave suppressions ...---
        data.set_Empty(false);
        data.setProject(markNewValue((data.getProject()), value));
        changedProject |= colChanged;
     valueOfProject = null;
        if(changedProject) {
            doAutoSave();
        }
    }

    public void oid_setProject(BigDecimal value)
    throws DataObjectException {
        try {
            oid_setProject((null == value) ? null : new ObjectId(value));
        } catch (DataObjectException e) {
            throw e;
        } catch (ObjectIdException e) {
            throw new DataObjectException("Failed to set", e);
        }
    }

    public void oid_setProject( String value ) throws DataObjectException {
        try {
            oid_setProject((null == value) ? null : new ObjectId(value));
        } catch (DataObjectException e) {
            throw e;
        } catch (ObjectIdException e) {
            throw new DataObjectException("Failed to set", e);
        }
    }


  // Setters for other attributes
  /**
     * getRate -- Getter for PayRateColumn Rate. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public double getRate()
        throws DataObjectException {
        checkLoad(false);
        return ((PayRateDataStruct) get_Data()).getRate();
    }

    /**
     * originalData_getRate -- Getter for PayRateColumn Rate.
     * This method returns the original value of this attribute: the
     * value of the attribute in the database at the time the object was
     * committed or loaded.
     *
     * @exception DataObjectException
     */
    public double originalData_getRate()
        throws DataObjectException {
        checkLoad(false);
        return ((PayRateDataStruct) originalData_get()).getRate();
    }

    /**
     * setRate -- Setter for PayRateColumn Rate.
     *
     * @exception DataObjectException
     */
    public void setRate
        (double value)
        throws DataObjectException {
        _setRate(value);
    }

        private boolean changedRate = false;
        public static final int COLUMN_RATE = 2;
        protected void _setRate( double value )
        throws DataObjectException
    {
        checkLoad( true );
        //------ mark object to avoid autoSave suppressions ...---
        data.set_Empty(false);
        data.setRate( markNewValue( (data.getRate()) , (value) ) ); 
    changedRate |= colChanged;
    if(changedRate) {doAutoSave();}
    }


  /**
     * getValidFrom -- Getter for PayRateColumn ValidFrom. This method returns
     * the possibly un-commited value.
     *
     * @exception DataObjectException
     */
    public Date getValidFrom()
        throws DataObjectException {
        checkLoad(false);
        return ((PayRateDataStruct) get_Data()).getValidFrom();
    }

    /**
     * originalData_getValidFrom -- Getter for PayRateColumn ValidFrom.
     * This method returns the original value of this attribute: the
     * value of the attribute in the database at the time the object was
     * committed or loaded.
     *
     * @exception DataObjectException
     */
    public Date originalData_getValidFrom()
        throws DataObjectException {
        checkLoad(false);
        return ((PayRateDataStruct) originalData_get()).getValidFrom();
    }

    /**
     * setValidFrom -- Setter for PayRateColumn ValidFrom.
     *
     * @exception DataObjectException
     */
    public void setValidFrom
        (Date value)
        throws DataObjectException {
        _setValidFrom(value);
    }

        private boolean changedValidFrom = false;
        public static final int COLUMN_VALIDFROM = 3;
        protected void _setValidFrom( Date value )
        throws DataObjectException
    {
        checkLoad( true );
        //------ mark object to avoid autoSave suppressions ...---
        data.set_Empty(false);
        data.setValidFrom( markNewValue( (data.getValidFrom()) , (value) ) ); 
    changedValidFrom |= colChanged;
    if(changedValidFrom) {doAutoSave();}
    }

    public boolean compareCond(Condition cond) {
        try {
            switch (cond.getColumnIndex()) {
                case COLUMN_EMPLOYEE:
                    if (getEmployee() != null) {
                        CoreDataStruct xDataStruct = getEmployee().get_DataStruct();
                        return QueryBuilder.compare(xDataStruct, cond.getValue(), cond.getOperator());
                    } else {
                        return QueryBuilder.compare(getEmployee(), cond.getValue(), cond.getOperator());
                    }
                case COLUMN_PROJECT:
                    if (getProject() != null) {
                        CoreDataStruct xDataStruct = getProject().get_DataStruct();
                        return QueryBuilder.compare(xDataStruct, cond.getValue(), cond.getOperator());
                    } else {
                        return QueryBuilder.compare(getProject(), cond.getValue(), cond.getOperator());
                    }
                case COLUMN_RATE:
                    return QueryBuilder.compare(getRate(), cond.getValue(), cond.getOperator());
                case COLUMN_VALIDFROM:
                    return QueryBuilder.compare(getValidFrom(), cond.getValue(), cond.getOperator());
                default:
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    static {
        try {
            Method m = Class.forName("org.enhydra.dods.dbtransaction.ExtendedTxFactory")
                .getMethod("registerDO", new Class[] {String.class, String.class, (new String[]{}).getClass(), (new String[]{}).getClass()});
            m.invoke(null, new Object[] {"PayRates", "projectmanagement.data.timewage.PayRateDO", new String[] {"projectmanagement.data.timewage.WorkSheetDO"}, new String[] {"projectmanagement.data.employee.EmployeeDO", "projectmanagement.data.project.ProjectDO"}});
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
            System.err.println("Oops!" + e);
        } catch (InvocationTargetException e) {
            System.err.println("Oops!" + e);
        } catch (IllegalArgumentException e) {
            System.err.println("Oops!" + e);
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        }

        try {
            logicalDbName = DODS.getDatabaseManager().getDefaultDB();
            String dbName = logicalDbName;
            useBinaryStreamForLongvarchar = false;
            try{
                StandardLogicalDatabase db
                        = (StandardLogicalDatabase)DODS.getDatabaseManager()
                        .findLogicalDatabase(dbName);
                String useBinaryStreamStr = db.getDriverProperty("UseBinaryStreamForLongvarchar");
                if(useBinaryStreamStr != null){
                    if(useBinaryStreamStr.equalsIgnoreCase("true")){
                        useBinaryStreamForLongvarchar = true;
                    } else if(useBinaryStreamStr.equalsIgnoreCase("false")){
                        useBinaryStreamForLongvarchar = false;
                    } else {
                        printMsg(7, "PayRateDO : Illegal value for UseBinaryStreamForLongarchar parameter. Using default. ");
                    }
                }
            } catch(DatabaseManagerException e) {
                printMsg(7, "PayRateDO : Unable to read configuration for UseBinaryStreamForLongarchar. Using default. ");
            }
            useOrderedWithTable = null;
            try{
                StandardLogicalDatabase db
                        = (StandardLogicalDatabase)DODS.getDatabaseManager()
                        .findLogicalDatabase(dbName);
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
                        printMsg(7, "PayRateDO : Invalid value for OrderedResultSet parameter. Using default. ");
                    }
                } else {
                    initColumnsNameString(null);
                }
                tweak = ((StandardLogicalDatabase)DODS.getDatabaseManager()
                        .findLogicalDatabase(dbName)).getDriverDependencies();
            } catch(DatabaseManagerException e) {
                printMsg(7, "PayRateDO : Unable to read configuration for OrderedResultSet. Using default. ");
            }

            XMLConfig dodsConf = Common.getDodsConf();
            String cacheClassPath = null;
            String cacheClassName = null;

            String queryCacheImplClass
                = ((StandardLogicalDatabase) DODS.getDatabaseManager().
                    findLogicalDatabase(dbName)).
                        getDatabaseConfiguration().getQueryCacheImplClass();
            try{
                if( null == queryCacheImplClass) {
                    cacheClassPath = dodsConf.getText("CacheJar");
                    cacheClassName = dodsConf.getText("CacheClassName");
                    if ( (null == cacheClassPath) || (null == cacheClassName) ) {
                        cache = new QueryCacheImpl();
                    } else {
                    MultiClassLoader loader = new MultiClassLoader(null);
                    loader.setClassPath(cacheClassPath);
                    Class cacheClass = loader.loadClass(cacheClassName);
                    cache = (DataStructCache)cacheClass.newInstance();
                    cache = cache.newInstance();
                    }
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

            readCacheConfiguration(get_logicalDBName());
            get_statistics ();
            calculateCacheParameters();
            if(getAsynchLoadPriority() >= 0) {
                asynchCacheLoadNeeded = true;
            } else {
                if (0 != cache.getCacheAdministration(0).getMaxCacheSize()) {
                    DODS.getLogChannel(Thread.currentThread()).write(6, "Starting synchronous cache load for class: projectmanagement.data.timewage.PayRateDO");
                    refreshCache();
                    DODS.getLogChannel(Thread.currentThread()).write(6, "Finished synchronous cache load for class: projectmanagement.data.timewage.PayRateDO");
                } else {
                    refreshCache();
                }
            }
        } catch(Exception e) {
            // DODS may not be initialized.
        }

    }

    /**
     * The RDBColumn objects for the columns of PayRates.
     */
    public static final RDBColumn Employee = new RDBColumn(table, "Employee", true);
    public static final RDBColumn Project = new RDBColumn(table, "Project", true);
    public static final RDBColumn Rate = new RDBColumn(table, "Rate", true);
    public static final RDBColumn ValidFrom = new RDBColumn(table, "ValidFrom", true);
    
    
    public static synchronized void setLogicalDBName(String logicalDbNameInConfFile) {
        if((null == logicalDbNameInConfFile) || (0 == logicalDbNameInConfFile.length())) {
            logicalDbName = DODS.getDatabaseManager().getDefaultDB();
        } else {
            logicalDbName = logicalDbNameInConfFile;
        }
    }
    
    public static synchronized String get_logicalDBName() {
       if ( null == logicalDbName ) {
            logicalDbName  = DODS.getDatabaseManager().getDefaultDB();
        }
        return logicalDbName;
    }

    /**
      * Creates a transaction to the default database for the <code>PayRateDO</code>.
     *
     * @return a connector to the database
       * @exception SQLException if JDBC error occurs
     * @exception DatabaseManagerException if there was an error with the DatabaseManager when constructing this <CODE>DBTransaction</CODE>. The error is wrapped as a <CODE>DatabaseManagerException</CODE>
      */
    public static DBTransaction createTransaction()
            throws DatabaseManagerException, SQLException {
        try {
            DBTransaction ret = DODS.getDatabaseManager().createTransaction(get_logicalDBName());
            ret.setDatabaseName(get_logicalDBName());
            return ret;
        } catch (DatabaseManagerException e) {
            String err = "";
            if (null != get_logicalDBName()) {
                err = "ERROR: Could not create a DBTransaction.  " +
                        "PayRateDO.logicalDbName='" + get_logicalDBName() + "'.  " +
                        "The application .conf file must list this name in " +
                        "DatabaseManager.Databases[], and there must be " +
                        "DatabaseManager.DB." + get_logicalDBName() + " settings.";
            }
            throw new DatabaseManagerException(err, e);
        }
    }
    
    /**
      * Creates a query to the default database for the <code>PayRateDO</code>.
     *
     * @return a query to the database
       * @exception SQLException if JDBC error occurs
      */
    public static DBQuery createQuery()
            throws DatabaseManagerException, SQLException {
        try {
            return DODS.getDatabaseManager().createQuery(get_logicalDBName());
        } catch (DatabaseManagerException e) {
            String err = "";
            if (null != get_logicalDBName()) {
                err = "ERROR: Could not create a DBQuery.  " +
                        "PayRateDO.logicalDBName='" + get_logicalDBName() + "'.  " +
                        "The application .conf file must list this name in " +
                        "DatabaseManager.Databases[], and there must be " +
                        "DatabaseManager.DB." + get_logicalDBName() + " settings.";
            }
            throw new DatabaseManagerException(err, e);
        }
    }

    /**
      * Creates a query to the default database for the <code>PayRateDO</code>.
     *
     * @return a query to the database
       * @exception SQLException if JDBC error occurs
      */
    public static DBQuery createQuery( DBTransaction trans )
            throws DatabaseManagerException, SQLException {
        try {
            return null == trans ? createQuery() : trans.createQuery();
        } catch (DatabaseManagerException e) {
            String err = "";
            if (null != get_logicalDBName()) {
                err = "ERROR: Could not create a DBQuery.  " +
                        "PayRateDO.logicalDBName='" + get_logicalDBName() + "'.  " +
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
    protected PayRateDO(ResultSet rs)
        throws SQLException, ObjectIdException,
        DataObjectException, DatabaseManagerException {
        this (rs, null);
    }

    protected PayRateDO(ResultSet rs, DBTransaction dbTrans)
        throws SQLException, ObjectIdException, DataObjectException, DatabaseManagerException {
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
        autoSaveAllowed = false;
        if (null == get_DataStruct()) {
            originalData = new PayRateDataStruct(); 
        }
        if (null == data) {
            data = ((PayRateDataStruct) originalData).duplicate() ;
            data.readOnly = false;
        }
        (data).set_Empty(false);
        if(versioning) {
            set_Version(rs.getInt(get_versionColumnName()));
        }
        oid_setEmployee( rs.getBigDecimal("Employee") );
        oid_setProject( rs.getBigDecimal("Project") );
        setRate( rs.getDouble("Rate") );
        setValidFrom( rs.getDate("ValidFrom") );
        setPersistent(true);
    markClean();
    syncStructs(false);
    autoSaveAllowed = true;
    }

    private static void initColumnsNameString(Boolean para) {
        if(para == null) {
            columnsNameString = "PayRates" + ".*" ;
        } else {
            columnsNameString = "";
            String tName;
            if(para) {tName = "@T@_"+"PayRates"+"_@@.";} else {tName = "@F@_"+"PayRates"+"_@@.";}
            String oidStr = get_OIdColumnName();
            String verStr = get_versionColumnName();
            columnsNameString = columnsNameString + tName + (oidStr) + ", ";
            if(versioning) {
                columnsNameString = columnsNameString + tName + (verStr) + ", ";
            }
                columnsNameString = columnsNameString + tName + ("Employee") + ", ";
                columnsNameString = columnsNameString + tName + ("Project") + ", ";
                columnsNameString = columnsNameString + tName + ("Rate") + ", ";
                columnsNameString = columnsNameString + tName + ("ValidFrom") + ", ";
            if(versioning) {
                columnsNameString = columnsNameString + tName + (verStr);
            } else {
                columnsNameString = columnsNameString.substring(0, columnsNameString.length()-2);
            }
        }
    }
    
    /** getInsertStatement(DBConnection conn) -- code generated by dods for
     * internal processing only.
     * Returns the insert PreparedStatement for the instance.
     * @exception SQLException error accessing instance data
     */
    public PreparedStatement getInsertStatement(DBConnection conn)
        throws SQLException {
        if (isDeletedFromDatabase) {
            throw new DBRowUpdateException("Object " +
                          get_OId() +
                          " is already deleted");
        }
        PreparedStatement stmt = null;
    String stmtStr =
        "insert into PayRates" +
                " ( Employee, Project, Rate, ValidFrom "
                    + ((objectIdentityType() == 1) ? (", " + get_OIdColumnName()) : (" "))
        + ", " + get_versionColumnName() + " )";
        
    if (objectIdentityType() ==  1) {
        stmtStr = stmtStr + " values ( ?, ?, ?, ?, ?, ?)";
    } else { // ObjectIdentityType == 0 (primary key) or 2 (generated key)
        stmtStr = stmtStr + " values ( ?, ?, ?, ?, ?)";
    }
   
    if (objectIdentityType() == 2) {
       stmt = ((ExtendedDBConnection)conn).prepareStatement(stmtStr,true);
  } else {
       stmt = conn.prepareStatement(stmtStr);
    }

        int[] param = new int[1]; param[0]=1;
        try {
            if(null != valueOfEmployee) {
                oid_setEmployee(valueOfEmployee.get_OId().toBigDecimal());
            }
            setPrepStmtParam_BigDecimal
                ( stmt, param, oid_getEmployee());
            if(null != valueOfProject) {
                oid_setProject(valueOfProject.get_OId().toBigDecimal());
            }
            setPrepStmtParam_BigDecimal
                ( stmt, param, oid_getProject());
            setPrepStmtParam_double
                ( stmt, param, getRate() );
            setPrepStmtParam_java_sql_Date
                ( stmt, param, getValidFrom() );
            if (objectIdentityType() == 1) {
                setPrepStmtParam_BigDecimal
                        (stmt, param, get_OId().toBigDecimal() );
            }
            setPrepStmtParam_int
                ( stmt, param, get_NewVersion() ); 
        } catch(Exception e ) {
            throw new SQLException
                ("Data Object error: " + e.getMessage());
        }
        statistics.incrementInsertNum(); 
        return stmt;
    }

    private boolean _lockDO = false;

    public void doCheck(boolean value) {
        _lockDO = value;
    }

    public void doLock()
        throws SQLException {
        if(null != transaction) {
            incrementVersionToo = false;
            boolean _ol = this._lockDO;
            this._lockDO = true;
            transaction.lockDO(this);
            this._lockDO = _ol;
        }
    }

    public void doTouch()
        throws SQLException, DatabaseManagerException, ObjectIdException ,DataObjectException {
        if(null != transaction ) {
            checkLoad( true );
            markNewValue(); 
            incrementVersionToo = true;
            boolean _ol = this._lockDO;
            this._lockDO = true;
            transaction.lockDO(this);
            this._lockDO = _ol;
        }
    }

    /** executeLockingStatement(DBConnection conn) -- code generated by dods for
     * internal processing only.
     * Locks datastruct if transaction is set on.
     * it can be in locking or touching mode
     */
    public void executeLockingStatement (DBConnection conn)
        throws SQLException {
        if(!_lockDO) {
            return;
        }
        StringBuffer updateStmt = new StringBuffer();
        PreparedStatement stmt = null;
        if (isDeletedFromDatabase) {
            throw new SQLException("PayRates" +
                " ("+get_OId()+") is already deleted"
                + ", cannot lock it.");
        }
        int[] param = new int[1]; param[0]=1;
  try {
      updateStmt.append("Update PayRates set ");
   updateStmt.append(get_versionColumnName() + " = ? ");
      updateStmt.append(" where " + get_OIdColumnName() + " = ? and "
                + get_versionColumnName() + " = ?");
      stmt = conn.prepareStatement(updateStmt.toString());
   setPrepStmtParam_int( stmt, param, get_Version() + (incrementVersionToo ? 1 : 0) );
      setPrepStmtParam_BigDecimal
                ( stmt, param, get_OId().toBigDecimal());
      setPrepStmtParam_int
                ( stmt, param, get_Version());
   if(null != stmt ) {
    conn.executeUpdate(stmt, "execute update");
    if(incrementVersionToo) {
     set_Version(get_Version() + 1);
    }
      }
  }catch(Exception e) {
   e.printStackTrace();
      throw new SQLException
    ("Data Object error: " + e.getMessage());
  }
    }

    /** getUpdateStatement(DBConnection conn) -- code generated by dods for
     * internal processing only.
     * Returns the update PreparedStatement for the instance.
     * @exception SQLException error accessing instance data
     */
    public PreparedStatement getUpdateStatement(DBConnection conn)
        throws SQLException {
        StringBuffer updateStmt = new StringBuffer();
        if (isDeletedFromDatabase) {
            throw new SQLException("Object " + get_OId() +
                                 " is already deleted");
        }
        data.set_Version(get_Version() + 1);
        int[] param = new int[1]; param[0]=1;
        PreparedStatement stmt;
         try {
            updateStmt.append("Update PayRates set ");
            updateStmt.append(get_versionColumnName() + " = ? ");
        if (changedEmployee) {
        updateStmt.append(", Employee = ? ");
       }
        if (changedProject) {
        updateStmt.append(", Project = ? ");
       }
        if (changedRate) {
        updateStmt.append(", Rate = ? ");
       }
        if (changedValidFrom) {
        updateStmt.append(", ValidFrom = ? ");
       }
            updateStmt.append(" where " + get_OIdColumnName() + " = ? and "
                + get_versionColumnName() + " = ?");
            stmt = conn.prepareStatement(updateStmt.toString());
            setPrepStmtParam_int
                ( stmt, param, get_Version());
             if (changedEmployee) {
                    if(null != valueOfEmployee) {
                        oid_setEmployee(valueOfEmployee.get_OId().toBigDecimal());
                    }
                setPrepStmtParam_BigDecimal
                    ( stmt, param, oid_getEmployee());
                    changedEmployee = false;
            }
             if (changedProject) {
                    if(null != valueOfProject) {
                        oid_setProject(valueOfProject.get_OId().toBigDecimal());
                    }
                setPrepStmtParam_BigDecimal
                    ( stmt, param, oid_getProject());
                    changedProject = false;
            }
             if (changedRate) {
                setPrepStmtParam_double
                    ( stmt, param, getRate());
                    changedRate = false;
            }
             if (changedValidFrom) {
                setPrepStmtParam_java_sql_Date
                    ( stmt, param, getValidFrom());
                    changedValidFrom = false;
            }
            setPrepStmtParam_BigDecimal
                        ( stmt, param, get_OId().toBigDecimal());
            setPrepStmtParam_int
                    ( stmt, param, get_Version()-1);
        } catch(Exception e ) {
            e.printStackTrace();
            throw new SQLException
                ("Data Object error: " + e.getMessage());
        }
        statistics.incrementUpdateNum();
        return stmt;
    }

    /** getDeleteStatement(DBConnection conn) -- code generated by dods for
     * internal processing only.
     * Returns the delete PreparedStatement for the instance.
     * @exception SQLException error accessing instance data
     */
    public PreparedStatement getDeleteStatement(DBConnection conn)
        throws SQLException {
        String sql = "";
        if (isDeleteCheckVersion()) {
            sql = "delete from PayRates where " +
            get_OIdColumnName() + " = ? and " +
                get_versionColumnName() + " = ?";
        } else {
            sql = "delete from PayRates where " +
            get_OIdColumnName() + " = ?";
        }
        PreparedStatement stmt = conn.prepareStatement(sql);
        stmt.setBigDecimal(1, get_OId().toBigDecimal());
        if (isDeleteCheckVersion()) {
            stmt.setInt(2, get_Version());
        }
        statistics.incrementDeleteNum();
        isDeletedFromDatabase = true;
        return stmt;
    }

    /** toString() -- code generated by dods for
     * internal processing only.
     * Returns the current state of the data in a human readable format.
     */
    public String toString() {
        return toString(1);
    }

    /** toString(indentCount) -- code generated by dods for
     * internal processing only.
     */
    public String toString(int indentCount) {
        String indent = "";
        for(int i=0; i<indentCount; i++) {
            indent = indent + ". ";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(indent + "PayRateDO:");
        ObjectId oid = get_OId();
        String id = "virgin";
        if(null != oid) {
            id = oid.toString();
        }
        sb.append(" OID="+ id + "," + "VERSION=" + get_Version());
        if(isLoaded()) {
            sb.append("\n"+ indent + "Employee=" +  get_DataStruct().getEmployee());
            sb.append("\n"+ indent + "Project=" +  get_DataStruct().getProject());
            sb.append("\n"+ indent + "Rate=" +  get_DataStruct().getRate());
            sb.append("\n"+ indent + "ValidFrom=" +  get_DataStruct().getValidFrom());
            sb.append("\n"+ indent + "SUPER=" +  super.toString(indentCount));
        }
        return sb.toString();
    }


  // Get referring Objects
    /**
     * getWorkSheetDOArray -- Returns an array of WorkSheetDO that
     * reference this PayRateDO through theirs
     * projectmanagement.data.timewage.WorkSheetDO.PayRate attribute.
     *
     * @return An array with zero or more individual WorkSheetDO objects.
     */
    public WorkSheetDO[] getWorkSheetDOArray()
    throws DataObjectException, QueryException {
        WorkSheetDO[] ret = null;
        try {
            WorkSheetQuery q = new WorkSheetQuery(get_transaction());
            q.setQueryPayRate(this, "=");
            ret = q.getDOArray();
        } catch(NonUniqueQueryException e ) {
            throw new DataObjectException("INTERNAL ERROR: unexpected NonUniqueQueryException");
        } finally {
            if(null == ret) {
                ret = new WorkSheetDO[0];
            }
        }
        return ret;
    }

    /**
     * getWorkSheetDO -- Returns a single instance of WorkSheetDO that
     * references this PayRateDO through it's
     * projectmanagement.data.timewage.WorkSheetDO.PayRate attribute.
     *
     * @return A single instance of WorkSheetDO.  Will be set to 'null' if
     * no reference can be found.
     */
    public WorkSheetDO getWorkSheetDO()
        throws DataObjectException, QueryException, NonUniqueQueryException {
        
        WorkSheetQuery q = new WorkSheetQuery(get_transaction());
        q.setQueryPayRate(this, "=");
        q.requireUniqueInstance();
        return q.getNextDO();
    }

    /**
     * addWorkSheetDO -- Adds a reference from the provided projectmanagement.data.timewage.WorkSheetDO
     * to this PayRateDO
     * by assigning it's '.PayRate' attribute to this PayRateDO.
     *
     * @param projectmanagement.data.timewage.WorkSheetDO to be added to references
     * @throws SQLException
     * @throws DatabaseManagerException
     * @throws DataObjectException
     * @throws RefAssertionException
     * @throws DBRowUpdateException
     * @throws QueryException
     */
    public void addWorkSheetDO(WorkSheetDO referrer)
        throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,DBRowUpdateException, QueryException {
        addWorkSheetDO (referrer, null);
    }
    
    /**
     * addWorkSheetDO -- Adds a reference from the provided projectmanagement.data.timewage.WorkSheetDO
     * to this PayRateDO
     * by assigning it's '.PayRate' attribute to this PayRateDO.
     *
     * @param projectmanagement.data.timewage.WorkSheetDO to be added to references
     * @throws SQLException
     * @throws DatabaseManagerException
     * @throws DataObjectException
     * @throws RefAssertionException
     * @throws DBRowUpdateException
     * @throws QueryException
     */
    public void addWorkSheetDO(WorkSheetDO referrer, DBTransaction tran)
        throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,DBRowUpdateException, QueryException {
        referrer.setPayRate(this);
        referrer.save(tran);
    }
    
    /**
     * removeWorkSheetDO -- Removes a reference to this PayRateDO from
     * the provided projectmanagement.data.timewage.WorkSheetDO by deleting the
     * referencing projectmanagement.data.timewage.WorkSheetDO.
     *
     * @throws SQLException
     * @throws DatabaseManagerException
     * @throws DataObjectException
     * @throws RefAssertionException
     * @throws DBRowUpdateException
     * @throws QueryException
     */
    public void removeWorkSheetDO(WorkSheetDO referrer)
        throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,DBRowUpdateException, QueryException {
        removeWorkSheetDO (referrer, null);
    }

    /**
     * removeWorkSheetDO -- Removes a reference to this PayRateDO from
     * the provided projectmanagement.data.timewage.WorkSheetDO by deleting the
     * referencing projectmanagement.data.timewage.WorkSheetDO.
     *
     * @throws SQLException
     * @throws DatabaseManagerException
     * @throws DataObjectException
     * @throws RefAssertionException
     * @throws DBRowUpdateException
     * @throws QueryException
     */
    public void removeWorkSheetDO(WorkSheetDO referrer, DBTransaction tran)
        throws SQLException, DatabaseManagerException, DataObjectException, RefAssertionException,DBRowUpdateException, QueryException {

        PayRateDO referred = referrer.getPayRate();
        String referredHandle = referred.get_Handle();
        String mydoHandle = get_Handle();
        if(null != referredHandle && null != mydoHandle
                && referredHandle.equals(mydoHandle)) {
            referrer.delete(tran);
        } else {
            throw new DataObjectException("Object " + referrer
                + " does not refer to object "
                + this + ", cannot be removed this way.");
        }
    }


   /**
     * getWorkSheetDOArrayCount -- Returns the number of WorkSheetDO that
     * reference this PayRateDO through a
     * projectmanagement.data.timewage.WorkSheetDO.PayRate attribute.
     * @return The number of WorkSheetDO that references this object.
     */
  public int getWorkSheetDOArrayCount()
        throws DataObjectException, QueryException,
            NonUniqueQueryException, SQLException,
            DatabaseManagerException {
        WorkSheetQuery q = new WorkSheetQuery(get_transaction());
        q.setQueryPayRate(this, "=");
        return q.getCount();
  }


  // GenericDO methods
  protected void okToCommit()
        throws RefAssertionException {
    }
  protected void okToDelete()
        throws RefAssertionException {
  }


    /**
     * commit() -- This commits the modifications to the current
     * PayRateDO into the Data Store.
     * <BR>NOTE: This is an alias for save().
     *
     * @throws  SQLException
     * @throws  DatabaseManagerException
     * @throws  DataObjectException - includes naming collisions
     * @throws RefAssertionException
     * @throws DBRowUpdateException
     * @throws QueryException
     */
    public void commit()
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        commit(null);
    }

    /**
     * commit() -- This commits the modifications to the current
     * PayRateDO into the Data Store.
     *<I> Rollback</I> is a much higher level compensation than <I>Undo</I>.
     *<I> Undo</I> is handled through 'data' and 'originalData' of each
     * <i>PayRateColumn</i> and each <i>SequenceColumn</i>.<BR> For
     *   Example:<pre><CODE>
     *     w.setDescription("incorrect value");
     *     w.undo();  //---restores 'originalData' into 'data'
     *     w.setDescription("good value");
     *     w.commit();
     *     w.setDescription("incorrect 2nd value");
     *     w.undo();  //---restores to "good value" NOT "first incorrect value"
     *     w.commit();
     * </CODE></pre>
     * <I> Rollback</I> is managed by the <I>transactional</I> mechanism
     * while <I>Undo</I> is managed by each attribute's internal state.
     *<BR>NOTE: This is an alias for save().
     *
     * @param DBTransaction
     * @throws SQLException
     * @throws DatabaseManagerException
     * @throws DataObjectException - includes naming collisions
     * @throws RefAssertionException
     * @throws DBRowUpdateException
     * @throws QueryException
     */
    public void commit(DBTransaction dbt)
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
  
        if (cache.getTableConfiguration().isReadOnly()) {
            String message = "PayRateDO's cache is read-only. Therefore, DML opertions are not allowed.";
            throw new AssertionDataObjectException(message);
        }
        try {
            DBTransaction dbtlocal = dbt;
            boolean needToCommit = false;
            if (dbtlocal == null) {
                if (get_transaction() == null) {
                    dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                    dbtlocal.setDatabaseName(get_OriginDatabase());
                    needToCommit = true;
                } else {
                    dbtlocal = transaction;
                }
            } else if ((get_transaction() != null) && ! get_transaction().equals(dbt) ) {
                throw new DatabaseManagerException("DO doesn't belong this " +
                    "transaction.");
            }
            try {
                modifyDO(dbtlocal, false);
                if (needToCommit) {
                    dbtlocal.commit();
                }
            } finally {
                if (needToCommit) {
                    dbtlocal.release();
                }
            }
        } catch (DataObjectException e) {
            modifyDO(dbt, false);
    }
    }


    /**
     * save() -- This saves the modifications to the current
     * PayRateDO into the Data Store.
     * @throws SQLException
     * @throws DatabaseManagerException
     * @throws RefAssertionException
     * @throws DataObjectException - includes naming collisions
     * @throws DBRowUpdateException
     * @throws QueryException
     */
    public void save()
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        save(get_transaction(), true);
    }

    public void save(boolean references)
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        save(get_transaction(), references);
    }

    /**
     * save() -- This saves the modifications to the current
     * PayRateDO into the Data Store with the transaction
     * @throws SQLException
     * @throws DatabaseManagerException
     * @throws DataObjectException - includes naming collisions
     * @throws RefAssertionException
     * @throws DBRowUpdateException
     * @throws QueryException
     */
    public void save(DBTransaction dbt)
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        save(dbt, true);
    }

    public void save(DBTransaction dbt, boolean references)
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {

        if (cache.getTableConfiguration().isReadOnly()) {
            String message = "PayRateDO's cache is read-only. Therefore, DML opertions are not allowed.";
            throw new AssertionDataObjectException(message);
        }
        try {
            DBTransaction dbtlocal = dbt;
            boolean needToCommit = false;
            if (dbtlocal == null) {
                if (get_transaction() == null) {
                    dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                    dbtlocal.setDatabaseName(get_OriginDatabase());
                    needToCommit = true;
                } else {
                    dbtlocal = transaction;
                }
            } else if ((get_transaction() != null) && ! get_transaction().equals(dbt) ) {
                throw new DatabaseManagerException("DO doesn't belong this " +
                    "transaction.");
            }
            try {
                modifyDO(dbtlocal, false, references);
                if (needToCommit) {
                    dbtlocal.commit();
                }
            } finally {
                if (needToCommit) {
                    dbtlocal.release();
                }
            }
        } catch (DataObjectException e) {
            modifyDO(dbt, false);
        }
    }


    /**
     * delete() -- This deletes the modifications to the current
     * PayRateDO into the Data Store.
     * @throws SQLException
     * @throws DatabaseManagerException
     * @throws DataObjectException - includes naming collisions
     * @throws RefAssertionException
     * @throws DBRowUpdateException
     * @throws QueryException
     */
    public void delete()
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        delete(get_transaction(), true);
    }


    /**
     * delete() -- This deletes the modifications to the current
     * PayRateDO from database (Data Store) with the transaction
     * @throws SQLException
     * @throws DatabaseManagerException
     * @throws DataObjectException - includes naming collisions
     * @throws RefAssertionException
     * @throws DBRowUpdateException
     * @throws QueryException
     */
    public void delete(DBTransaction dbt)
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        delete(dbt, true);
    }


    /**
     * unDelete() -- This undelete the current PayRateDO into the
     * Data Store with the transaction
     * @throws SQLException
     * @throws DatabaseManagerException
     * @throws DataObjectException - includes naming collisions
     * @throws RefAssertionException
     * @throws DBRowUpdateException
     * @throws QueryException
     */
    
    public void unDelete()
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        unDelete(get_transaction());
    }

    /**
     * delete() -- This deletes the modifications to the current
     * PayRateDO into the Data Store with the transaction
     * @throws SQLException
     * @throws DatabaseManagerException
     * @throws DataObjectException - includes naming collisions
     * @throws RefAssertionException
     * @throws DBRowUpdateException
     * @throws QueryException
     */
    public void delete(DBTransaction dbt, boolean rootDO)
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        this.isRootDeleteNode = rootDO;
        if (cache.getTableConfiguration().isReadOnly()) {
            String message = "PayRateDO's cache is read-only. Therefore, DML opertions are not allowed.";
            throw new AssertionDataObjectException(message);
        }

        try {
               DBTransaction dbtlocal = dbt;
               boolean needToCommit = false;
               if (dbtlocal == null) {
                   if (get_transaction() == null) {
                       dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                       dbtlocal.setDatabaseName(get_OriginDatabase());
                       needToCommit = true;
                   } else {
                       dbtlocal = transaction;
                   }
               } else if ((get_transaction() != null) && ! get_transaction().equals(dbtlocal) ) {
                   throw new DatabaseManagerException("DO doesn't belong this " +
                       "transaction.");
               }
               try {
                   modifyDO(dbtlocal, true);
                   if (needToCommit) {
                       dbtlocal.commit();
                   }
               } finally {
                   if (needToCommit) {
                       dbtlocal.release();
                   }
               }
           }
           catch (DataObjectException e) {
               modifyDO(dbt, true);
        }
    }

    public void unDelete(DBTransaction dbt)
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException {
        if (cache.getTableConfiguration().isReadOnly()) {
            String message = "PayRateDO's cache is read-only. Therefore, DML opertions are not allowed.";
            throw new AssertionDataObjectException(message);
        }
        try {
               DBTransaction dbtlocal = dbt;
               boolean needToCommit = false;
               if (dbtlocal == null) {
                   if (get_transaction() == null) {
                       dbtlocal = DODS.getDatabaseManager().createTransaction(get_OriginDatabase());
                       dbtlocal.setDatabaseName(get_OriginDatabase());
                       needToCommit = true;
                   } else {
                       dbtlocal = transaction;
                   }
               } else if ((get_transaction() != null) && ! get_transaction().equals(dbtlocal) ) {
                   throw new DatabaseManagerException("DO didn't belong this " +
                       "transaction.");
               }
                   setDeleted(false);
                   isDeletedFromDatabase = false;
                   persistent = false;
                   try {
                       modifyDO(dbtlocal, false);
                       if (needToCommit) {
                           dbtlocal.commit();
                       }
                   } finally {
                       if (needToCommit) {
                           dbtlocal.release();
                       }
                   }
                   isDeletedFromDatabase = false;
           }
           catch (DataObjectException e) {
               persistent = true;
               setDeleted(true);
        }
    }


    // GenericDO abstract methods
    protected void okToCommitEmployee(EmployeeDO member)
        throws RefAssertionException 
    {
    }
    protected void okToDeleteEmployee(EmployeeDO member)
        throws RefAssertionException 
    {
    }
    protected void okToCommitProject(ProjectDO member)
        throws RefAssertionException 
    {
    }
    protected void okToDeleteProject(ProjectDO member)
        throws RefAssertionException 
    {
    }

    // GenericDO methods
    protected void modifyDO(DBTransaction dbt, boolean delete)
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException 
    {
        modifyDO(dbt, delete, true);
    }

    protected void modifyDO(DBTransaction dbt, boolean delete,
                            boolean references)
        throws SQLException, DatabaseManagerException,
            DataObjectException, RefAssertionException, DBRowUpdateException, QueryException 
    {
        if(delete) {
            okToDelete();
        } else {
            okToCommit();
        }

        boolean ownTransaction = false;
        try {
            if (null == dbt) {
                if (null == get_transaction()) {
                    DatabaseManager dbm = DODS.getDatabaseManager();
                    dbt = dbm.createTransaction(get_OriginDatabase());
                    dbt.setDatabaseName(get_OriginDatabase());
                    ownTransaction = true;
                } else {
                    dbt = transaction;
                }
            
        } else if ((get_transaction() != null) && ! get_transaction().equals(dbt) ) {
            throw new DatabaseManagerException("DO doesn't belong this " +
                "transaction.");
        }
            if(null == dbt) {
                throw new DatabaseManagerException("DatabaseManager.createTransaction returned null.");
        }
            if(delete) {
                _tr_(dbt).addDeletedDO(this);
                // delete dependancies
                _performCascadingDelete_getWorkSheetDOArray(dbt);
            } else if (references) {
                EmployeeDO Employee_DO = getEmployee();
                if(null == Employee_DO || equals(Employee_DO)) {
                    throw new RefAssertionException("Cannot commit PayRateDO ( "  
                                                    + toString() + " ) because " 
                                                    + "Employee is not allowed to be null.") ;
                }
                if (Employee_DO.isDirty()) {
                  boolean tmpDirty = true;
                  if( isDirty() ) {
                    markClean();
                    tmpDirty = false;
                  }
                  okToCommitEmployee(Employee_DO);
                    if (!getConfigurationAdministration().getTableConfiguration().isReadOnly()){
                        Employee_DO.save( dbt );
                        if( !tmpDirty ) {
                            markNewValue();
                        }
                    }
          }
                ProjectDO Project_DO = getProject();
                if(null == Project_DO || equals(Project_DO)) {
                    throw new RefAssertionException("Cannot commit PayRateDO ( "  
                                                    + toString() + " ) because " 
                                                    + "Project is not allowed to be null.") ;
                }
                if (Project_DO.isDirty()) {
                  boolean tmpDirty = true;
                  if( isDirty() ) {
                    markClean();
                    tmpDirty = false;
                  }
                  okToCommitProject(Project_DO);
                    if (!getConfigurationAdministration().getTableConfiguration().isReadOnly()){
                        Project_DO.save( dbt );
                        if( !tmpDirty ) {
                            markNewValue();
                        }
                    }
          }
            }
            if (delete) {
                dbt.delete(this);
                setDeleted(true);
                if (isRootDeleteNode) {
                    _tr_(dbt).resetDeletedDOs();
                }
            } else {
                if (isLoaded() || isAutoSaveCreateVirgin()) {
                    if (isPersistent()) {
                        dbt.update(this);
                    } else {
                        dbt.insert(this);
                    }
                }
            }
            if (ownTransaction) {
                dbt.commit();
            }
        } catch (SQLException sqle) {
            StringBuffer message = new StringBuffer();
            message.append("Failed to insert/update DO: ");
            message.append(sqle.getMessage());
            if (ownTransaction) {
                try {
                    dbt.rollback();
                } catch (SQLException sqle2) {
                    message.insert(0, "\n");
                    message.insert(0, sqle2.getMessage());
                    message.insert(0, "Rollback failed: ");
                }
            }
            throw (new SQLException(message.toString()));
        } finally {
            if (ownTransaction) {
                dbt.release();
            }
        }
    }

    private void changedFlags_set(boolean _value) {
        changedEmployee = _value;
        changedProject = _value;
        changedRate = _value;
        changedValidFrom = _value;
  }
  
    private void _performCascadingDelete_getWorkSheetDOArray(DBTransaction dbt)
            throws SQLException, DatabaseManagerException, DataObjectException, QueryException, RefAssertionException
    {

        if (Common.getDodsConfProperty("DeleteCascade", DODS.getDatabaseManager().getType(get_OriginDatabase())) != null &&
            !Common.getDodsConfProperty("DeleteCascade", DODS.getDatabaseManager().getType(get_OriginDatabase())).equalsIgnoreCase("true")) {

        WorkSheetDO[] workSheets = getWorkSheetDOArray();
        for (int i = 0 ; i < workSheets.length ; i++) {
                if (!_tr_(dbt).getDeletedDOs().contains(get_logicalDBName() + "." + "PayRates" + "." + workSheets[i].get_Handle())
                    && !workSheets[i].isDeleted()) {
                    workSheets[i].delete(dbt, false);
                }
        }
    } else {
            WorkSheetDO[] workSheets = getWorkSheetDOArray();
            for (int i = 0 ; i < workSheets.length ; i++) {
                workSheets[i].setDeleted(true);
                dbt.delete(workSheets[i]);
            }
        }
    }

}
