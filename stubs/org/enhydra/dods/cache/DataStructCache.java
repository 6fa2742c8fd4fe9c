// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.util.Config;

import java.util.Map;

/** The datastruct cache of a DO class, with the settings its loading and queries use. */
public interface DataStructCache extends ConfigurationAdministration {
    /** A fresh, unconfigured cache of the same kind. */
    DataStructCache newInstance();

    /** Reads the table's settings and its cache settings; either may be null (defaults). */
    void readConfiguration(Config tableConfig, Config cacheConfig, String database);

    void refreshStatistics();

    /** 2: a query cache is kept beside the datastruct cache. */
    int getLevelOfCaching();

    /** A negative priority loads the cache synchronously. */
    int getAsynchLoadPriority();

    /** The where clause of the initial load, "*" for all rows, or null for none. */
    String getInitialQueryCache();

    int getInitialDSCacheSize();

    int getInitialCacheFetchSize();

    int getQueryTimeoutCacheInit();

    int getQueryTimeLimitCacheInit();

    int getMaxExecuteTimeCacheInit();

    int getSynchLoadRowCountLimit();

    int getSimpleCacheRowCountLimit();

    /** -1 never selects by OId only, 0 always does, else when this fraction of the cache is used. */
    double getCachePercentage();

    /** Works out again whether the cache holds the whole table. */
    void checkFull();

    boolean isFull();

    CoreDataStruct getDataStructByHandle(String cacheHandle);

    void addDataStruct(CoreDataStruct data);

    /** Replaces the cached struct after an insert or update; returns what the cache holds now. */
    CoreDataStruct updateDataStruct(CoreDataStruct data);

    /** Drops a deleted row from the datastruct and query caches. */
    void deleteDataStruct(CoreDataStruct data);

    /** Evicts a row from the datastruct cache only. */
    CoreDataStruct removeDataStruct(CoreDataStruct data);

    void removeDataStruct(String cacheHandle);

    /** The cached structs by cache handle; lock it while iterating. */
    Map getCacheContent();
}
