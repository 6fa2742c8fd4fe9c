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
import java.sql.Time;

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

/**
 WorkSheet data object.
*/

public class WorkSheetDO
      extends GenericDO
      implements WorkSheetDOI, Serializable
{

    // DODS Support
    public static final String tableName = "WorkSheets";

    /**
     * Table handle that PrimaryKey and the six column constants are bound to; it is created before
     * them because static fields and blocks initialize in textual order.
     */
    public static final RDBTable table = new RDBTable(tableName);
    /**
     * Set only by the static initializer from the OrderedResultSet driver property: null for
     * "oldStyle" or when the property is absent, TRUE for "withPrefix", FALSE for "noPrefix".
     * ceInternal(ResultSet, DBTransaction) builds through the ObjectId constructor plus
     * initFromResultSet when it is non-null, and through the ResultSet constructor when it is
     * null.
     */
    private static Boolean useOrderedWithTable = null;
    /**
     * Read from the UseBinaryStreamForLongvarchar driver property in the static initializer;
     * "true" and "false" are matched case-insensitively, and any other value is logged and leaves
     * false.
     */
    private static boolean useBinaryStreamForLongvarchar = false;
    /**
     * Column list text built by initColumnsNameString from the OrderedResultSet setting; it stays
     * null when that setting has an unrecognised value.
     */
    static String columnsNameString=null;
    /**
     * Stored by delete(dbt, rootDO); modifyDO clears the transaction's list of deleted objects
     * after a delete only when this is true.
     */
    private boolean isRootDeleteNode = true;

    /**
     * Class-wide memo of the table's object identity type, with -1 meaning not read yet;
     * objectIdentityType() fills it on first use and getInsertStatement branches on the values 1
     * and 2.
     */
    private static int objectIdentityType =
              -1;
    /**
     * Set by the static initializer when the cache reports a non-negative asynchronous load
     * priority; refreshCache and enableCaching clear it after a fill.
     */
    private static boolean asynchCacheLoadNeeded = false;
    /**
     * Starts true and is cleared by calculateCacheParameters once the table's row count reaches
     * the simple-cache row limit; that same step sets the maximum size of cache administration 1
     * to 0.
     */
    private static boolean simpleCacheUsed = true;

    // Primary Key:
    
    public static final RDBColumn PrimaryKey =
          new RDBColumn(table, get_primaryKeyName());

    /**
     * Writable copy of originalData, null until checkLoad(true) duplicates it; get_Data prefers
     * it, so getters see uncommitted values, and syncStructs promotes it to originalData after a
     * successful insert or update.
     */
    private WorkSheetDataStruct data = null;

    // Transaction to be used for lazy loading:
    
    private DBTransaction transaction = null;

    // Statistics and Cache:

    protected final static boolean notUsingOId = false;
    /**
     * Snapshot of the cache's statistics, replaced on every get_statistics call; ceInternal and
     * the statement builders increment its counters.
     */
    protected static Statistics statistics;
    /**
     * One cache shared by every instance and by the static helpers; it is also cast to
     * ConfigurationAdministration and QueryCache, so the chosen implementation has to support
     * those types or the casts throw ClassCastException.
     */
    protected static DataStructCache cache;
    /**
     * Computed by refreshCache and enableCaching from the full-cache count limit. When the cache
     * is full and this is true, addToCache rejects empty structs, a lookup miss is logged in
     * detail, and ceInternal loads data at once instead of counting a lazy load.
     */
    protected static boolean isFullCacheNeeded =
          false;
    /**
     * Set by disableCaching; enableCaching does its work only while this is true.
     */
    private static boolean isDisabledCaching =
          false;
    /**
     * Logical database name, read and written under the class lock; null makes get_logicalDBName
     * fall back to the database manager's default database.
     */
    private static String logicalDbName = null;
    /**
     * Driver dependency object of the default logical database, read in the static initializer.
     */
    static DriverDependencies tweak;

    /**
     * String form of this object's id, set by set_OId; equals, hashCode and hasMatchingHandle
     * compare it, and cache keys end with it.
     */
    private String __the_handle;

    /**
     * Logical delete flag, kept apart from isDeletedFromDatabase, which records that a delete
     * statement was built.
     */
    protected boolean deleted;

    /**
     * Reads the database name stored in the current struct; the constructors set it from the
     * transaction's database name, or from the logical name when there is no transaction or it has
     * no name.
     */
    public String get_OriginDatabase()
    {
        return get_DataStruct().get_Database();
    }

    /**
     * Fixed table name; get_CacheHandle builds keys of the form database.WorkSheets.handle with
     * it.
     */
    public String getTableName()
    {
        return "WorkSheets";
    }
    
    public DBTransaction get_transaction()
    {
        return this.transaction;
    }
    
    /**
     * Binds a transaction only once: it returns true when nothing was bound yet or when the bound
     * transaction equals trans, and false with the existing binding kept otherwise. The
     * constructors ignore the result.
     */
    protected boolean setTransaction(DBTransaction trans)
    {
        boolean isOK = false;
        if (get_transaction() == null)
        {
            this.transaction = trans;
            isOK = true;
        }
        else
        {
            if ( get_transaction().equals(trans)  )
            {
                isOK = true;
            }
        }
        return isOK;
    }

    /**
     * Reads the read-only setting from the table configuration held by the shared cache.
     */
    public boolean isReadOnly()
    {
        return getConfigurationAdministration().
              getTableConfiguration().isReadOnly();
    }

    /**
     * Reads the identity type from the table configuration on the first call and serves the static
     * memo afterwards, so a configuration change after that first call is not picked up by any
     * instance.
     */
    public int objectIdentityType()
    {
        if (WorkSheetDO.objectIdentityType ==
              -1)
        {
            WorkSheetDO.objectIdentityType =
                  getConfigurationAdministration().
                  getTableConfiguration().getObjectIdentityType();
        }
        return WorkSheetDO.objectIdentityType;
    }

    /**
     * Casts, so an argument that is not a WorkSheetDataStruct throws ClassCastException.
     */
    public void set_Data(Object data)
    {
        this.data = (WorkSheetDataStruct) data;
    }

    public void originalData_set(Object value)
    {
        this.originalData =
              (WorkSheetDataStruct) value;
    }

    /**
     * Returns the pending copy when one exists and the committed values otherwise; it is null
     * after reload() or dumpData() until loading rebuilds a struct.
     */
    public Object get_Data()
    {
        return null != data ?
              this.data
              :
              originalData;
    }

    public WorkSheetDataStruct getDataStruct()
    {
        return get_DataStruct();
    }

    /**
     * Typed view of get_Data; callers such as get_OId and checkLoad dereference it and rely on a
     * struct being present.
     */
    public WorkSheetDataStruct get_DataStruct()
    {
        return (WorkSheetDataStruct)
              get_Data();
    }

    public Object originalData_get()
    {
        return this.originalData;
    }

    /**
     * Ensures values are present, loading them when there is no originalData or the current struct
     * is empty, and wraps any load failure in a DataObjectException that names the id. Getters
     * pass false; setters pass true, which also refuses an object whose delete statement has
     * already been built and creates the writable duplicate the first time.
     */
    private void checkLoad(boolean duplicateToo)
          throws DataObjectException
    {
        if (null == originalData ||
              get_DataStruct().isEmpty())
        {
            try
            {
                loadData();
            }
            catch (Exception e)
            {
                throw new DataObjectException
                      ("Unable to load data for WorkSheetDO "
                      + "id=" + get_OId() +
                      ", error = ", e);
            }
        }
        // Only the setter path needs a writable struct, so the deleted check and the duplication
        // are skipped for reads.
        if (duplicateToo)
        {
            if (this.isDeletedFromDatabase)
            {
                throw new DataObjectException("Object "
                      + this.get_OId() +
                      " is deleted");
            }
            // Duplicates once per change cycle; the duplicate is made writable while originalData
            // stays as loaded, which lets undo restore it and keeps the shared cache's read-only
            // struct untouched.
            if (null == data)
            {
                data = (
                      (WorkSheetDataStruct)
                      originalData).duplicate();
                data.readOnly = false;
            }
        }
    }

    /**
     * View constructor with no transaction and no database set; the createCopy factories use it
     * and then attach an existing struct.
     */
    protected WorkSheetDO(boolean is_view)
          throws ObjectIdException,
          DatabaseManagerException
    {
        super(is_view);
        // With transaction checking enabled in the database configuration, creating an object
        // without a transaction is logged at level 4 with a stack trace; for a view the message
        // leaves out database, handle and version.
        if (isTransactionCheck())
        {
           printMsg(4,
                  "DO without transaction context is created :"+
                  ( (is_view) ? ""  :
                  (" Database: "+get_OriginDatabase()+
                  " WorkSheetDO class"+
                  ", oid: "+
                  get_Handle()+ ", version: "+
                  get_Version()) )+" \n" );
           new Throwable().
           printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
    }

    /**
     * View constructor bound to a transaction: it records the transaction's database on the struct
     * and registers the object in that transaction's cache.
     */
    protected WorkSheetDO(
          boolean is_view,
          DBTransaction dbTrans)
          throws ObjectIdException,
          DatabaseManagerException
    {
        super(is_view);
        setTransaction(dbTrans);
        // The transaction's database name wins; the class's logical database name is the fallback
        // when there is no transaction or it returns no name.
        String originDatabase = null;
        if (dbTrans != null)
        {
            originDatabase =
                  dbTrans.getDatabaseName();
        }
        if (originDatabase == null)
        {
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(
              originDatabase);
        super.addToTransactionCache(this, dbTrans);
    }

    /**
     * New-object constructor without a transaction; it tags the struct with the logical database
     * name and logs its creation with a stack trace when transaction checking is configured.
     */
    protected WorkSheetDO()
          throws ObjectIdException,
          DatabaseManagerException
    {
        super(false);
        get_DataStruct().set_Database(
              get_logicalDBName());

        if (isTransactionCheck())
        {
           printMsg(4,
                  "DO without transaction context is created :"+
                  " Database: "+this.get_OriginDatabase()+
                  " WorkSheetDO class"+
                  ", oid: "+
                  this.get_Handle()+ ", version: "+
                  this.get_Version() +" \n" );
           new Throwable().
           printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }

        // An immediate save of a new object happens only when autosave is allowed, the database
        // enables autosave on creation, and a transaction is bound.
        if (this.autoSaveAllowed &&
              isAutoSaveCreateVirgin())
        {
            if (null != this.transaction)
            {
                try
                {
                    this.save(
                          this.transaction, false);
                }
                catch (Exception ex)
                {
                    printMsg(7,
                          "Failed to AutoSave virgin DO: "
                          + get_OriginDatabase() +
                          " WorkSheetDO class" +
                          "\n");
                }
            }
        }
    }

    /**
     * New-object constructor bound to a transaction: it sets the origin database, registers in the
     * transaction cache, and may save the empty object at once.
     */
    protected WorkSheetDO(DBTransaction dbTrans) throws
          ObjectIdException,
          DatabaseManagerException
    {
        super(false);
        setTransaction(dbTrans);
        String originDatabase = null;
        if (dbTrans != null)
        {
            originDatabase =
                  dbTrans.getDatabaseName();
        }
        if (originDatabase == null)
        {
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(
              originDatabase);
        super.addToTransactionCache(this, dbTrans);

        // When autosave is allowed, the database enables autosave on creation and a transaction is
        // bound, the new row is saved right away without cascading to references; a failure is
        // only logged at level 7, so the constructor still returns the object.
        if (this.autoSaveAllowed &&
              isAutoSaveCreateVirgin())
        {
            if (null != this.transaction)
            {
                try
                {
                    this.save(
                          this.transaction, false);
                }
                catch (Exception ex)
                {
                    printMsg(7,
                          "Failed to AutoSave virgin DO: "
                          + get_OriginDatabase() +
                          " WorkSheetDO class" +
                          "\n");
                }
            }
        }
    }

    // returns true if this DO is loded
    public boolean isLoaded()
    {
        // Loaded means committed values exist and the current struct is not empty; toString and
        // writeXMLProperties print full data only in that state.
        return (null != originalData) && ( !(get_DataStruct().isEmpty()) );
    }

    /**
     * Reads this object's row by id through a unique WorkSheetQuery in the object's own
     * transaction and adopts the resulting object's structs. It returns without querying when
     * there is no id or the object is not persistent. A missing row gives a DataObjectException,
     * and more than one row gives an ObjectIdException.
     */
    public void loadData()
          throws SQLException,
          ObjectIdException,
          DataObjectException
    {
        // after reload() both structs are gone: a fresh one takes the handle's OId
        if (null == get_DataStruct())
        {
            set_OId(new ObjectId(__the_handle));
        }
        if (null == originalData &&
              !(get_DataStruct().isEmpty()))
        {
            originalData = new
                  WorkSheetDataStruct();
        }
        // A new object that was never saved has no row yet, so both checks below end the load
        // quietly.
        ObjectId id = get_OId();
        if (null == id)
        {
            return;
        }
        if (!isPersistent())
        {
            return;
        }
        // The query runs in this object's transaction, so objects already held in that
        // transaction's cache take part.
        WorkSheetQuery query =
              new WorkSheetQuery(this.get_transaction() );
        query.setQueryOId(id);
        query.requireUniqueInstance();
        try
        {
            query.setLoadData(true);
            WorkSheetDO obj =
                  query.getNextDO();

            if (null == obj)
            {
                throw new DataObjectException(
                      "WorkSheetDO DO not found "
                      + "for id=" + id);
            }

            // Takes over the found object's originalData and data by reference, so both objects
            // share the same structs afterwards.
            makeIdentical(obj);
            return;

        }
        catch (NonUniqueQueryException e)
        {
            throw new ObjectIdException
                  ("Duplicate ObjectId");
        }
    }

    /**
     * Constructor for an existing id without a transaction; the struct is tagged with the logical
     * database name and creation is logged when transaction checking is on.
     */
    protected WorkSheetDO(
          ObjectId id) throws
          SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        // Use the ObjectId passed in.
        super(id);
        get_DataStruct().set_Database(
              get_logicalDBName());

        if (isTransactionCheck())
        {
           printMsg(4,
                  "DO without transaction context is created :"+
                  " Database: "+get_OriginDatabase()+
                  " WorkSheetDO class"+
                  ", oid: "+
                  get_Handle()+ ", version: "+
                   get_Version() +" \n" );
           new Throwable().
           printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }
    }

    /**
     * Constructor for an existing id inside a transaction; the database comes from the transaction
     * when available, and the object is registered in the transaction cache under that id.
     */
    protected WorkSheetDO(
          ObjectId id,
          DBTransaction dbTrans) throws
          SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        // Use the ObjectId passed in.
        super(id);
        setTransaction(dbTrans);
        String originDatabase = null;
        if (dbTrans != null)
        {
            originDatabase =
                  dbTrans.getDatabaseName();
        }
        if (originDatabase == null)
        {
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(
              originDatabase);
        super.addToTransactionCache(this, dbTrans);
    }

    /**
     * Refreshes the static statistics field from the cache on each call and returns it.
     */
    public static Statistics get_statistics()
    {
        statistics = cache.
              getStatistics();
        return statistics;
    }

    public static void refreshStatistics()
    {
        cache.refreshStatistics();
    }

    public static String[]
          getUsedLogicalDatabases()
    {
        return get_UsedLogicalDatabases();
    }

    /**
     * One-element array holding the current logical database name.
     */
    public static String[]
          get_UsedLogicalDatabases()
    {
        String logicalDbNames[] =
        { get_logicalDBName() };

        return logicalDbNames;
    }

    // Read the cache configuration parameters
    public static void
          readCacheConfiguration
          (String database)
          throws CacheObjectException
    {
        // A cache marked disabled in its configuration refuses to read settings at all.
        if ( getConfigurationAdministration().
                    isDisabled())
        {
            throw new CacheObjectException
                  ("Caching is disabled");
        }
        Config
              tableConfig = null;
        Config
              cacheConfig = null;
        // Looks up the section DB.<database>.WorkSheets; when the lookup fails it is logged at
        // level 7 and null is passed on, which the cache receives as having no table section.
        try
        {
            tableConfig = (Config)
                  DODS.getDatabaseManager().
                  getConfig().getSection(
                  "DB." + database + ".WorkSheets");
        }
        catch (Exception ex)
        {
           printMsg(7,
                  " WorkSheetDO class" +
                  "\n : Using default configuration for "
                  + "'WorkSheets' table");
        }
        // Same lookup for the DB.<database>.WorkSheets.cache section, with the same null fallback.
        try
        {
            cacheConfig = (Config)
                  DODS.getDatabaseManager().
                  getConfig().getSection(
                  "DB." + database + ".WorkSheets.cache");
        }
        catch (Exception e)
        {
           printMsg(7,
                  " WorkSheetDO class" +
                  "\n : Using default cache configuration for "
                  + "'WorkSheets' table");
        }
        cache.readConfiguration(tableConfig,
              cacheConfig, database);
    }

    public static boolean
          isAsynchCacheLoadNeeded()
    {
        return asynchCacheLoadNeeded;
    }

    public static int
          getAsynchLoadPriority()
    {
        return cache.
              getAsynchLoadPriority();
    }

    public static boolean
          isSimpleCacheUsed()
    {
        return simpleCacheUsed;
    }

    public static String
          getCacheDodsTableName()
    {
        return tableName;
    }

    /**
     * The cache object doubles as the configuration view; an implementation that does not
     * implement ConfigurationAdministration throws ClassCastException here.
     */
    public static ConfigurationAdministration
          getConfigurationAdministration()
    {
        return (ConfigurationAdministration)
              cache;
    }

    // Refresh the WorkSheetDO cache
    public static void refreshCache()
          throws
          SQLException,
          DatabaseManagerException,
          ObjectIdException,
          DataObjectException
    {

        // Refreshes cache administration 0 before the sizes are read, so the fill below uses its
        // current limits.
        getConfigurationAdministration().
              getCacheAdministration(0).
              refresh();

        // The initial query text comes from cache configuration; null skips the fill, "*" selects
        // the whole table, and any other text is added as a WHERE condition.
        String
              querySnt = cache.
              getInitialQueryCache();
        int maxSize =
              cache.
              getCacheAdministration(0).
              getMaxCacheSize();

        int
              queryTimeoutCacheInit =
              cache.
              getQueryTimeoutCacheInit();
        int
              queryTimeLimitCacheInit =
              cache.
              getQueryTimeLimitCacheInit();
        int
              maxExecuteTimeCacheInit =
              cache.
              getMaxExecuteTimeCacheInit();

        // A maximum size of 0 turns off the data-struct cache, so no filling happens and only the
        // statistics are refreshed at the end.
        if (maxSize !=
              0)
        {
            // nonzer0, go on
            // compute the fill flag - is is a fully filled cache ?
            cache.checkFull();

            // For a full cache, the full-cache count limit decides isFullCacheNeeded: 0 means
            // false, a positive limit counts the table's rows, and a negative limit means true.
            // For example, a limit of 1000 with 400 rows gives true, and with 1500 rows gives
            // false.
            if (cache.isFull())
            {
                if ( cache.getTableConfiguration().
                            getFullCacheCountLimit()
                            ==
                            0)
                {
                    // cache is full,
                    // and full cache is
                    // not
                    // allowed
                    isFullCacheNeeded =
                          false;
                }
                else if (
                      cache.getTableConfiguration().
                      getFullCacheCountLimit()
                      >
                      0)
                {
                    // if the query count is
                    // less
                    // than limit, do the
                    // full cache refresh
                    int    numOfRows = 0;
                    
                    // Counting runs in a short-lived transaction whose transaction cache is
                    // emptied first and which is released in the finally block, even when the
                    // count throws.
                    DBTransaction tmpTransaction =
                           DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                    _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                    WorkSheetQuery
                          query = new
                          WorkSheetQuery(tmpTransaction);
                    // Only positive timeout and time-limit settings are passed on; zero or
                    // negative values leave the query's own defaults.
                    if (queryTimeoutCacheInit
                          > 0)
                    {
                        query.set_QueryTimeout
                              (
                              queryTimeoutCacheInit);
                    }
                    if ( queryTimeLimitCacheInit
                                > 0)
                    {
                        query.setQueryTimeLimit
                              (
                              queryTimeLimitCacheInit);
                    }
                    if ( maxExecuteTimeCacheInit
                                > 0)
                    {
                        query.setMaxExecuteTime
                              (
                              maxExecuteTimeCacheInit);
                    }
                    try
                    {
                        numOfRows =
                              query.
                              getCount();
                    }
                    catch (NonUniqueQueryException ex)
                    {
                        throw new ObjectIdException(
                              "Duplicate ObjectId");
                    }
                    finally
                    {
                        tmpTransaction.release();
                    }
                    if (numOfRows
                          <
                          cache.
                          getTableConfiguration().
                          getFullCacheCountLimit())
                    {
                        isFullCacheNeeded =
                              true;
                    }
                    else
                    {
                        isFullCacheNeeded =
                              false;
                    }
                }
                else
                {
                    // all other cases fill
                    // the complete db
                    isFullCacheNeeded =
                          true;
                }
            }

            // otherwise, go and fill the cache
            if (querySnt != null)
            {
                // The fill uses its own temporary transaction with an emptied transaction cache,
                // released in the finally block below.
                DBTransaction tmpTransaction =
                           DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                // have the query, then select
                // the subset from database
                WorkSheetQuery
                      query = new
                      WorkSheetQuery(tmpTransaction);
                if (queryTimeoutCacheInit
                      > 0)
                {
                    query.set_QueryTimeout
                          (
                          queryTimeoutCacheInit);
                }
                if ( queryTimeLimitCacheInit
                            > 0)
                {
                    query.setQueryTimeLimit
                          (
                          queryTimeLimitCacheInit);
                }
                if ( maxExecuteTimeCacheInit
                            > 0)
                {
                    query.setMaxExecuteTime
                          (
                          maxExecuteTimeCacheInit);
                }
                query.hitDatabase();
                int
                      initMaxSize =
                      0;
                // A positive initial data-struct size caps the fill. For example, maxSize 500 with
                // initial size 100 fills at most 100 rows and forces isFullCacheNeeded false;
                // maxSize -1 with initial size 100 also caps at 100; an initial size of 0 leaves
                // maxSize as is.
                if ( cache.
                            getInitialDSCacheSize()
                            > 0)
                {
                    initMaxSize =
                          cache.
                          getInitialDSCacheSize();
                }

                if (initMaxSize >
                      0 &&
                      (initMaxSize <
                      maxSize ||
                      maxSize < 0))
                {

                    // set "full" param
                    // to false
                    isFullCacheNeeded =
                          false;
                    maxSize =
                          initMaxSize;
                }
                // A negative maxSize sets no row limit, so the whole selection is read.
                if (maxSize > 0)
                {
                    // maxSize was set by
                    // cacheAccess or cacheInit, respective.
                    try
                    {
                        query.setMaxRows(
                              maxSize);
                    }
                    catch (NonUniqueQueryException nuEx)
                    {
                        // A NonUniqueQueryException from setting the row limit is only printed,
                        // and the fill goes on without a limit.
                        System.err.
                              println("NonUniqueQueryException in refreshCache() method : too many rows were      found.");
                    }
                }
                // The configured text is handed to the query builder as a raw WHERE condition
                // unless it is the "*" marker.
                if (!querySnt.equals("*"))
                {
                    QueryBuilder
                          builder = query.getQueryBuilder();

                    builder.addWhere(querySnt);
                }
                try
                {
                    // Fetch size is applied only when configured positive; cursor type and
                    // concurrency come from the table configuration's settings for initial cache
                    // loads.
                    if ( cache.
                                getInitialCacheFetchSize()
                                > 0)
                    {
                        query.set_FetchSize(
                              cache.
                              getInitialCacheFetchSize());
                    }
                    query.set_CursorType(
                          cache.
                          getTableConfiguration().
                          getInitCachesResultSetType(),
                          cache.
                          getTableConfiguration().
                          getInitCachesResultSetConcurrency());
                    // The fill runs through a single getNextDO call; the returned object is not
                    // kept.
                    query.setLoadData(true);
                    query.
                          getNextDO();
                }
                catch (NonUniqueQueryException ex)
                {
                    throw new ObjectIdException(
                          "Duplicate ObjectId");
                }
                finally
                {
                    tmpTransaction.release();
                }

            }
        }
        // Statistics are refreshed and the pending asynchronous-load mark is cleared whether or
        // not a fill ran.
        cache.refreshStatistics();
        asynchCacheLoadNeeded = false;
    }


    // Disable caching of objects
    public static void disableCaching()
          throws
          SQLException,
          DatabaseManagerException,
          ObjectIdException,
          DataObjectException
    {
        // Records the disabled state first so enableCaching knows to restore and refill, then
        // disables cache administration 0.
        isDisabledCaching =
              true;
        getConfigurationAdministration().
              getCacheAdministration(0).disable();
    }


    // Enable caching of objects
    public static void enableCaching()
          throws SQLException,
          DatabaseManagerException,
          ObjectIdException,
          DataObjectException
    {
        // Does nothing unless disableCaching ran before. Otherwise it re-enables administration 0
        // and repeats refreshCache's full-need decision and initial fill, except that it does not
        // call checkFull or refresh the administration first, and it does not refresh statistics.
        if (isDisabledCaching)
        {
            getConfigurationAdministration().
                  getCacheAdministration(0).enable();

            int maxSize =
                  cache.
                  getCacheAdministration(0).
                  getMaxCacheSize();
            int
                  queryTimeoutCacheInit =
                  cache.
                  getQueryTimeoutCacheInit();
            int
                  queryTimeLimitCacheInit =
                  cache.
                  getQueryTimeLimitCacheInit();
            int
                  maxExecuteTimeCacheInit =
                  cache.
                  getMaxExecuteTimeCacheInit();
            // A maximum size of 0 means the data-struct cache stays off, so only the
            // asynchronous-load mark is cleared below.
            if (maxSize != 0)
            {
                // nonzer0, go on
                // compute the fill flag - is is a fully filled cache ?

                if (cache.isFull())
                {
                    if ( cache.getTableConfiguration().
                                getFullCacheCountLimit()
                                ==
                                0)
                    {
                        // cache is full,
                        // and full cache is
                        // not
                        // allowed
                        isFullCacheNeeded =
                              false;
                    }
                    else if (
                          cache.getTableConfiguration().
                          getFullCacheCountLimit()
                          >
                          0)
                    {
                        // if the query count is
                        // less
                        // than limit, do the
                        // full cache refresh
                        int
                              numOfRows =
                              0;

                        
                        // Row counting runs in a temporary transaction with an emptied transaction
                        // cache, released in the finally block; counting uses the same
                        // positive-only timeouts as the fill.
                        DBTransaction tmpTransaction =
                           DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                        _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                        WorkSheetQuery
                              query = new
                              WorkSheetQuery(tmpTransaction);
                        if (queryTimeoutCacheInit
                              > 0)
                        {
                            query.
                                  set_QueryTimeout(
                                  queryTimeoutCacheInit);
                        }
                        if ( queryTimeLimitCacheInit
                                    > 0)
                        {
                            query.setQueryTimeLimit(
                                  queryTimeLimitCacheInit);
                        }
                        if ( maxExecuteTimeCacheInit
                                    > 0)
                        {
                            query.setMaxExecuteTime(
                                  maxExecuteTimeCacheInit);
                        }
                        try
                        {
                            numOfRows =
                                  query.
                                  getCount();
                        }
                        catch (NonUniqueQueryException ex)
                        {
                            throw new ObjectIdException(
                                  "Duplicate ObjectId");
                        }
                        finally
                        {
                            tmpTransaction.release();
                        }
                        if (numOfRows
                              <
                              cache.
                              getTableConfiguration().
                              getFullCacheCountLimit())
                        {
                            isFullCacheNeeded =
                                  true;
                        }
                        else
                        {
                            isFullCacheNeeded =
                                  false;
                        }
                    }
                    else
                    {
                        // all other cases fill
                        // the complete db
                        isFullCacheNeeded =
                              true;
                    }
                }

                // else go on with the query
                String
                      querySnt = cache.
                      getInitialQueryCache();
                if (querySnt != null)
                {
                    // Initial fill from the configured query text, with the same cap, WHERE
                    // handling, fetch size and cursor settings as in refreshCache.
                    DBTransaction tmpTransaction =
                           DODS.getDatabaseManager().createTransaction(get_logicalDBName());
                    _tr_(tmpTransaction).getTransactionCache().getCacheContent().clear();
                    // have the query, then select
                    // the subset from database
                    WorkSheetQuery
                          query = new
                          WorkSheetQuery(tmpTransaction);
                    if (queryTimeoutCacheInit
                          > 0)
                    {
                        query.
                              set_QueryTimeout(
                              queryTimeoutCacheInit);
                    }
                    if ( queryTimeLimitCacheInit
                                > 0)
                    {
                        query.setQueryTimeLimit(
                              queryTimeLimitCacheInit);
                    }
                    if ( maxExecuteTimeCacheInit
                                > 0)
                    {
                        query.setMaxExecuteTime(
                              maxExecuteTimeCacheInit);
                    }
                    query.hitDatabase();
                    int
                          initMaxSize =
                          0;
                    if ( cache.
                                getInitialDSCacheSize()
                                > 0)
                    {
                        initMaxSize =
                              cache.
                              getInitialDSCacheSize();
                    }
                    // Example: maxSize 500 and initial size 100 cap the refill at 100 rows and set
                    // isFullCacheNeeded false.
                    if (initMaxSize >
                          0 &&
                          (initMaxSize <
                          maxSize ||
                          maxSize < 0))
                    {
                        // set "full" param
                        // to false
                        isFullCacheNeeded =
                              false;
                        maxSize =
                              initMaxSize;
                    }
                    if (maxSize > 0)
                    {
                        // maxSize was set by
                        // cacheAccess or cacheInit, respective.
                        try
                        {
                            query.setMaxRows(
                                  maxSize);
                        }
                        catch (
                              NonUniqueQueryException
                              nuEx)
                        {
                            System.out.println(
                                  "NonUniqueQueryException in enableCache() "
                                  +
                                  "method : too many rows were found.");
                        }
                    }
                    if (!querySnt.equals("*"))
                    {
                        QueryBuilder
                              builder = query.getQueryBuilder();

                        builder.addWhere(querySnt);
                    }
                    try
                    {
                        if ( cache.
                                    getInitialCacheFetchSize()
                                    > 0)
                        {
                            query.set_FetchSize(
                                  cache.
                                  getInitialCacheFetchSize());
                        }
                        query.set_CursorType(
                              cache.
                              getTableConfiguration().
                              getInitCachesResultSetType(),
                              cache.
                              getTableConfiguration().
                              getInitCachesResultSetConcurrency());
                        query.setLoadData(true);
                        query.
                              getNextDO();
                    }
                    catch (NonUniqueQueryException ex)
                    {
                        throw new ObjectIdException(
                              "Duplicate ObjectId");
                    }
                    finally
                    {
                        tmpTransaction.release();
                    }

                }
            }

            // Cleared only on the path where caching was disabled before.
            asynchCacheLoadNeeded =
                  false;
        }
    }

    // Add a WorkSheetDataStruct containing database values to the cache.
    public static synchronized void addToCache(
          WorkSheetDataStruct newDS)
    {
        // An empty struct may not enter a cache that is full and must stay full, and a struct not
        // marked read-only may not enter at all; both cases log at level 3 and throw an Error
        // rather than an exception, so callers' exception handlers do not catch them.
        if (newDS.isEmpty() &&
              cache.isFull() &&
              isFullCacheNeeded)
        {
            Error
                  err =
                  new Error(
                  "empty DS");
            DODS.getLogChannel().write(
                  3,
                  newDS.toString(), err);
            throw err;
        }
        if (!newDS.readOnly)
        {
            Error
                  err =
                  new Error(
                  "not read only goes to Hollywood");
            DODS.getLogChannel().write(
                  3,
                  newDS.toString(), err);
            throw err;
        }
        // The struct itself is handed to the cache, so it must not be modified afterwards;
        // syncStructs marks it read-only before calling this.
        cache.addDataStruct(
              newDS);
    }

    /**
     * Caches the committed values; initFromResultSet reaches this through syncStructs(false).
     */
    public void addToCache()
    {
        addToCache((WorkSheetDataStruct)
              originalData_get());
    }
    // Update a WorkSheetDataStruct within the cache.
    public static synchronized WorkSheetDataStruct updateCache(
          WorkSheetDataStruct updDS)
    {
        // The cache may return the struct it keeps for this key; when it returns null, the
        // argument itself is returned.
        WorkSheetDataStruct
              ret = (WorkSheetDataStruct)
              cache.
              updateDataStruct(updDS);
        if (ret == null)
            ret = updDS;
        return ret;
    }

    /**
     * Pushes the committed values to the cache after a successful insert or update, through
     * syncStructs(true).
     */
    public void updateCache()
    {
        updateCache(
              (WorkSheetDataStruct)
              originalData_get());
    }

    // Delete a WorkSheetDataStruct within the cache.
    public static synchronized WorkSheetDataStruct deleteFromCache(
          WorkSheetDataStruct
          data)
    {
        // Removes the struct from the cache and returns the same argument.
        cache.deleteDataStruct(
              data);
        return data;
    }

    /**
     * Removes by key without needing a struct. Example: database "pm" and handle "42" give the key
     * "pm.WorkSheets.42", the same format ceInternal builds.
     */
    public static synchronized void removeFromCache(String dbName,
          String handle)
    {
        String
              cacheHandle =
              dbName + "." +
              "WorkSheets" +
              "." + handle;
        cache.removeDataStruct(
              cacheHandle);
    }

    /**
     * Called after a successful delete so the cache stops serving the removed row.
     */
    public void deleteFromCache()
    {
        deleteFromCache(
              (WorkSheetDataStruct)
              originalData_get());
    }

    // Remove a WorkSheetDataStruct from within the cache.
    public static synchronized WorkSheetDataStruct removeFromCache(
          WorkSheetDataStruct data)
    {
        return (WorkSheetDataStruct)
              cache.removeDataStruct(data);
    }


    /**
     * A non-persistent object was never cached, so only persistent ones are removed.
     */
    public void evict()
    {
        if (isPersistent())
            removeFromCache(
                  (WorkSheetDataStruct)
                  originalData_get());
    }

    public static void evict(
          WorkSheetDataStruct[] dataStructs)
    {
        // Removes each struct in turn, in array order.
        for (int i = 0;
              i < dataStructs.length;
              i++)
            removeFromCache(
                  dataStructs[i]);
    }

    public static void evict(String dbName, String[]
          handles)
    {
        // A null handle array is ignored; each handle is removed under the given database name.
        if (handles != null)
        {
            for (int i = 0;
                  i<handles.length;i++)
                removeFromCache(dbName,
                      handles[i]);
        }
    }

    // calculating cache parameters - sync fill and query cache
    private static void
          calculateCacheParameters
          ()
          throws SQLException,
          DatabaseManagerException,
          ObjectIdException,
          DataObjectException
    {
        // Runs only when the synchronous-load or simple-cache row limit is positive, and then
        // counts the table's rows in a temporary transaction released in the finally block.
        int
              numOfRows =
              0;
        int
              synchLoadRowCountLimit =
              cache.
              getSynchLoadRowCountLimit();
        int
              simpleCacheRowCountLimit =
              cache.
              getSimpleCacheRowCountLimit();

        if (synchLoadRowCountLimit >
              0 ||
              simpleCacheRowCountLimit >
              0)
        {
              DBTransaction tmpTransaction =
                      DODS.getDatabaseManager().createTransaction(get_logicalDBName());
              WorkSheetQuery
                      query = new
                      WorkSheetQuery(tmpTransaction);
            try
            {
                numOfRows = query.
                      getCount();
            }
            catch (
                  NonUniqueQueryException
                  ex)
            {
                throw new ObjectIdException(
                      "Duplicate ObjectId");
            }
            finally
            {
                tmpTransaction.release();
            }

            // calculate the load
            // priority
            if (synchLoadRowCountLimit >
                  0 &&
                  numOfRows >=
                  synchLoadRowCountLimit &&
                  getAsynchLoadPriority()
                  < 0)
            {
                cache = (DataStructCache)
                      UpdateConfigurationAdministration.
                      setAsynchLoadPriority(
                      cache,
                      numOfRows);
            }

            // A table at or above the simple-cache limit drops the simple cache: the flag is
            // cleared and the maximum size of administration 1 is set to 0.
            if (simpleCacheRowCountLimit >
                  0 &&
                  numOfRows >=
                  simpleCacheRowCountLimit)
            {
                // if the table
                // is too big
                simpleCacheUsed =
                      false;

                CacheAdministration
                      simpleCache = cache.
                      getCacheAdministration(1);
                simpleCache =
                      UpdateConfigurationAdministration.
                      setMaxCacheSize(
                      simpleCache,
                      0);
            }
        }
    }

    /**
     * Re-runs loadData and wraps any failure; for a new object that was never saved loadData
     * returns at once, so nothing changes.
     */
    public void refresh()
          throws DataObjectException
    {
        try
        {
            loadData();
        }
        catch (Exception e)
        {
            throw new DataObjectException
                  ("Unable to load data for WorkSheetDO "
                  + "id=" + get_OId() +
                  ", error = ", e);
        }
    }

    public static void refresh(WorkSheetDO[] DOs)
          throws DataObjectException
    {
        // Refreshes each object in array order; the first failure stops the loop and leaves later
        // objects untouched.
        for (int i = 0; i < DOs.length; i++)
            DOs[i].refresh();
    }

    /**
     * Selects the primary keys that match the given WHERE text and evicts each matching struct
     * from the shared cache under the logical database name; it does not reload anything. Any
     * failure, including a bad condition, ends up as a QueryException.
     */
    public static void refresh(String querySnt)
          throws QueryException
    {
        try
        {
            QueryBuilder qb = new QueryBuilder();
            qb.select(PrimaryKey);
            qb.addWhere(querySnt);
            String database = get_logicalDBName();
            try
            {
                RDBRow row;
                while (null != (row = qb.getNextRow()))
                {
                    // The key value is turned into the decimal string used as a handle, so the key
                    // matches the ones built from ObjectId strings.
                    BigDecimal objId = row.get(PrimaryKey).getBigDecimal();
                    String handle = objId.toString();
                    removeFromCache(database, handle);
                }
            }
            catch (Exception e)
            {
                throw new QueryException(" Query Exception occured,");
            }
        }
        catch (Exception ex)
        {
            throw new QueryException("Error in refresh(String) of DO object: " + ex.getMessage());
        }
    }

    /**
     * Creates a new object. When JTA is enabled for the logical database (DB.<name>.JTA, falling
     * back to defaults.JTA, default false), it binds a fresh transaction; a config or SQL failure
     * while checking falls back to an object without a transaction.
     */
    public static WorkSheetDO createVirgin()
          throws DatabaseManagerException,
          ObjectIdException
    {
        try
        {
            if (DODS.getDatabaseManager().getConfig().
                  getBoolean("DB." + get_logicalDBName() + ".JTA",
                  DODS.getDatabaseManager().getConfig().getBoolean("defaults.JTA", false)))
            {
                return new WorkSheetDO(
                      DODS.getDatabaseManager().createTransaction(get_logicalDBName()));
            }
        }
        catch (ConfigException e)
        {
        }
        catch (SQLException e)
        {
        }
        return new WorkSheetDO();
    }

    public static WorkSheetDO createVirgin(DBTransaction dbTrans)
          throws DatabaseManagerException,
          ObjectIdException
    {
        return new WorkSheetDO(dbTrans);
    }

    /**
     * Always runs a database query by id through publicCreateExisting rather than the cache-first
     * ceInternal path; a null id returns null.
     */
    public static WorkSheetDO createExisting(BigDecimal bd)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        return publicCreateExisting(null, bd, null);
    }

    /**
     * Cache-first lookup by id without a transaction; a null id returns null.
     */
    public static WorkSheetDO ceInternal(BigDecimal bd)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        if (null == bd)
            return null;
        return ceInternal(new ObjectId(bd));
    }

    public static WorkSheetDO ceInternal(BigDecimal bd,
          DBTransaction dbTrans)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        if (null == bd)
            return null;
        return ceInternal(new ObjectId(bd), dbTrans);
    }

    public static WorkSheetDO createExisting(BigDecimal bd,
          DBTransaction dbTrans)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        return publicCreateExisting(null, bd, dbTrans);
    }

    /**
     * Parses the handle as a decimal and queries by it; a non-numeric handle or any failure is
     * logged at level 7 and returns null instead of throwing.
     */
    public static WorkSheetDO createExisting(String handle)
    {
        WorkSheetDO ret = null;
        try
        {
            BigDecimal bd = new BigDecimal(handle);
            ret = publicCreateExisting(null, bd, null);
        }
        catch (Exception e)
        {
            printMsg(7, " WorkSheetDO class\n : Create existing failed");
        }
        return ret;
    }

    /**
     * Cache-first variant of the string lookup; parse or lookup failures are logged and give null.
     */
    public static WorkSheetDO ceInternal(String handle)
    {
        WorkSheetDO ret = null;
        try
        {
            BigDecimal bd = new BigDecimal(handle);
            ret = ceInternal(bd);
        }
        catch (Exception e)
        {
            printMsg(7, " WorkSheetDO class\n : Create existing failed");
        }
        return ret;
    }

    public static WorkSheetDO createExisting(String handle,
          DBTransaction dbTrans)
    {
        WorkSheetDO ret = null;
        try
        {
            BigDecimal bd = new BigDecimal(handle);
            ret = publicCreateExisting(null, bd, dbTrans);
        }
        catch (Exception e)
        {
            printMsg(7, " WorkSheetDO class\n : Create existing failed");
        }
        return ret;
    }

    public static WorkSheetDO ceInternal(String handle,
          DBTransaction dbTrans)
    {
        WorkSheetDO ret = null;
        try
        {
            BigDecimal bd = new BigDecimal(handle);
            ret = ceInternal(bd, dbTrans);
        }
        catch (Exception e)
        {
            printMsg(7, " WorkSheetDO class\n : Create existing failed");
        }
        return ret;
    }

    /**
     * Main lookup by id: it reuses a DO from the transaction cache, or creates one; it fills an
     * empty struct from the shared cache; it marks newly created objects persistent and clean; and
     * it loads from the database at once unless lazy loading applies. Lazy loading is counted
     * instead when it is configured and the cache is not a full cache that must stay full.
     */
    public static WorkSheetDO ceInternal(ObjectId id,
          DBTransaction dbTrans)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        boolean isNewDO = true;
        if (null == id)
            return null;
        // The key uses the logical database name, not the transaction's database. Example: logical
        // database "pm" and id 42 give "pm.WorkSheets.42".
        String cacheHandle = get_logicalDBName() + "." + "WorkSheets" + "." + id.toString();
        WorkSheetDO ret = null;
        WorkSheetDataStruct data = null;
        if (null != dbTrans && null != _tr_(dbTrans).getTransactionCache())
        {
            ret = (WorkSheetDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
            // An object found in the transaction cache keeps its own persistent and dirty state;
            // only a newly created one is marked persistent and clean below.
            isNewDO = ret == null;
        }
        if (ret == null)
        {
            // createDO builds the object bound to dbTrans, which registers it in that
            // transaction's cache.
            ret = (WorkSheetDO) createDO(id, dbTrans);
        }
        if (ret.get_DataStruct().isEmpty())
        {
            data = findCachedObjectByHandle(cacheHandle);
            if (data != null)
            {
                // The cached struct is shared by reference as originalData; setters duplicate it
                // before changing anything, because the cache only takes read-only structs.
                ret.originalData_set(data);
            }
            else if (cacheHandle.startsWith("null."))
            {
                // A key beginning with "null." means no logical database name was available when
                // the key was built; this is logged at level 3 with a stack trace.
                DODS.getLogChannel().write(3,
                      "cache handle starts with null, get_logicalDBName()=" + get_logicalDBName(),
                      new Throwable());
            }
            else if (cache.isFull() && isFullCacheNeeded && DODS.getLogChannel().isEnabled(7))
            {
                // With a full cache that should hold every row, a miss is unexpected, so the sizes
                // of the four cache administrations and the cache content are dumped at level 7.
                printMsg(7, "==================");
                printMsg(7, "datastruct cache size " + cache.getCacheAdministration(0).getCacheSize());
                printMsg(7, "simple qry cache size " + cache.getCacheAdministration(1).getCacheSize());
                printMsg(7, "complex qy cache size " + cache.getCacheAdministration(2).getCacheSize());
                printMsg(7, "multij qry cache size " + cache.getCacheAdministration(3).getCacheSize());
                printMsg(7, "cache content " + cache.getCacheContent());
                printMsg(7, "data not found in cache for " + cacheHandle);
                printMsg(7, "==================");
            }
        }
        if (isNewDO)
            ret.setPersistent(true);
        // Lazy loading only counts the deferral; the first getter triggers loadData through
        // checkLoad. Without lazy loading, an object whose struct is still empty is loaded here.
        if (cache.getTableConfiguration().isLazyLoading() && (!cache.isFull() || !isFullCacheNeeded))
        {
            statistics.incrementLazyLoadingNum();
        }
        else if (ret.get_DataStruct().isEmpty())
        {
            ret.loadData();
        }
        if (isNewDO)
            ret.markClean();
        return ret;
    }

    protected static WorkSheetDO ceInternal(ObjectId id)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        if (null == id)
            return null;
        return ceInternal(id, null);
    }

    /**
     * Builds a new object from the current row without any transaction or cache lookup.
     */
    protected static WorkSheetDO ceInternal(ResultSet rs)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        if (null == rs)
            return null;
        return new WorkSheetDO(rs);
    }

    /**
     * Reuses a DO already in the transaction cache and fills it from the row only if it is not
     * loaded yet; otherwise it builds a new one, through the id constructor plus initFromResultSet
     * when an ordered result-set style is configured, or through the ResultSet constructor
     * otherwise.
     */
    protected static WorkSheetDO ceInternal(ResultSet rs,
          DBTransaction dbTrans)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        if (null == rs)
            return null;
        WorkSheetDO ret = null;
        // The id column is read first so the transaction cache can be checked before a new object
        // is built.
        BigDecimal tmpOid = rs.getBigDecimal(get_OIdColumnName());
        String cacheHandle = get_logicalDBName() + "." + "WorkSheets" + "." + tmpOid;
        if (null != dbTrans && null != _tr_(dbTrans).getTransactionCache())
        {
            ret = (WorkSheetDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
        }
        if (null != ret)
        {
            if (!ret.isLoaded())
                ret.initFromResultSet(rs);
            return ret;
        }
        if (useOrderedWithTable != null)
        {
            ret = new WorkSheetDO(new ObjectId(tmpOid), dbTrans);
            ret.initFromResultSet(rs);
        }
        else
        {
            ret = new WorkSheetDO(rs, dbTrans);
        }
        return ret;
    }

    /**
     * Extracts the primary-key value from a query row; any failure, including a row without that
     * column, becomes a DataObjectException.
     */
    protected static WorkSheetDO ceInternal(RDBRow row)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        if (null == row)
            return null;
        RDBColumnValue pk = null;
        try
        {
            pk = row.get(PrimaryKey);
            return ceInternal(pk);
        }
        catch (Exception e)
        {
            throw new DataObjectException(
                  "Cannot create WorkSheetDO, row does not contain WorkSheetDO primary key.");
        }
    }

    protected static WorkSheetDO ceInternal(RDBRow row,
          DBTransaction dbTrans)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        if (null == row)
            return null;
        RDBColumnValue pk = null;
        try
        {
            pk = row.get(PrimaryKey);
            return ceInternal(pk, dbTrans);
        }
        catch (Exception e)
        {
            throw new DataObjectException(
                  "Cannot create WorkSheetDO, row does not contain WorkSheetDO primary key.");
        }
    }

    /**
     * The value has to belong to WorkSheetDO.PrimaryKey; a value of another column is rejected,
     * and a null key value gives null.
     */
    protected static WorkSheetDO ceInternal(RDBColumnValue pk)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        if (null == pk)
            return null;
        if (!pk.equals(PrimaryKey))
            throw new DataObjectException(
                  "Cannot create WorkSheetDO, RDBColumnValue is not WorkSheetDO.PrimaryKey.");
        BigDecimal bd = null;
        try
        {
            bd = pk.getBigDecimal();
        }
        catch (Exception e)
        {
            throw new DataObjectException("Cannot create WorkSheetDO, bad primary key.");
        }
        if (null == bd)
            return null;
        return ceInternal(bd);
    }

    protected static WorkSheetDO ceInternal(RDBColumnValue pk,
          DBTransaction dbTrans)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        if (null == pk)
            return null;
        if (!pk.equals(PrimaryKey))
            throw new DataObjectException(
                  "Cannot create WorkSheetDO, RDBColumnValue is not WorkSheetDO.PrimaryKey.");
        BigDecimal bd = null;
        try
        {
            bd = pk.getBigDecimal();
        }
        catch (Exception e)
        {
            throw new DataObjectException("Cannot create WorkSheetDO, bad primary key.");
        }
        if (null == bd)
            return null;
        return ceInternal(bd, dbTrans);
    }

    /**
     * Wraps the given struct as the committed values of a view object; the struct is stored as is,
     * not duplicated here.
     */
    public static WorkSheetDO createCopy(WorkSheetDataStruct data)
          throws DatabaseManagerException,
          ObjectIdException
    {
        WorkSheetDO ret = new WorkSheetDO(true);
        ret.originalData_set(data);
        return ret;
    }

    /**
     * Like the view copy above but bound to a transaction and marked clean, so saving it writes
     * nothing until a setter changes a value.
     */
    public static WorkSheetDO createCopy(WorkSheetDataStruct data,
          DBTransaction dbTrans)
          throws DatabaseManagerException,
          ObjectIdException
    {
        WorkSheetDO ret = new WorkSheetDO(true, dbTrans);
        ret.originalData_set(data);
        ret.markClean();
        return ret;
    }

    /**
     * Shares the original's committed struct, transaction and persistent state; pending changes
     * held in the original's data are not carried over, and an original with no committed values
     * gives an empty view.
     */
    public static WorkSheetDO createCopy(WorkSheetDO orig)
          throws DatabaseManagerException,
          ObjectIdException
    {
        if (null == orig)
            return null;
        WorkSheetDO ret = new WorkSheetDO(true);
        if (null != orig.originalData_get())
        {
            ret.originalData_set(orig.originalData_get());
            ret.markClean();
            ret.transaction = orig.transaction;
            ret.setPersistent(orig.isPersistent());
        }
        return ret;
    }

    /**
     * Like createCopy(orig) but bound to the given transaction instead of the original's.
     */
    public static WorkSheetDO createCopy(WorkSheetDO orig,
          DBTransaction dbTrans)
          throws DatabaseManagerException,
          ObjectIdException
    {
        if (null == orig)
            return null;
        WorkSheetDO ret = new WorkSheetDO(true, dbTrans);
        if (null != orig.originalData_get())
        {
            ret.originalData_set(orig.originalData_get());
            ret.markClean();
            ret.setPersistent(orig.isPersistent());
        }
        return ret;
    }

    /**
     * Drops both structs but keeps the handle; the next checkLoad sees no originalData and calls
     * loadData, which rebuilds a struct from the handle before querying.
     */
    public void reload()
    {
        data = null;
        originalData = null;
    }

    /**
     * Throws for an object whose id was never set, instead of returning null.
     */
    public String get_Handle()
          throws DatabaseManagerException
    {
        if (null == __the_handle)
            throw new DatabaseManagerException("ID not set ");
        return __the_handle;
    }

    /**
     * Built from the struct's origin database, whereas ceInternal builds keys from the logical
     * database name; the two agree when the object lives in the logical database.
     */
    public String get_CacheHandle()
          throws DatabaseManagerException
    {
        String ret = get_OriginDatabase() + "." + getTableName() + "." + get_Handle();
        return ret;
    }

    /**
     * Factory used by ceInternal; the transaction variant registers the new object in that
     * transaction's cache.
     */
    public static GenericDO createDO(ObjectId oid)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        return new WorkSheetDO(oid);
    }

    public static GenericDO createDO(ObjectId oid,
          DBTransaction dbTrans)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        return new WorkSheetDO(oid, dbTrans);
    }

    /**
     * False when no id has been set yet.
     */
    public boolean hasMatchingHandle(String handle)
    {
        if (null == __the_handle)
            return false;
        return __the_handle.equals(handle);
    }

    /**
     * Looks only in this object's own transaction cache; null handle or no transaction cache gives
     * null.
     */
    public WorkSheetDO findTransactionCachedObjectByHandle(String cacheHandle)
    {
        if (null == cacheHandle) return null;
        
        if (get_transaction() != null && _tr_(get_transaction()).getTransactionCache() != null)
           return (WorkSheetDO) _tr_(get_transaction()).getTransactionCache().getDOByHandle(cacheHandle);
        else
           return null;
    }

    /**
     * Shared-cache lookup by full key, for example "pm.WorkSheets.42"; null key gives null.
     */
    public static WorkSheetDataStruct findCachedObjectByHandle(String cacheHandle)
    {
        if (null == cacheHandle) return null;
        return (WorkSheetDataStruct) cache.getDataStructByHandle(cacheHandle);
    }

    /**
     * Besides the superclass state, both structs are taken over by reference, not copied.
     */
    protected void makeIdentical(
          WorkSheetDO orig)
    {
        super.makeIdentical(orig);
        this.originalData =
              orig.originalData;
        this.data = orig.data;

    }

    /**
     * The pending version in data wins over the committed one, so after getUpdateStatement raises
     * it this reports the new number.
     */
    public int get_Version()
    {
        return (null != data) ?
              data.get_Version()
              :
              super.get_Version();
    }

    public int get_NewVersion()
    {
        if (null != data)
        {
            return data.get_Version();
        }
        else
        {
            return super.get_Version();
        }
    }

    /**
     * A version lower than the current one is not stored and a stack trace is printed; an equal or
     * higher one goes to data when a copy exists, otherwise to the superclass. Example: at version
     * 5, setting 4 leaves 5, setting 6 stores 6.
     */
    public void set_Version(int _ver)
    {
        if (_ver < this.get_Version())
        {
            new Throwable(
                  "WOW, (" + this.get_OId() +
                  ") oldVer:" +
                  this.get_Version() +
                  ", new one is " + _ver).
                  printStackTrace();
        }
        else if (null != data)
        {
            data.set_Version(_ver);
        }
        else
        {
            super.set_Version(_ver);
        }
    }

    /**
     * The argument is not used; doTouch marks the object changed and, with a transaction bound,
     * locks it with a version increment. Failures are only logged.
     */
    public void set_NewVersion(int _ver)
    {
        try
        {
            doTouch();
        }
        catch (Exception e)
        {
           printMsg(7,
                  " WorkSheetDO class" +
                  "\n : can't set new version "
                  );
        }
    }

    /**
     * Forces a writable copy through checkLoad(true) when none exists, then marks that copy
     * read-only.
     */
    public void makeReadOnly()
    {
        if (null == data)
        {
            try
            {
                checkLoad(true);
            }
            catch (Exception ex)
            {
               printMsg(7,
                      " MakeReadOnly failed: "+
                      "Database: "+this.get_OriginDatabase()+
                      " WorkSheetDO class"+
                      ", oid: "+
                      get_OId()+ ", version: "+
                      get_Version()+" \n" );
                 new Throwable().
                 printStackTrace(DODS.getLogChannel().getLogWriter(4));
            }
        }
        data.readOnly = true;
    }

    /**
     * Forces a writable copy when none exists and makes sure it is writable.
     */
    public void makeReadWrite()
    {
        if (null == data)
        {
            try
            {
                checkLoad(true);
            }
            catch (Exception ex)
            {
               printMsg(7,
                      " MakeReadWrite failed: "+
                      "Database: "+this.get_OriginDatabase()+
                      " WorkSheetDO class"+
                      ", oid: "+
                      get_OId()+ ", version: "+
                      get_Version()+" \n" );
                 new Throwable().
                 printStackTrace(DODS.getLogChannel().getLogWriter(4));
            }
        }
        data.readOnly = false;
    }

    /**
     * Key built from the transaction's database name and the handle's string form; a null handle,
     * transaction or transaction cache gives null.
     */
    public static
          WorkSheetDO
          retrieveFromTxCache(
          CachedDBTransaction cbt, Object handle)
    {
        if ((null != handle) && (null != cbt) && (null != cbt.getTransactionCache()))
        {
            // Retrieve the DO from the cache.
            String
                  key =
                  cbt.getDatabaseName() +
                  "." +
                  "WorkSheets" +
                  "." +
                  handle.
                  toString();
            return (WorkSheetDO)
                  cbt.getTransactionCache().
                  getDOByHandle(key);
        }
        else
        {
            return null;
        }
    }
    // Accessors for Fields:
    public ObjectId get_OId()
    {
        // Reads the id from the current struct, so a pending copy's id is reported when one
        // exists.
        return get_DataStruct().get_OId();
    }

    /**
     * Creates an empty committed struct when none exists (after reload or dumpData), stores the id
     * and its handle string, and re-registers the object in its transaction's cache under that
     * handle.
     */
    protected void set_OId(
          ObjectId _oId)
    {
        if (get_DataStruct() == null)
        {
            originalData = new
                  WorkSheetDataStruct();
        }

        get_DataStruct().set_OId(
              _oId);

        this.__the_handle =
              _oId.toString();
        addToTransactionCache(this, this.get_transaction() );
    }

    /**
     * Creates a new object in the same transaction holding a duplicate of the current values, with
     * the clone's own id and version 0, and with every changed flag set so a later update writes
     * all columns. Failures are logged at level 7, and the clone is still returned.
     */
    public synchronized Object cloneUnique()
          throws DatabaseManagerException,
          ObjectIdException
    {
        WorkSheetDO
              _clone =
              new WorkSheetDO(
              this.get_transaction() );

        try
        {
            checkLoad(false);
            WorkSheetDataStruct
                  toClone =
                  (null != get_Data()) ?
                  (WorkSheetDataStruct)
                  get_Data()
                  :
                  (WorkSheetDataStruct)
                  originalData_get();
            if (null != toClone)
            {
                _clone.set_Data(toClone.
                      duplicate());

                ((WorkSheetDataStruct)
                      _clone.get_Data()).
                      set_OId(((WorkSheetDataStruct)
                      _clone.
                      originalData_get()).
                      get_OId());

                ((WorkSheetDataStruct)
                      _clone.get_Data()).
                      set_Version(0);

                _clone.changedFlags_set(true);
            }
        }
        catch (Exception e)
        {
           printMsg(7,
                  " cloneUnique failed: "+
                  "Database: "+this.get_OriginDatabase()+
                  " WorkSheetDO class"+
                  ", oid: "+
                  get_Handle()+ ", version: "+
                  this.get_Version()+" \n" );
             new Throwable().
              printStackTrace(DODS.getLogChannel().getLogWriter(4));
        }

        return _clone;
    }

    public boolean isDeleted()
    {
        return deleted;
    }

    public void setDeleted(boolean flag)
    {
        this.deleted = flag;
    }

    public void
          finalizeInsert(boolean success)
    {
        // A failed insert of a never-persisted object marks it logically deleted.
        if (success == false && isPersistent() == false)
        {
            setDeleted(true);
        }
        super.
              finalizeInsert(success);
        // After a successful insert the pending copy becomes the committed one and the shared
        // cache entry is updated.
        if (success)
        {
            syncStructs(true);
        }
    }

    public void
          finalizeUpdate(boolean success)
    {
        super.
              finalizeUpdate(success);
        // Successful updates are folded into originalData and pushed to the cache.
        if (success)
        {
            syncStructs(true);
        }
    }

    public void
          finalizeDelete(boolean success)
    {
        super.
              finalizeDelete(success);
        // Only a successful delete removes the struct from the shared cache.
        if (success)
        {
            deleteFromCache();
        }
    }

    // synchronize the data and the originalData, then set the changed flags to false.
    private synchronized void syncStructs(boolean _updateCache)
    {
        // Promotes the pending copy to committed, drops the copy and clears the changed flags; the
        // committed struct is marked read-only, which addToCache requires. Insert and update pass
        // true to update the cache entry; initFromResultSet passes false to add one.
        if (null != data)
        {
            originalData = data;
        }
        data = null;
        // values are commited to dbms, all flags set to false
        changedFlags_set(false);
        ((WorkSheetDataStruct) originalData).readOnly = true;

        if (_updateCache)
        {
            updateCache();
        }
        else
        {
            addToCache();
        }
    }

    public boolean isVirgin()
    {
        return !isPersistent();
    }

    /**
     * Needs the shared cache to be a QueryCache; a failure to build the handle is only printed.
     */
    public void makeVisible()
    {
        try {
            ( (QueryCache)
              cache).makeVisible(get_CacheHandle());
        } catch (DatabaseManagerException dme) {
            System.err.println("makeVisible for " +
                               super.toString() +
                               "failed");
        }
    }

    public void makeInvisible()
    {
        try {
            ( (QueryCache)
              cache).makeInvisible(get_CacheHandle());
        } catch (DatabaseManagerException dme) {
            System.err.println("makeInvisible for "
                               + super.toString() +
                               "failed");
        }
    }

    /**
     * Writes only dirty objects and clears the per-column flags afterwards, so a second call
     * without new changes does nothing.
     */
    public synchronized void executeInsert(DBConnection conn)
          throws SQLException
    {
        if (this.dirty)
        {
            super.executeInsert(conn);
            changedFlags_set(false);
        }
    }

    /**
     * Same dirty-only rule as executeInsert; getUpdateStatement has already cleared each flag it
     * wrote.
     */
    public synchronized void executeUpdate(DBConnection conn)
          throws SQLException
    {
        if (this.dirty)
        {
            super.executeUpdate(conn);
            changedFlags_set(false);
        }
    }

    /**
     * This and the following configuration checks read the origin database's configuration; any
     * failure, such as an unknown database or a different database class, yields false.
     */
    protected boolean isAutoSave()
    {
        boolean flag = false;
        try {
            flag =
                ((StandardLogicalDatabase)
                  DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).
                  getDatabaseConfiguration().getAutoSave();
        } catch (Exception ex) {
        }
        return flag;
    }

    protected boolean isAutoSaveCreateVirgin()
    {
        boolean flag = false;
        try {
            flag =
                ((StandardLogicalDatabase)
                  DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).
                  getDatabaseConfiguration().getAutoSaveCreateVirgin();
        } catch (Exception ex) {
        }
        return flag;
    }

    protected boolean isTransactionCheck()
    {
        boolean flag = false;
        try {
            flag =
                ((StandardLogicalDatabase)
                  DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).
                  getDatabaseConfiguration().getTransactionCheck();
        } catch (Exception ex) {
        }
        return flag;
    }
    
    protected boolean isTransactionCaches()
    {
        boolean flag = false;
        try {
            flag =
                ((StandardLogicalDatabase)
                  DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).
                  getDatabaseConfiguration().getTransactionCaches();
        } catch (Exception ex) {
        }
        return flag;
    }

    protected boolean isDeleteCheckVersion()
    {
        boolean flag = false;
        try {
            flag =
                ((StandardLogicalDatabase)
                  DODS.getDatabaseManager().findLogicalDatabase(get_OriginDatabase())).
                  getDatabaseConfiguration().getDeleteCheckVersion();
        } catch (Exception ex) {
        }
        return flag;
    }

    /**
     * Static variant that checks the logical database's configuration rather than an instance's
     * origin database.
     */
    protected static boolean isAllReadOnly()
    {
        boolean flag = false;
        try {
            flag =
                ((StandardLogicalDatabase)
                  DODS.getDatabaseManager().findLogicalDatabase(get_logicalDBName())).
                  getDatabaseConfiguration().isAllReadOnly();
        } catch (Exception ex) {
        }
        return flag;
    }

    /**
     * checkLoad without data initiation
     */
    protected void checkLoad()
          throws DataObjectException
    {
        checkLoad(false);
    }


    /**
     * Undo values to the state of the last commited state.
     */
    public void undo()
          throws DataObjectException
    {
        try
        {
            // Undo needs a bound transaction; any failure in the steps below becomes the same
            // generic DataObjectException.
            if (null == this.transaction)
            {
                throw new DataObjectException(
                      "Error during Undo operation");
            }
            // Acts only when there are pending changes or the object is logically deleted; an
            // unchanged, undeleted object is left as it is.
            if (this.data != null ||
                  (
                  this.data == null &&
                  this.isDeleted()))
            {
                // The version is read before data is replaced, because get_Version reads from
                // data. Example: committed version 3 and pending version 4 keep 4 after the
                // duplicate of version 3 is made.
                int
                      tempVersion =
                      get_Version();

                if (this.isDeleted())
                {
                    // A delete not yet executed against the database is reversed through unDelete
                    // in the same transaction.
                    if ( ! this.isDeletedFromDatabase)
                    {
                        this.unDelete(
                              this.transaction);
                    }
                    else
                    {
                        // A row already deleted in the database is restored from the committed
                        // values and marked non-persistent, so the next save inserts it again.
                        this.data =
                              (
                              (WorkSheetDataStruct)
                              this.originalData).
                              duplicate();
                        this.set_Version(
                              tempVersion);
                        this.persistent =
                              false;
                        this.deleted =
                              false;
                        this.
                              isDeletedFromDatabase =
                              false;
                        if (isAutoSave())
                        {
                            this.save(
                                  this.transaction, false);
                        }
                    }
                }
                else
                {
                    // Plain undo discards the pending values by duplicating the committed ones
                    // again, keeping the pending version number.
                    this.data =
                          ((WorkSheetDataStruct)
                          this.originalData).
                          duplicate();
                    this.
                          set_Version(
                          tempVersion);
                    if (isAutoSave())
                    {
                        this.save(
                              this.transaction, false);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            throw new DataObjectException(
                  "Error during Undo operation");
        }
    }

    /**
     * Runs after each changing setter. It saves only when autosave is allowed (it is switched off
     * while initFromResultSet fills the object), a transaction is bound, and autosave is
     * configured; the save does not cascade to references.
     */
    private void doAutoSave()
          throws DataObjectException
    {
        if (this.autoSaveAllowed &&
              null != this.transaction &&
              isAutoSave())
        {
            try
            {
                this.save(
                      this.transaction, false);
            }
            catch (Exception ex)
            {
                throw new DataObjectException(
                      "Error during transaction's writting data into database",
                      ex);
            }
        }
    }

    /**
       Unload all database data (but preserve object id values).
    */
    public void dumpData(boolean incrementVersion)
    {
        // reset the parts
        ObjectId _oid =
              get_OId();
        // Keeps the id and the version, optionally raised by one, then drops both structs.
        // Example: version 7 with incrementVersion true becomes 8.
        int _version = get_Version() +
              (incrementVersion ?
              1 : 0);

        this.data = null;
        this.originalData = null;
        // set_OId rebuilds an empty committed struct before the version is set back, so later
        // getters trigger a fresh load.
        set_OId(_oid);
        set_Version(_version);
    }

    /** 
     * Reload the data from the database.
     */
    public void reloadData() throws
          SQLException,
          ObjectIdException,
          DataObjectException
    {
        // Clears the values without raising the version, then queries the row again.
        dumpData(false);
        loadData();
    }

    /**
     * Lookup that always queries the database by id. When no transaction is given and JTA is
     * enabled for the database, it creates one. A config error is ignored; other errors are
     * printed, and the query then runs without a transaction.
     */
    private static WorkSheetDO
          publicCreateExisting(
          String _dbName,
          BigDecimal _oid, DBTransaction dbt)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        if (null == _oid)
        {
            return null;
        }

        if (null == _dbName)
        {
            _dbName =
                  get_logicalDBName();
        }

        try
        {
            if (null == dbt &&
                  (DODS.getDatabaseManager() ).getConfig().
                  getBoolean("DB." +
                  _dbName + ".JTA",
                  DODS.getDatabaseManager().
                  getConfig().getBoolean(
                  "defaults.JTA", false))
                  )
            {
                dbt =
                      DODS.getDatabaseManager().
                      createTransaction(_dbName);
            }
        }
        catch (ConfigException e)
        {
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        WorkSheetQuery
              qry = new
              WorkSheetQuery(dbt);

        // Pins the query to the resolved database name, which defaults to the logical one.
        qry.setLogicalDatabase(_dbName);
        qry.setQueryOId(
              new ObjectId(_oid));

        qry.requireUniqueInstance();

        try
        {
            return qry.getNextDO();
        }
        catch (NonUniqueQueryException nuqe)
        {
            throw new DataObjectException(
                  "Query didn't give unique result.");
        }
    }

    
    /**
     * Uses the handle only, so objects with the same id count as equal even when they come from
     * different databases.
     */
    public int hashCode()
    {
        return this.__the_handle.hashCode();
    }

    void writeXMLProperties(Writer w)
          throws DataObjectException
    {
        try
        {
            w.write("  <wrs:properties>\n");
            w.write("    <wrs:command>SELECT ");
            // A loaded object selects all columns, otherwise only id and version; the WHERE part
            // fixes both id and version, so the command matches only the row as it was at this
            // version.
            w.write(
                  null != originalData &&
                  !get_DataStruct().isEmpty()
                  ? "*" :
                  get_OIdColumnName() +
                  ", " +
                  get_versionColumnName());

            w.write(" FROM WorkSheets WHERE "
                    + get_OIdColumnName() +
                    "=" + get_Handle() +
                    " AND " +
                    get_versionColumnName() +
                    "=" + get_Version() +
                    "</wrs:command>\n");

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
            w.write("    <wrs:table-name>WorkSheets</wrs:table-name>\n");
            w.write("    <wrs:url></wrs:url>\n");
            w.write("    <wrs:sync-provider>\n");
            w.write("      <wrs:sync-provider-name>"
                    + this.getClass().getName() +
                    "</wrs:sync-provider-name>\n");
            w.write("      <wrs:sync-provider-vendor>Together Relational Objects</wrs:sync-provider-vendor>\n");
            w.write("      <wrs:sync-provider-version>7.0-5</wrs:sync-provider-version>\n");
            w.write("      <wrs:sync-provider-grade>LOW</wrs:sync-provider-grade>\n");
            w.write("      <wrs:data-source-lock></wrs:data-source-lock>\n");
            w.write("    </wrs:sync-provider>\n");
            w.write("  </wrs:properties>\n");
        }
        catch (Exception e)
        {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    }

    /**
     * Builds the whole WebRowSet document in a StringWriter first, so the target writer receives
     * nothing if any part fails. DataObjectExceptions pass through unchanged; other failures are
     * wrapped.
     */
    public void writeXML(Writer ow)
          throws DataObjectException
    {
        try
        {
            Writer w = new StringWriter();
            WorkSheetDataStruct.writeXMLhead(w);
            writeXMLProperties(w);
            WorkSheetDataStruct.writeXMLMetadata(w);
            w.write("  <wrs:data>\n");
            get_DataStruct().writeXMLData(w);
            w.write("  </wrs:data>\n</wrs:webRowSet>\n");
            ow.write(w.toString());
        }
        catch (DataObjectException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new DataObjectException("Writing of WebRowSet", e);
        }
    }

    /**
     * Same handle-based identity as hashCode; any non-WorkSheetDO gives false.
     */
    public boolean equals(Object obj)
    {
        return obj instanceof WorkSheetDO
              &&
              this.__the_handle.equals(((WorkSheetDO) obj).
              __the_handle);
    }

    /**
     * Memoises the referenced pay rate, built through PayRateDO's cache-first lookup in this
     * object's transaction; a null foreign key gives null. oid_setPayRate clears the memo, so the
     * next call resolves the new id.
     */
    public PayRateDO
          getPayRate()
          throws DataObjectException
    {
        if (null == this.valueOfPayRate)
        {
            ObjectId
                  fk =
                  objectId_getPayRate();
            if (null != fk)
            {
                try
                {
                    this.valueOfPayRate =
                          PayRateDO.
                          ceInternal(fk, this.get_transaction() );
                }
                catch (Exception e)
                {
                    throw new
                          DataObjectException(
                          "Failed to create referenced projectmanagement.data.timewage.PayRateDO with ObjectId:" +
                          fk, e);
                }
            }
        }
        return this.valueOfPayRate;
    }

    /**
     * Foreign key from the current values, so an unsaved change is already visible.
     */
    public
          ObjectId
          objectId_getPayRate()
          throws DataObjectException
    {
        checkLoad(false);
        return get_DataStruct().
              getPayRate();
    }

    public BigDecimal
          oid_getPayRate()
          throws DataObjectException
    {
        ObjectId
              ret =
              objectId_getPayRate();
        return (null == ret) ? null : ret.
              toBigDecimal();
    }

    
    /**
     * Resolves the committed foreign key on every call, without the memo, so it can differ from
     * getPayRate while a change is pending.
     */
    public PayRateDO
          originalData_getPayRate()
          throws DataObjectException
    {
        PayRateDO
              ret = null;
        ObjectId
              fk =
              originalData_objectId_getPayRate();
        if (null != fk)
        {
            try
            {
                ret =
                      PayRateDO.
                      ceInternal(fk,this.get_transaction() );
            }
            catch (Exception e)
            {
                throw new
                      DataObjectException(
                      "Failed to create referenced projectmanagement.data.timewage.PayRateDO with ObjectId:" +
                      fk, e);
            }
        }
        return ret;
    }

    
    public
          ObjectId
          originalData_objectId_getPayRate()
          throws DataObjectException
    {
        checkLoad(false);
        return (
              (WorkSheetDataStruct)
              originalData_get()).
              getPayRate();
    }

    
    public BigDecimal
          originalData_oid_getPayRate()
          throws DataObjectException
    {
        ObjectId
              ret =
              originalData_objectId_getPayRate();
        return (null == ret) ? null : ret.
              toBigDecimal();
    }

    public void setPayRate(
          PayRateDO value)
          throws DataObjectException
    {
        _setPayRate(value);
    }
    /**
     * Refuses a pay rate bound to a different transaction when both sides are bound; a null value
     * clears the reference.
     */
    protected void _setPayRate(
          PayRateDO value)
          throws DataObjectException
    {
        if ((transaction != null)
            && (value != null)
            && value.get_transaction() != null
            && !value.get_transaction().equals(transaction))
          throw new DataObjectException(
              "Referenced DO doesn't belong this transaction ");
        // Stores the id first, because oid_setPayRate clears valueOfPayRate; assigning the object
        // afterwards keeps the memo.
        oid_setPayRate((null != value) ? value.
              get_OId() : null);
        this.valueOfPayRate =
              value;
    }

    /**
     * Compares the old and new key through markNewValue, which sets colChanged; OR-ing it keeps
     * PayRate marked once changed until a statement or syncStructs clears the flag, and autosave
     * runs only when it is set.
     */
    public void oid_setPayRate(
          ObjectId
          value)
          throws DataObjectException
    {
        checkLoad(true);
        data.set_Empty(false);
        data.
              setPayRate(markNewValue(
              data.getPayRate(),
              value));
        changedPayRate |= colChanged;
        this.valueOfPayRate =
              null;
        if (changedPayRate)
            doAutoSave();
    }

    /**
     * A null value clears the key; an id the ObjectId constructor rejects becomes a
     * DataObjectException.
     */
    public void oid_setPayRate(
          BigDecimal value)
          throws DataObjectException
    {
        try
        {
            oid_setPayRate(
                  (null == value) ?
                  (ObjectId)
                  null
                  :
                  new ObjectId(value));
        }
        catch (DataObjectException e)
        {
            throw e;
        }
        catch (ObjectIdException e)
        {
            throw new DataObjectException(
                  "Failed to set", e);
        }
    }

    /**
     * Same as the decimal variant, starting from a string id.
     */
    public void oid_setPayRate(
          String value)
          throws DataObjectException
    {
        try
        {
            oid_setPayRate(
                  (null == value) ?
                  (ObjectId)
                  null
                  :
                  new ObjectId(value));
        }
        catch (DataObjectException e)
        {
            throw e;
        }
        catch (ObjectIdException e)
        {
            throw new DataObjectException(
                  "Failed to set", e);
        }
    }

    // Accessors for Fields:

    public Date
          getWorkingDate()
          throws DataObjectException
    {
        // Loads lazily if needed and returns the pending value when one exists.
        checkLoad(false);
        return get_DataStruct().
              getWorkingDate();
    }

    /**
     * Committed value, ignoring any pending change.
     */
    public Date
          originalData_getWorkingDate()
          throws DataObjectException
    {
        checkLoad(false);
        return ((WorkSheetDataStruct)
              originalData_get()).
              getWorkingDate();
    }

    public void
          setWorkingDate(Date
          value)
          throws DataObjectException
    {
        _setWorkingDate(value);
    }

    /**
     * Makes a writable copy, clears its empty mark so the object counts as loaded, records the
     * change and may autosave; the time, comment and date setters below follow the same steps.
     */
    protected void
          _setWorkingDate(Date
          value)
          throws DataObjectException
    {
        checkLoad(true);
        data.set_Empty(false);
        data.
              setWorkingDate(markNewValue(
              data.getWorkingDate(),
              value));
        changedWorkingDate |= colChanged;
        if (changedWorkingDate)
            doAutoSave();
    }

    // Accessors for Fields:

    public Time
          getTimeStarted()
          throws DataObjectException
    {
        checkLoad(false);
        return get_DataStruct().
              getTimeStarted();
    }

    public Time
          originalData_getTimeStarted()
          throws DataObjectException
    {
        checkLoad(false);
        return ((WorkSheetDataStruct)
              originalData_get()).
              getTimeStarted();
    }

    public void
          setTimeStarted(Time
          value)
          throws DataObjectException
    {
        _setTimeStarted(value);
    }

    protected void
          _setTimeStarted(Time
          value)
          throws DataObjectException
    {
        checkLoad(true);
        data.set_Empty(false);
        data.
              setTimeStarted(markNewValue(
              data.getTimeStarted(),
              value));
        changedTimeStarted |= colChanged;
        if (changedTimeStarted)
            doAutoSave();
    }

    // Accessors for Fields:

    public Time
          getTimeFinished()
          throws DataObjectException
    {
        checkLoad(false);
        return get_DataStruct().
              getTimeFinished();
    }

    public Time
          originalData_getTimeFinished()
          throws DataObjectException
    {
        checkLoad(false);
        return ((WorkSheetDataStruct)
              originalData_get()).
              getTimeFinished();
    }

    public void
          setTimeFinished(Time
          value)
          throws DataObjectException
    {
        _setTimeFinished(value);
    }

    protected void
          _setTimeFinished(Time
          value)
          throws DataObjectException
    {
        checkLoad(true);
        data.set_Empty(false);
        data.
              setTimeFinished(markNewValue(
              data.getTimeFinished(),
              value));
        changedTimeFinished |= colChanged;
        if (changedTimeFinished)
            doAutoSave();
    }

    // Accessors for Fields:
    public String
          getPersonalComment()
          throws DataObjectException
    {
        checkLoad(false);
        return get_DataStruct().
              getPersonalComment();
    }

    
    public String
          originalData_getPersonalComment()
          throws DataObjectException
    {
        checkLoad(false);
        return ((WorkSheetDataStruct)
              originalData_get()).
              getPersonalComment();
    }

    public void
          setPersonalComment(String value)
          throws DataObjectException
    {
        _setPersonalComment(value);
    }

    protected void
          _setPersonalComment(String value)
          throws DataObjectException
    {
        // The string form of markNewValue also receives 0, the 200-character
        // PersonalComment_MaxLength and true.
        checkLoad(true);
        data.set_Empty(false);
        data.
              setPersonalComment(markNewValue(
              data.getPersonalComment(),
              value,
              0,
              PersonalComment_MaxLength,
              true));
        changedPersonalComment |= colChanged;
        if (changedPersonalComment)
            doAutoSave();
    }

    // Accessors for Fields:
    public String
          getCommentForClient()
          throws DataObjectException
    {
        checkLoad(false);
        return get_DataStruct().
              getCommentForClient();
    }

    
    public String
          originalData_getCommentForClient()
          throws DataObjectException
    {
        checkLoad(false);
        return ((WorkSheetDataStruct)
              originalData_get()).
              getCommentForClient();
    }

    public void
          setCommentForClient(String value)
          throws DataObjectException
    {
        _setCommentForClient(value);
    }

    protected void
          _setCommentForClient(String value)
          throws DataObjectException
    {
        // Same steps as the other setters, with CommentForClient_MaxLength of 200 passed to
        // markNewValue.
        checkLoad(true);
        data.set_Empty(false);
        data.
              setCommentForClient(markNewValue(
              data.getCommentForClient(),
              value,
              0,
              CommentForClient_MaxLength,
              true));
        changedCommentForClient |= colChanged;
        if (changedCommentForClient)
            doAutoSave();
    }

    // Condition - via QueryBuilder:
    public boolean compareCond(Condition cond)
    {
        // Evaluates a cached query condition against this object's current values by column index.
        // PayRate compares the referenced object's struct, or null when there is none. An unknown
        // index or any exception, such as a failed lazy load, yields false.
        try
        {
            switch (cond.getColumnIndex())
            {
                case COLUMN_PAYRATE:
                    if (getPayRate() != null)
                    {
                        CoreDataStruct xDataStruct = getPayRate().get_DataStruct();
                        return QueryBuilder.compare(xDataStruct, cond.getValue(), cond.getOperator());
                    }
                    return QueryBuilder.compare(getPayRate(), cond.getValue(), cond.getOperator());
                case COLUMN_WORKINGDATE:
                    return QueryBuilder.compare(getWorkingDate(), cond.getValue(), cond.getOperator());
                case COLUMN_TIMESTARTED:
                    return QueryBuilder.compare(getTimeStarted(), cond.getValue(), cond.getOperator());
                case COLUMN_TIMEFINISHED:
                    return QueryBuilder.compare(getTimeFinished(), cond.getValue(), cond.getOperator());
                case COLUMN_PERSONALCOMMENT:
                    return QueryBuilder.compare(getPersonalComment(), cond.getValue(), cond.getOperator());
                case COLUMN_COMMENTFORCLIENT:
                    return QueryBuilder.compare(getCommentForClient(), cond.getValue(), cond.getOperator());
                default:
                    return false;
            }
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Assigned in a static block at the end of the class.
     */
    public static final RDBColumn PayRate;

    // for Relation
    private boolean changedPayRate =
          false;
    /**
     * Memo for getPayRate and the insert and update statements; null means not resolved yet or
     * cleared by a key change.
     */
    private PayRateDO valueOfPayRate =
          null;

    // for paramRow
    public static final int COLUMN_PAYRATE =
          0;

    public static final RDBColumn WorkingDate;

    // for Attributes
    private boolean changedWorkingDate =
          false;
    // for paramRow
    public static final int COLUMN_WORKINGDATE =
          1;

    public static final RDBColumn TimeStarted;

    // for Attributes
    private boolean changedTimeStarted =
          false;
    // for paramRow
    public static final int COLUMN_TIMESTARTED =
          2;

    public static final RDBColumn TimeFinished;

    // for Attributes
    private boolean changedTimeFinished =
          false;
    // for paramRow
    public static final int COLUMN_TIMEFINISHED =
          3;

    public static final RDBColumn PersonalComment;

    // for Attributes
    private boolean changedPersonalComment =
          false;
    // for paramRow
    public static final int COLUMN_PERSONALCOMMENT =
          4;

    /**
     * Passed to markNewValue by the PersonalComment setter.
     */
    public static final int PersonalComment_MaxLength =
          200;

    public static final RDBColumn CommentForClient;

    // for Attributes
    private boolean changedCommentForClient =
          false;
    // for paramRow
    public static final int COLUMN_COMMENTFORCLIENT =
          5;

    public static final int CommentForClient_MaxLength =
          200;

    
    /**
     * Transaction on the logical database with its name set explicitly, which
     * get_OriginDatabase-based code and the constructors read back. On failure the message
     * explains the required configuration, or is empty when no logical name is known.
     */
    public static
          DBTransaction createTransaction
          ()
          throws DatabaseManagerException,
          SQLException
    {
        try
        {
            DBTransaction
                  ret =
                  DODS.getDatabaseManager().
                  createTransaction(
                  get_logicalDBName());
            ret.setDatabaseName(
                  get_logicalDBName());
            return ret;
        }
        catch (DatabaseManagerException
                  e)
        {
            String err =
                  "";
            if (null !=
                  get_logicalDBName())
              err =
                          "ERROR: Could not create a DBTransaction. "+
                          " WorkSheetDO.logicalDbName='" +
                          get_logicalDBName() +
                          "'.  " +
                          "The application .conf file must list this name in " +
                          "DatabaseManager.Databases[], and there must be " +
                          "DatabaseManager.DB." +
                          get_logicalDBName() +
                          " settings.";
            throw new DatabaseManagerException(
                  err, e);
        }
    }
    /**
     * Query on the logical database, with the same configuration hint on failure.
     */
    public static
          DBQuery createQuery
          ()
          throws DatabaseManagerException,
          SQLException
    {
        try
        {
            return DODS.getDatabaseManager().
                  createQuery(
                  get_logicalDBName());
        }
        catch (DatabaseManagerException
                  e)
        {
            String err =
                  "";
            if (null !=
                  get_logicalDBName())
                err =
                      "ERROR: Could not create a DBQuery. "+
                      " WorkSheetDO.logicalDBName='" +
                      get_logicalDBName() + "'.  " +
                      "The application .conf file must list this name in " +
                      "DatabaseManager.Databases[], and there must be " +
                      "DatabaseManager.DB." +
                      get_logicalDBName() + " settings.";
            throw new DatabaseManagerException(
                  err, e);
        }
    }
    
    /**
     * A null transaction falls back to a query on the logical database; otherwise the transaction
     * creates the query.
     */
    public static
          DBQuery createQuery
          (DBTransaction trans)
          throws DatabaseManagerException,
          SQLException
    {
        try
        {
            return null == trans ?
                createQuery()
                  : trans.createQuery();
        }
        catch (DatabaseManagerException
                  e)
        {
            String err =
                  "";
            if (null !=
                  get_logicalDBName())
                err =
                      "ERROR: Could not create a DBQuery. "+
                      " WorkSheetDO.logicalDBName='" +
                      get_logicalDBName() + "'.  " +
                      "The application .conf file must list this name in " +
                      "DatabaseManager.Databases[], and there must be " +
                      "DatabaseManager.DB." +
                      get_logicalDBName() + " settings.";
            throw new DatabaseManagerException(
                  err, e);
        }
    }

    /**
     * A null or empty name selects the database manager's default database; the class lock keeps
     * this consistent with get_logicalDBName.
     */
    public static void
          setLogicalDBName(String
          logicalDbNameInConfFile)
    {

        synchronized (WorkSheetDO.class)
        {

            if (null ==
                  logicalDbNameInConfFile ||
                  0 == logicalDbNameInConfFile.
                  length())
            {
                logicalDbName =
                      DODS.getDatabaseManager().
                      getDefaultDB();
            }
            else
            {
                logicalDbName =
                      logicalDbNameInConfFile;
            }
        }
    }

    /**
     * Falls back to the default database lazily, so the name is never null after the first call
     * unless the manager returns null.
     */
    public static String get_logicalDBName()
    {
        synchronized (WorkSheetDO.class)
        {
            if (logicalDbName == null)
            {
                logicalDbName =
                      DODS.getDatabaseManager().
                      getDefaultDB();
            }
            return logicalDbName;
        }
    }

    protected WorkSheetDO(
          ResultSet
          rs)
          throws SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        // Delegates with no transaction.
        this(rs,null);
    }
    protected WorkSheetDO(
          ResultSet rs,
          DBTransaction dbTrans)
          throws
          SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        // Builds from the current row, registers in the transaction cache and locks the object in
        // the transaction when one is given.
        super(rs);
        this.setTransaction(dbTrans);
        String originDatabase = null;
        if (dbTrans != null)
        {
            originDatabase =
                  dbTrans.getDatabaseName();
        }
        if (originDatabase == null)
        {
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(
              originDatabase);

        initFromResultSet(rs);
        super.addToTransactionCache(this, dbTrans);
       if(dbTrans != null) dbTrans.lockDO(this);
    }

    /**
     * Copies the current row into the object. Autosave is switched off so the setters' change
     * marks do not trigger saves; the object is then marked persistent and clean, and
     * syncStructs(false) makes the values committed, read-only and cached. The result set must
     * carry the six columns by these exact names.
     */
    private void initFromResultSet(ResultSet rs)
          throws  SQLException,
          ObjectIdException,
          DataObjectException,
          DatabaseManagerException
    {
        autoSaveAllowed =
              false;
        // Creates the struct when none exists and a writable copy, because the setters write into
        // data.
        if (null ==
              get_DataStruct())
        {
            originalData = new
                  WorkSheetDataStruct();
        }
        if (null == data)
        {
            data = (
                  (WorkSheetDataStruct)
                  originalData).duplicate();
            data.readOnly = false;
        }
        data.set_Empty(false);
        // The version column is read only when versioning is enabled for the table.
        if (versioning)
        {
            set_Version(rs.getInt(
                  get_versionColumnName()));
        }
        oid_setPayRate(rs.getBigDecimal(
              "PayRate"));
        setWorkingDate(rs.getDate(
              "WorkingDate"));
        setTimeStarted(rs.getTime(
              "TimeStarted"));
        setTimeFinished(rs.getTime(
              "TimeFinished"));
        setPersonalComment(rs.getString(
              "PersonalComment"));
        setCommentForClient(rs.getString(
              "CommentForClient"));
        // Order matters: persistence and the clean mark first, then syncStructs turns the filled
        // copy into the read-only committed struct that addToCache accepts, and only then is
        // autosave allowed again.
        this.setPersistent(true);
        markClean();
        syncStructs(false);
        autoSaveAllowed =
              true;
    }


     /**
      * Builds the select list. null gives "WorkSheets.*". Otherwise each name gets the prefix
      * chosen by the flag: first the id, then the version when versioning is on, then the six data
      * columns. Without versioning the trailing ", " is cut, for example "<prefix>oid,
      * <prefix>PayRate, …, <prefix>CommentForClient".
      */
     private static void initColumnsNameString(Boolean para) {
          if(para == null){
           columnsNameString = "WorkSheets.*";
          }
          else {
           columnsNameString = "";
           String tName;
           if (para.booleanValue()) tName = "@T@_WorkSheets_@@."; else tName = "@F@_WorkSheets_@@.";
           String oidStr =  get_OIdColumnName();
           String verStr =  get_versionColumnName();

           columnsNameString = tName+oidStr+", ";
           if(versioning)  columnsNameString =  columnsNameString +tName+verStr+", ";
               columnsNameString =  columnsNameString + tName + "PayRate, ";
               columnsNameString =  columnsNameString + tName + "WorkingDate, ";
               columnsNameString =  columnsNameString + tName + "TimeStarted, ";
               columnsNameString =  columnsNameString + tName + "TimeFinished, ";
               columnsNameString =  columnsNameString + tName + "PersonalComment, ";
               columnsNameString =  columnsNameString + tName + "CommentForClient, ";
           if(versioning)  columnsNameString =  columnsNameString +tName+verStr; else columnsNameString = columnsNameString.substring(0, columnsNameString.length()-2) ;
         }
     }


    public PreparedStatement
          getInsertStatement(DBConnection conn)
          throws SQLException
    {
        // An object whose delete statement was already built cannot be inserted again.
        if (this.isDeletedFromDatabase)
        {
            throw new
                  DBRowUpdateException(
                  "Object " +
                  this.get_OId() +
                  " is already deleted");
        }
        PreparedStatement
              stmt =
              null;

        // Lists the six data columns, then the id column only for identity type 1, then the
        // version column; the placeholders follow with 8 for type 1 and 7 otherwise.
        String
              stmtStr =
              "insert into WorkSheets ( PayRate, WorkingDate, TimeStarted, TimeFinished, PersonalComment, CommentForClient " +
              ((
              objectIdentityType() == 1) ?
              (", " +
              get_OIdColumnName()) : " ")
              +
              ", " +
              get_versionColumnName() +
              " )";

        if (objectIdentityType() == 1)
            stmtStr +=
                  " values ( ?, ?, ?, ?, ?, ?, ?, ?)";
        else
            stmtStr +=
                  " values ( ?, ?, ?, ?, ?, ?, ?)";

        // Identity type 2 goes through the ExtendedDBConnection overload with a true flag; other
        // types use a plain prepared statement.
        if (objectIdentityType() == 2)
        {
            stmt = ( (
                  ExtendedDBConnection)
                  conn).
                  prepareStatement(
                  stmtStr, true);
        }
        else
        {
            stmt =
                  conn.prepareStatement(
                  stmtStr);
        }
        // One-element array starting at 1, passed by reference so each parameter helper uses and
        // moves on the shared placeholder position.
        int[]
              param = new
              int[1];
        param[0] =
              1;
        try
        {
            // Takes the key from the referenced pay-rate object when one is held, so the key
            // stored on that object is the one written.
            if (null != valueOfPayRate)
                oid_setPayRate(valueOfPayRate.
                      get_OId().
                      toBigDecimal());
            super.setPrepStmtParam_BigDecimal(stmt, param,
                  oid_getPayRate());
            super.setPrepStmtParam_java_sql_Date(stmt, param,
                  getWorkingDate());
            super.setPrepStmtParam_java_sql_Time(stmt, param,
                  getTimeStarted());
            super.setPrepStmtParam_java_sql_Time(stmt, param,
                  getTimeFinished());
            super.setPrepStmtParam_String(stmt, param,
                  getPersonalComment());
            super.setPrepStmtParam_String(stmt, param,
                  getCommentForClient());

            // The id is bound only when it is part of the column list, matching the placeholder
            // count chosen above.
            if (objectIdentityType() == 1)
            {
                super.setPrepStmtParam_BigDecimal(stmt, param,
                      get_OId().toBigDecimal());
            }
            // The version bound is the pending one when a writable copy exists.
            super.setPrepStmtParam_int(stmt, param,
                  get_NewVersion());
        }
        catch (Exception e)
        {
            throw new
                  SQLException(
                  "Data Object error: "
                  + e.getMessage());
        }

        statistics.incrementInsertNum();
        return stmt;
    }
    
    /**
     * Tells executeLockingStatement whether to run; doLock and doTouch set it only around their
     * lockDO call.
     */
    private boolean _lockDO = false;
    public void doCheck(boolean value) {
       this._lockDO = value;
    }

    /**
     * Locks the row in the transaction without raising the version, restoring the previous lock
     * flag afterwards; with no transaction it does nothing.
     */
    public void doLock() throws SQLException {
        if(null != this.transaction) {
           this.incrementVersionToo = false;
           boolean _ol = this._lockDO;
           this._lockDO = true;
           this.transaction.lockDO(this);
           this._lockDO = _ol;
        }
    }

    /**
     * Forces a writable copy, marks the object changed and locks it with a version increment;
     * without a transaction it does nothing.
     */
    public void doTouch()
          throws SQLException,
          DatabaseManagerException,
          ObjectIdException,
          DataObjectException
    {
        if (null != this.transaction)
        {
            this.checkLoad(true);
            this.markNewValue();
            this.incrementVersionToo = true;
            boolean
                  _ol = this._lockDO;
            this._lockDO = true;
            this.transaction.
                  lockDO(this);
            this._lockDO = _ol;
        }
    }

    /**
     * Chooses whether the locking update raises the version; doLock sets it false and doTouch sets
     * it true.
     */
    private boolean incrementVersionToo = true;
    public void executeLockingStatement(DBConnection conn)
          throws SQLException
    {
        // Runs only when a lock was requested through doLock, doTouch or doCheck.
        if ( !this._lockDO)
            return;
        StringBuffer
              updateStmt = new
              StringBuffer();
        PreparedStatement
              stmt =
              null;

        if (this.isDeletedFromDatabase)
        {
            throw new SQLException(
                  "WorkSheets (" +
                  this.get_OId() +
                  ") is already deleted, " +
                  "cannot lock it.");
        }
        int[]
              param = new
              int[1];
        param[0] =
              1;
        try
        {
            // Sets the version where both id and current version match. Example: at version 4 with
            // increment, it sets 5 where the version is 4, and the object then records 5.
            updateStmt.append("Update WorkSheets set ");
            updateStmt.append(
                  get_versionColumnName())
                  .append(" = ? ");
            updateStmt.append(" where " +
                  get_OIdColumnName()
                  + " = ? and " +
                  get_versionColumnName()
                  + " = ?");
            stmt = conn.prepareStatement(
                  updateStmt.toString());
            super.setPrepStmtParam_int(stmt, param,
                  this.get_Version() +
                  (this.incrementVersionToo ?
                  1 : 0));
            super.setPrepStmtParam_BigDecimal(stmt, param,
                  this.get_OId().
                  toBigDecimal());
            super.setPrepStmtParam_int(stmt, param,
                  this.get_Version());
            if (null != stmt)
            {
                conn.
                      executeUpdate(
                      stmt,
                      "execute update");
                if (this.incrementVersionToo)
                    this.set_Version(this.
                          get_Version() + 1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new SQLException(
                  "Data Object error: "
                  + e.getMessage());
        }
    }

    /**
     * Writes only the changed columns and guards on the previous version. It raises the pending
     * version first, so a writable copy must exist. Example: version 4 becomes 5, the SQL sets
     * version 5 and requires version 4.
     */
    public PreparedStatement
          getUpdateStatement(DBConnection conn)
          throws SQLException
    {
        StringBuffer
              updateStmt = new
              StringBuffer();

        if (this.isDeletedFromDatabase)
        {
            throw new
                  SQLException(
                  "Object " +
                  this.get_OId() +
                  " is already deleted");
        }

        // Increment the version for the update.
        this.data.
              set_Version(this.
              get_Version() + 1);

        int[]
              param = new
              int[1];
        param[0] =
              1;

        PreparedStatement
              stmt;
        try
        {
            updateStmt.append("Update WorkSheets set ");

            updateStmt.append(
                  get_versionColumnName())
                  .append(" = ? ");

            // Columns are appended in a fixed order; parameters are bound below in the same order
            // and only for the same flags, so the two sequences must stay in step.
            if (changedPayRate)
                updateStmt.append(", PayRate = ? ");
            if (changedWorkingDate)
                updateStmt.append(", WorkingDate = ? ");
            if (changedTimeStarted)
                updateStmt.append(", TimeStarted = ? ");
            if (changedTimeFinished)
                updateStmt.append(", TimeFinished = ? ");
            if (changedPersonalComment)
                updateStmt.append(", PersonalComment = ? ");
            if (changedCommentForClient)
                updateStmt.append(", CommentForClient = ? ");

            updateStmt.append(" where " +
                  get_OIdColumnName()
                  + " = ? and " +
                  get_versionColumnName()
                  + " = ?");
            stmt = conn.prepareStatement(
                  updateStmt.toString());
            super.setPrepStmtParam_int(stmt, param,
                  this.get_Version());

            // Refreshes the key from the held pay-rate object before binding it, then clears each
            // flag as its column is bound.
            if (changedPayRate)
            {
                if (null != this.valueOfPayRate)
                    oid_setPayRate(this.
                          valueOfPayRate.
                          get_OId().
                          toBigDecimal());
                super.setPrepStmtParam_BigDecimal(stmt, param,
                      oid_getPayRate());
                this.changedPayRate =
                      false;
            }
            if (changedWorkingDate)
            {
                super.setPrepStmtParam_java_sql_Date(stmt, param,
                      getWorkingDate());
                this.changedWorkingDate =
                      false;
            }
            if (changedTimeStarted)
            {
                super.setPrepStmtParam_java_sql_Time(stmt, param,
                      getTimeStarted());
                this.changedTimeStarted =
                      false;
            }
            if (changedTimeFinished)
            {
                super.setPrepStmtParam_java_sql_Time(stmt, param,
                      getTimeFinished());
                this.changedTimeFinished =
                      false;
            }
            if (changedPersonalComment)
            {
                super.setPrepStmtParam_String(stmt, param,
                      getPersonalComment());
                this.changedPersonalComment =
                      false;
            }
            if (changedCommentForClient)
            {
                super.setPrepStmtParam_String(stmt, param,
                      getCommentForClient());
                this.changedCommentForClient =
                      false;
            }

            super.setPrepStmtParam_BigDecimal(stmt, param,
                  this.get_OId().
                  toBigDecimal());
            // The guard value is the version before the increment made above.
            super.setPrepStmtParam_int(stmt, param,
                  this.get_Version() -
                  1);
        }
        catch (Exception e)
        {
            
            e.printStackTrace();
            throw new
                  SQLException(
                  "Data Object error: "
                  + e.getMessage());
        }

        statistics.incrementUpdateNum();
        return stmt;
    }

    public PreparedStatement
          getDeleteStatement(DBConnection conn)
          throws SQLException
    {

        String sql = "";
        // The version guard is added only when delete version checking is configured, and the
        // parameter binding below follows the same check.
        if (isDeleteCheckVersion())
          sql =
              "delete from WorkSheets where " +
              get_OIdColumnName()
              + " = ? and " +
              get_versionColumnName()
              + " = ?";
        else
          sql =
              "delete from WorkSheets where " +
              get_OIdColumnName()
              + " = ?";

        PreparedStatement
              stmt = conn.prepareStatement(sql);

        stmt.setBigDecimal(1,
              get_OId().toBigDecimal());
        if (isDeleteCheckVersion())
          stmt.setInt(2,
              get_Version());

        statistics.
              incrementDeleteNum();
        // Marked deleted as soon as the statement is built, before it runs; later inserts,
        // updates, locks and setters are refused.
        this.isDeletedFromDatabase =
              true;
        return stmt;
    }

    public String
          toString()
    {
       return toString(1);
    }
    /**
     * Each indent level adds ". "; for example 2 gives ". . ". Column values and the superclass
     * text appear only for a loaded object.
     */
    public String
          toString(int indentCount)
    {

        String indent="";

        for(int i=0;i<indentCount;i++){
            indent += ". ";
        }

        StringBuffer
              sb = new
              StringBuffer();
        sb.append(indent+"WorkSheetDO:");

        ObjectId
              oid =
              get_OId();
        String
              id =
              "virgin";
        if (null != oid)
            id =
                  oid.toString();

        sb.append(
              " OID=" +
              id +
              ",VERSION=" +
              get_Version());

        if (isLoaded())
        {
            sb.append("\n"+indent+
                  "PayRate=" +
                  get_DataStruct().
                  getPayRate());

            sb.append("\n"+indent+
                  "WorkingDate=" +
                  get_DataStruct().
                  getWorkingDate());

            sb.append("\n"+indent+
                  "TimeStarted=" +
                  get_DataStruct().
                  getTimeStarted());

            sb.append("\n"+indent+
                  "TimeFinished=" +
                  get_DataStruct().
                  getTimeFinished());

            sb.append("\n"+indent+
                  "PersonalComment=" +
                  get_DataStruct().
                  getPersonalComment());

            sb.append("\n"+indent+
                  "CommentForClient=" +
                  get_DataStruct().
                  getCommentForClient());

          sb.append("\n"+indent+
              "SUPER=" +
              super.toString(indentCount));

        }

        return sb.
              toString();
    }


    /**
     * Empty hook called by modifyDO before a save; it accepts every object.
     */
    protected void okToCommit()
          throws RefAssertionException
    {
    }


    protected void okToDelete()
          throws RefAssertionException
    {
    }


    /**
     * Commits through whatever transaction is bound, or a temporary one.
     */
    public void commit()
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException
    {
        commit(null);
    }



    /**
     * A read-only table refuses any change. A given transaction must match the bound one; with
     * none given the bound one is used, or a temporary one is created, committed and released
     * here.
     */
    public void commit(DBTransaction dbt)
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException
    {
        if (cache.getTableConfiguration().isReadOnly())
          throw new AssertionDataObjectException("WorkSheetDO's cache is read-only. Therefore, DML opertions are not allowed.");
        try
        {
            DBTransaction
                  dbtlocal =
                  dbt;
            boolean
                  needToCommit =
                  false;

            if (dbtlocal == null)
            {
                if (this.get_transaction() == null)
                {
                    dbtlocal =
                          DODS.getDatabaseManager().
                          createTransaction(this.
                          get_OriginDatabase());
                    dbtlocal.setDatabaseName(
                          this.get_OriginDatabase());
                    needToCommit =
                          true;
                }
                else
                {
                    dbtlocal =
                          this.transaction;
                }
            }
            else
            {
                if (this.get_transaction() != null &&
                      !this.get_transaction().equals(dbt)
                      )
                {
                    throw new
                          DatabaseManagerException("DO doesn't belong this transaction.");
                }
            }

            try
            {
                modifyDO(dbtlocal, false);

                if (needToCommit)
                {
                    dbtlocal.commit();
                }
            }
            finally
            {
                if (needToCommit)
                {
                    dbtlocal.release();
                }
            }
        }
        catch (DataObjectException e)
        {
            modifyDO(dbt, false);
        }
    }

    /**
     * Saves with a cascade to references through the bound transaction.
     */
    public void save()
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException
    {
        save(this.get_transaction(), true);
    }

    /**
     * Lets the caller choose whether the pay-rate reference is saved too.
     */
    public void save(boolean references)
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException
    {
        save(this.get_transaction(), references);
    }

    public void save(DBTransaction dbt)
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException
    {
        save(dbt, true);
    }

    /**
     * Same transaction resolution as commit, then modifyDO with the caller's reference choice;
     * only a transaction created here is committed and released here.
     */
    public void save(DBTransaction dbt, boolean references)
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException
    {
        if (cache.getTableConfiguration().isReadOnly())
          throw new AssertionDataObjectException("WorkSheetDO's cache is read-only. Therefore, DML opertions are not allowed.");
        try
        {
            DBTransaction
                  dbtlocal =
                  dbt;
            boolean
                  needToCommit =
                  false;

            if (dbtlocal == null)
            {
                if (this.get_transaction() == null)
                {
                    dbtlocal =
                          DODS.getDatabaseManager().
                          createTransaction(this.
                          get_OriginDatabase());
                    dbtlocal.setDatabaseName(
                          this.get_OriginDatabase());
                    needToCommit =
                          true;
                }
                else
                {
                    dbtlocal =
                          this.transaction;
                }
            }
            else
            {
                if (this.get_transaction() != null &&
                      !this.get_transaction().equals(dbt)
                      )
                {
                    throw new
                          DatabaseManagerException("DO doesn't belong this transaction.");
                }
            }

            try
            {
                modifyDO(dbtlocal, false, references);

                if (needToCommit)
                {
                    dbtlocal.commit();
                }
            }
            finally
            {
                if (needToCommit)
                {
                    dbtlocal.release();
                }
            }
        }
        catch (DataObjectException e)
        {
            modifyDO(dbt, false);
        }
    }

    /**
     * Deletes as the root of a delete through the bound transaction.
     */
    public void delete()
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException
    {
       delete(this.get_transaction(), true);
    }

    public void delete(DBTransaction dbt)
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException
    {
      delete(dbt, true);
    }

    public void unDelete()
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException
    {
      unDelete(this.get_transaction());
    }

    /**
     * The root flag is stored before anything else so modifyDO can reset the transaction's deleted
     * list after the root object. Transaction handling matches save.
     */
    public void delete(DBTransaction dbt, boolean rootDO)
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException 
    {
        isRootDeleteNode = rootDO;
        if (cache.getTableConfiguration().isReadOnly())
          throw new AssertionDataObjectException("WorkSheetDO's cache is read-only. Therefore, DML opertions are not allowed.");
        try
        {
            DBTransaction
                  dbtlocal =
                  dbt;
            boolean
                  needToCommit =
                  false;

            if (dbtlocal == null)
            {
                if (this.get_transaction() == null)
                {
                    dbtlocal =
                          DODS.getDatabaseManager().
                          createTransaction(this.
                          get_OriginDatabase());
                    dbtlocal.setDatabaseName(
                          this.get_OriginDatabase());
                    needToCommit =
                          true;
                }
                else
                {
                    dbtlocal =
                          this.transaction;
                }
            }
            else
            {
                if ( (this.get_transaction() != null) &&
                      !this.get_transaction().equals(dbtlocal))
                {
                    throw new
                          DatabaseManagerException("DO doesn't belong this transaction.");
                }
            }

            try
            {
                modifyDO(dbtlocal, true);

                if (needToCommit)
                {
                    dbtlocal.commit();
                }
            }
            finally
            {
                if (needToCommit)
                {
                    dbtlocal.release();
                }
            }
        }
        catch (DataObjectException e)
        {
            modifyDO(dbt, true);
        }
    }

    /**
     * Clears both delete marks and the persistent flag so modifyDO inserts the row again; if a
     * DataObjectException occurs, the object is marked persistent and deleted again.
     */
    public void unDelete(DBTransaction dbt)
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException
    {
        if (cache.getTableConfiguration().isReadOnly())
          throw new AssertionDataObjectException("WorkSheetDO's cache is read-only. Therefore, DML opertions are not allowed.");
        try
        {
            DBTransaction
                  dbtlocal =
                  dbt;
            boolean
                  needToCommit =
                  false;

            if (dbtlocal == null)
            {
                if (this.get_transaction() == null)
                {
                    dbtlocal =
                          DODS.getDatabaseManager().
                          createTransaction(this.
                          get_OriginDatabase());
                    dbtlocal.setDatabaseName(
                          this.get_OriginDatabase());
                    needToCommit =
                          true;
                }
                else
                {
                    dbtlocal =
                          this.transaction;
                }
            }
            else
            {
                if (this.get_transaction() != null &&
                      !this.get_transaction().equals(dbtlocal))
                {
                    throw new
                          DatabaseManagerException("DO didn't belong this transaction.");
                }
            }
            this.setDeleted(false);
            this.isDeletedFromDatabase =
                  false;
            persistent =
                  false;
            try
            {
                modifyDO(dbtlocal, false);

                if (needToCommit)
                {
                    dbtlocal.commit();
                }
            }
            finally
            {
                if (needToCommit)
                {
                    dbtlocal.release();
                }
            }
            this.isDeletedFromDatabase =
                  false;
        }
        catch (DataObjectException e)
        {
            persistent =
                  true;
            this.setDeleted(true);
        }
    }

    /**
     * Empty hook called before a dirty pay rate is saved; it accepts every object.
     */
    protected void okToCommitPayRate(PayRateDO member)
          throws RefAssertionException
    {
    }


    protected void okToDeletePayRate(
          PayRateDO member)
          throws RefAssertionException
    {
    }


    protected void modifyDO(
          DBTransaction
          dbt, boolean delete)
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException
    {
        modifyDO(dbt, delete, true);
    }

    /**
     * Shared write path for save and delete: it runs the acceptance hook, resolves the transaction
     * (creating, committing and releasing one of its own only when neither is available), cascades
     * to the pay rate, and finally queues a delete, insert or update on the transaction.
     */
    protected void modifyDO(
          DBTransaction
          dbt, boolean delete, boolean references)
          throws SQLException,
          DatabaseManagerException,
          DataObjectException,
          RefAssertionException,
          DBRowUpdateException,
          QueryException
    {
        if (delete)
        {
            okToDelete();
        }
        else
        {
            okToCommit();
        }

        boolean
              ownTransaction =
              false;
        try
        {
            if (null ==
                  dbt)
            {
                if (null ==
                      this.get_transaction())
                {
                    DatabaseManager
                          dbm =
                          DODS.getDatabaseManager();
                    dbt =
                          dbm.
                          createTransaction(this.get_OriginDatabase());
                    dbt.setDatabaseName(
                          this.get_OriginDatabase());
                    ownTransaction =
                          true;
                }
                else
                {
                    dbt =
                          this.transaction;
                }
            }
            else
            {
                // check if we are allowed to use this dbt
                if (this.get_transaction() != null && !this.get_transaction().equals(dbt))
                {
                    // dbt do not match
                    throw new DatabaseManagerException("DO doesn't belong this transaction.");
                }
            }

            // Guards against a database manager that returned no transaction.
            if (null ==
                  dbt)
            {
                throw new
                      DatabaseManagerException("DatabaseManager.createTransaction returned null.");
            }

            // Mark this DO as deleted
            if (delete)
            {
                // Registers this object as deleted in the transaction before the delete is queued.
                _tr_(dbt).addDeletedDO(this);
                
            }
            else if (references)
            {
                // *** cascade modification to member PayRate_DO ***

                // execute not null associations
                PayRateDO
                      PayRate_DO =
                      getPayRate();
                // A pay rate is required, and it may not resolve to this very object; otherwise
                // the commit is refused with a RefAssertionException.
                if ((null == PayRate_DO)
                    || this.equals(PayRate_DO))
                  throw new RefAssertionException(
                      "Cannot commit WorkSheetDO ( "
                      + toString()
                      + " ) because PayRate is not allowed to be null.");

                // A dirty pay rate is saved first. This object's dirty mark is suspended during
                // that save and set again afterwards through markNewValue, so its own changes
                // still get written.
                if (PayRate_DO.isDirty())
                {

                    boolean
                          tmpDirty =
                          true;
                    if (this.isDirty())
                    {
                        this.markClean();
                        tmpDirty =
                              false;
                    }
                    okToCommitPayRate(PayRate_DO);
                    // The cascaded save is skipped when the table is configured read-only.
                    if ( !getConfigurationAdministration().getTableConfiguration().isReadOnly())
                    {
                        PayRate_DO.save(dbt);
                        if ( !tmpDirty) {
                            markNewValue();
                        }
                    }
                }
            }

            if (delete)
            {
                // Queues the delete, marks the object logically deleted and clears the
                // transaction's deleted list only at the root of the delete.
                dbt.delete(this);
                setDeleted(true);
                if (isRootDeleteNode) _tr_(dbt).resetDeletedDOs();
            }
            else if (isLoaded() || isAutoSaveCreateVirgin())
            {
                // Queued only when values are loaded or the database allows saving new objects at
                // creation; persistent objects are updated, others inserted.
                if (isPersistent())
                    dbt.update(this);
                else
                    dbt.insert(this);
            }

            if (ownTransaction)
                dbt.commit();
        }
        catch (SQLException
              sqle)
        {
            // Failures keep the original SQL text after "Failed to insert/update DO: "; when
            // rolling back a private transaction also fails, the text becomes "Rollback failed:
            // <rollback error>" on its own line before it.
            StringBuffer
                  message = new
                  StringBuffer(
                  "Failed to insert/update DO: ");
            message.append(sqle.
                  getMessage());
            if (ownTransaction)
                try
                {
                    dbt.rollback();
                }
                catch (SQLException
                      sqle2)
                {
                    message.insert(0,
                          "\n");
                    message.
                          insert(
                          0,
                          sqle2.
                          getMessage());
                    message.
                          insert(
                          0,
                          "Rollback failed: ");
                }
            throw new SQLException(message.
                  toString());
        }
        finally
        {
            if (ownTransaction)
                dbt.
                      release();
        }
    }


    /**
     * Sets all six per-column flags at once; cloneUnique sets them, and the commit paths clear
     * them.
     */
    private void changedFlags_set(boolean value)
    {
        this.changedPayRate =
              value;
        this.changedWorkingDate =
              value;
        this.changedTimeStarted =
              value;
        this.changedTimeFinished =
              value;
        this.changedPersonalComment =
              value;
        this.changedCommentForClient =
              value;
    }

static {

    // register this DO with the extended transaction factory, if it is available
    try 
    {
       // Registers the table, this class and the referenced class with the extended transaction
       // factory through reflection; if that factory class is absent, the step is skipped quietly.
       Class txClazz = Class.forName("org.enhydra.dods.dbtransaction.ExtendedTxFactory");
       Method m = txClazz.getMethod("registerDO", new Class[] { String.class, String.class, (new String[]{}).getClass(),(new String[]{}).getClass() 	});
       m.invoke(null, new Object[] { "WorkSheets", "projectmanagement.data.timewage.WorkSheetDO", new String[]{},
       new String[]{ "projectmanagement.data.timewage.PayRateDO", }});
    }
    catch (ClassNotFoundException cnfe)
    {
    }
    catch (IllegalAccessException iae)
    {
       System.err.println("Oops!" + iae);
    }
    catch (InvocationTargetException ite)
    {
       System.err.println("Oops!" + ite);
    }
    catch (IllegalArgumentException iae)
    {
       System.err.println("Oops!" + iae);
    }
    catch (SecurityException se)
    {
    }
    catch (NoSuchMethodException nsme)
    {
    }

    try{

        // Starts from the default database; later settings are read from that database's driver
        // properties.
        logicalDbName = DODS.getDatabaseManager().getDefaultDB();
        String dbName = logicalDbName;
        String conf = null;

        useBinaryStreamForLongvarchar = false;
        try {
          conf = ((StandardLogicalDatabase )DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverProperty("UseBinaryStreamForLongvarchar");
          if (conf != null) {
              if (conf.equalsIgnoreCase("true")) {
                  useBinaryStreamForLongvarchar = true;
              } else if (conf.equalsIgnoreCase("false")) {
                  useBinaryStreamForLongvarchar = false;
              } else {
                  printMsg(7,
              "WorkSheetDO : Illegal value for UseBinaryStreamForLongarchar parameter. Using default. ");
              }
          }
      } catch (DatabaseManagerException e) {
          printMsg(7,
              "WorkSheetDO : Unable to read configuration for UseBinaryStreamForLongarchar. Using default. " );
      }

      useOrderedWithTable = null;

      try {
          // Chooses the select-list style: "oldStyle" and no property leave the flag null,
          // "withPrefix" and "noPrefix" set it true or false. Any other value is logged and leaves
          // columnsNameString unset.
          conf = ((StandardLogicalDatabase )DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDriverProperty("OrderedResultSet");

          if (conf != null) {
              if (conf.equalsIgnoreCase("oldStyle")){
                  initColumnsNameString(useOrderedWithTable);
              } else if (conf.equalsIgnoreCase("withPrefix")) {
                  useOrderedWithTable = new Boolean(true);
                  initColumnsNameString(useOrderedWithTable);
              }
              else if (conf.equalsIgnoreCase("noPrefix")) {
                  useOrderedWithTable = new Boolean(false);
                  initColumnsNameString(useOrderedWithTable);
              } else {
                  printMsg(7,
                  "WorkSheetDO : Invalid value for OrderedResultSet parameter. Using default. " );
              }
          }
          else {
               initColumnsNameString(useOrderedWithTable);
          }

          tweak = ((StandardLogicalDatabase )DODS.getDatabaseManager().
            findLogicalDatabase(dbName)).getDriverDependencies();

      } catch (DatabaseManagerException e) {
          printMsg(7,
            "WorkSheetDO : Unable to read configuration for OrderedResultSet. " +
            "Using default. " );
      }


    // Create the cache and read the cache configuration
      XMLConfig dodsConf = Common.getDodsConf();
      String cacheClassPath = null;
      String cacheClassName = null;

      // Cache class choice: a class named in the database configuration comes first, then a jar
      // and class name from the library configuration loaded through a separate class loader, and
      // finally QueryCacheImpl. A loaded class is instantiated and asked for a fresh instance.
      String queryCacheImplClass = ((StandardLogicalDatabase)DODS.getDatabaseManager().findLogicalDatabase(dbName)).getDatabaseConfiguration().getQueryCacheImplClass();

      try {
          if (queryCacheImplClass != null) {
              // cache class specified in the database configuration
              Class  cacheClazz = Class.forName(queryCacheImplClass);
              cache = ((DataStructCache)cacheClazz.newInstance());
              cache = cache.newInstance();
          } else {
              // otherwise look for a cache jar in the DODS configuration
              cacheClassPath = dodsConf.getText("CacheJar");
              cacheClassName = dodsConf.getText("CacheClassName");
              if ( (cacheClassPath != null) && (cacheClassName != null)) {
                  MultiClassLoader loader = new MultiClassLoader(null);
                  loader.setClassPath(cacheClassPath);
                  Class cacheClass = loader.loadClass(cacheClassName);
                  cache = (DataStructCache)cacheClass.newInstance();
                  cache = cache.newInstance();
              } else {
                  // use default cache
                  cache = new QueryCacheImpl();
              }
          }
      } catch (Exception e) {
      }

      // Any failure while creating the cache leaves QueryCacheImpl in place.
      if (cache == null) cache = new QueryCacheImpl();

      // Order matters: configuration first, then statistics, then the row-count checks, which may
      // switch on asynchronous loading before the load decision below.
      readCacheConfiguration(get_logicalDBName());
      get_statistics();

      calculateCacheParameters();

      // An asynchronous load only marks the cache for later loading;
      // otherwise the cache is refreshed synchronously here.
        if (getAsynchLoadPriority() >= 0)
        {
            // A non-negative priority only marks the cache for a later asynchronous load;
            // otherwise refreshCache runs now, and with a maximum size of 0 it only refreshes
            // statistics.
            asynchCacheLoadNeeded =
                  true;
        }
        else if ( 0 !=cache.getCacheAdministration(0).
                                    getMaxCacheSize())
        {
                            DODS.getLogChannel(Thread.currentThread()).
                            write(6,
                  "Starting synchronous cache load for class: projectmanagement.data.timewage.WorkSheetDO");
            refreshCache();
                            DODS.getLogChannel(Thread.currentThread()).
                            write(6,
                  "Finished synchronous cache load for class: projectmanagement.data.timewage.WorkSheetDO");
        }
        else
        {
            refreshCache();
        }
   }
        catch(Exception e) {
        }

}

/**
 * Switched off while initFromResultSet fills the object, so the setters' doAutoSave calls do not
 * save during loading.
 */
private boolean autoSaveAllowed =
              true;
/**
 * Set when a delete statement is built and cleared by undo and unDelete; checkLoad(true), insert,
 * update and lock statements refuse an object that has it set.
 */
private boolean isDeletedFromDatabase =
              false;

  static { PayRate = new RDBColumn(table,"PayRate",true); }

  static { WorkingDate = new RDBColumn(table,"WorkingDate",true); }

  static { TimeStarted = new RDBColumn(table,"TimeStarted",true); }

  static { TimeFinished = new RDBColumn(table,"TimeFinished",true); }

  static { PersonalComment = new RDBColumn(table,"PersonalComment",false); }

  static { CommentForClient = new RDBColumn(table,"CommentForClient",false); }
}
