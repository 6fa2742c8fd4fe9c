// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.util.Config;
import com.lutris.util.ConfigException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.enhydra.dods.DODS;
import org.enhydra.dods.statistics.CacheStatistics;
import org.enhydra.dods.statistics.Statistics;

/**
 * The datastruct cache and query caches of one DO class. Each of the four caches (0 datastructs
 * by cache handle, 1 simple, 2 complex, 3 multi-join query items by "database.queryId") is an
 * access-ordered map that drops its least recently used entries beyond its configured size.
 */
public class QueryCacheImpl implements DataStructCache, QueryCache, ConfigurationAdministration {
    private static final int DATASTRUCT = 0;
    private static final int SIMPLE = 1;
    private static final int COMPLEX = 2;
    private static final int MULTI_JOIN = 3;

    private final Store[] stores = {new Store(), new Store(), new Store(), new Store()};
    private final Admin[] admins = {new Admin(DATASTRUCT), new Admin(SIMPLE), new Admin(COMPLEX), new Admin(MULTI_JOIN)};
    private final Statistics statistics = new Statistics(new CacheStatistics[] {
        new CacheStatistics(admins[DATASTRUCT]), new CacheStatistics(admins[SIMPLE]),
        new CacheStatistics(admins[COMPLEX]), new CacheStatistics(admins[MULTI_JOIN])});
    /** Hidden rows, as "database.oid". */
    private final Set<String> invisible = Collections.synchronizedSet(new HashSet<String>());

    private TableConfiguration tableConfiguration = new TableConfiguration();
    private volatile boolean disabled = false;
    private volatile boolean full = false;
    private int asynchLoadPriority = -1;
    private String initialQueryCache = null;
    private int initialDSCacheSize = 0;
    private int initialCacheFetchSize = 0;
    private double cachePercentage = -1;
    private int synchLoadRowCountLimit = 0;
    private int simpleCacheRowCountLimit = 0;
    private int queryTimeoutCacheInit = 0;
    private int queryTimeLimitCacheInit = 0;
    private int maxExecuteTimeCacheInit = 0;

    public DataStructCache newInstance() {
        return new QueryCacheImpl();
    }

    public void readConfiguration(Config tableConfig, Config cacheConfig, String database) {
        TableConfiguration table = new TableConfiguration();
        try {
            table.readConfiguration(tableConfig);
        } catch (ConfigException e) {
            DODS.getLogChannel().write(3, "Table configuration of " + database + ": " + e.getMessage());
        }
        tableConfiguration = table;

        admins[DATASTRUCT].setMaxCacheSize(readInt(cacheConfig, "MaxCacheSize", 0));
        admins[SIMPLE].setMaxCacheSize(readInt(cacheConfig, "MaxSimpleCacheSize", 0));
        admins[COMPLEX].setMaxCacheSize(readInt(cacheConfig, "MaxComplexCacheSize", 0));
        admins[MULTI_JOIN].setMaxCacheSize(readInt(cacheConfig, "MaxMultiJoinCacheSize", 0));
        initialQueryCache = (null == cacheConfig) ? null : cacheConfig.getString("InitialQueryCache", null);
        initialDSCacheSize = readInt(cacheConfig, "InitialDSCacheSize", 0);
        initialCacheFetchSize = readInt(cacheConfig, "InitialCacheFetchSize", 0);
        cachePercentage = -1;
        if (null != cacheConfig) {
            try {
                cachePercentage = cacheConfig.getDouble("CachePercentage", -1);
            } catch (ConfigException e) {
                DODS.getLogChannel().write(3, "Cache configuration: " + e.getMessage());
            }
        }
        synchLoadRowCountLimit = readInt(cacheConfig, "SynchLoadRowCountLimit", 0);
        simpleCacheRowCountLimit = readInt(cacheConfig, "SimpleCacheRowCountLimit", 0);
        queryTimeoutCacheInit = readInt(cacheConfig, "QueryTimeoutCacheInit", 0);
        queryTimeLimitCacheInit = readInt(cacheConfig, "QueryTimeLimitCacheInit", 0);
        maxExecuteTimeCacheInit = readInt(cacheConfig, "MaxExecuteTimeCacheInit", 0);
        checkFull();
    }

    /** The key's value, or the default when the section is null or the value is bad (logged). */
    private static int readInt(Config config, String key, int defaultValue) {
        if (null == config) {
            return defaultValue;
        }
        try {
            return config.getInt(key, defaultValue);
        } catch (ConfigException e) {
            DODS.getLogChannel().write(3, "Cache configuration: " + e.getMessage());
            return defaultValue;
        }
    }

    public TableConfiguration getTableConfiguration() {
        return tableConfiguration;
    }

    public CacheAdministration getCacheAdministration(int type) {
        return (type >= 0 && type < admins.length) ? admins[type] : null;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    public void refreshStatistics() {
        statistics.clear();
    }

    public int getLevelOfCaching() {
        return 2;
    }

    public int getAsynchLoadPriority() {
        return asynchLoadPriority;
    }

    void setAsynchLoadPriority(int priority) {
        asynchLoadPriority = priority;
    }

    public String getInitialQueryCache() {
        return initialQueryCache;
    }

    public int getInitialDSCacheSize() {
        return initialDSCacheSize;
    }

    public int getInitialCacheFetchSize() {
        return initialCacheFetchSize;
    }

    public int getQueryTimeoutCacheInit() {
        return queryTimeoutCacheInit;
    }

    public int getQueryTimeLimitCacheInit() {
        return queryTimeLimitCacheInit;
    }

    public int getMaxExecuteTimeCacheInit() {
        return maxExecuteTimeCacheInit;
    }

    public int getSynchLoadRowCountLimit() {
        return synchLoadRowCountLimit;
    }

    public int getSimpleCacheRowCountLimit() {
        return simpleCacheRowCountLimit;
    }

    public double getCachePercentage() {
        return cachePercentage;
    }

    /** Full (holding the whole table): enabled, an unbounded datastruct cache and the initial query "*". */
    public void checkFull() {
        full = !disabled && stores[DATASTRUCT].getMax() < 0 && "*".equals(initialQueryCache);
    }

    public boolean isFull() {
        return full;
    }

    public CoreDataStruct getDataStructByHandle(String cacheHandle) {
        if (disabled || null == cacheHandle) {
            return null;
        }
        CoreDataStruct data = (CoreDataStruct) stores[DATASTRUCT].map.get(cacheHandle);
        CacheStatistics stat = statistics.getCacheStatistics(DATASTRUCT);
        stat.incrementCacheAccessNum(1);
        if (null != data) {
            stat.incrementCacheHitsNum(1);
        }
        return data;
    }

    public void addDataStruct(CoreDataStruct data) {
        store(data);
    }

    public CoreDataStruct updateDataStruct(CoreDataStruct data) {
        CoreDataStruct held = store(data);
        clearQueryCaches();
        return held;
    }

    public void deleteDataStruct(CoreDataStruct data) {
        stores[DATASTRUCT].map.remove(cacheHandle(data));
        clearQueryCaches();
    }

    /** Takes out a row that the database still holds: the cache no longer holds the whole table. */
    public CoreDataStruct removeDataStruct(CoreDataStruct data) {
        full = false;
        String handle = cacheHandle(data);
        return (null == handle) ? null : (CoreDataStruct) stores[DATASTRUCT].map.remove(handle);
    }

    public void removeDataStruct(String cacheHandle) {
        full = false;
        stores[DATASTRUCT].map.remove(cacheHandle);
    }

    public Map getCacheContent() {
        return stores[DATASTRUCT].map;
    }

    /** Stores the struct under its cache handle; returns it, or null when nothing is stored. */
    private CoreDataStruct store(CoreDataStruct data) {
        Store ds = stores[DATASTRUCT];
        if (disabled || 0 == ds.getMax()) {
            return null;
        }
        String handle = cacheHandle(data);
        if (null == handle) {
            return null;
        }
        ds.map.put(handle, data);
        return data;
    }

    private static String cacheHandle(CoreDataStruct data) {
        try {
            return data.get_CacheHandle();
        } catch (DatabaseManagerException e) {
            DODS.getLogChannel().write(3, "No cache handle: " + e.getMessage());
            return null;
        }
    }

    /** Drops every query cache item: a changed row may change any query's results. */
    private void clearQueryCaches() {
        stores[SIMPLE].map.clear();
        stores[COMPLEX].map.clear();
        stores[MULTI_JOIN].map.clear();
    }

    public QueryCacheItem newQueryCacheItemInstance(String database) {
        return new QueryCacheItem(database);
    }

    public QueryCacheItem getSimpleQueryCacheItem(String database, String queryId) {
        return getItem(SIMPLE, database, queryId);
    }

    public QueryCacheItem getComplexQueryCacheItem(String database, String queryId) {
        return getItem(COMPLEX, database, queryId);
    }

    public QueryCacheItem getMultiJoinQueryCacheItem(String database, String queryId) {
        return getItem(MULTI_JOIN, database, queryId);
    }

    public void addSimpleQuery(QueryCacheItem item) {
        addItem(SIMPLE, item);
    }

    public void addComplexQuery(QueryCacheItem item) {
        addItem(COMPLEX, item);
    }

    public void addMultiJoinQuery(QueryCacheItem item) {
        addItem(MULTI_JOIN, item);
    }

    public QueryResult getSimpleQueryResults(String database, String queryId, int limit, int maxRows) {
        return getResults(SIMPLE, database, queryId, limit, maxRows, false);
    }

    public QueryResult getSimpleQueryResults(String database, String queryId, int limit, int maxRows, boolean unique) {
        return getResults(SIMPLE, database, queryId, limit, maxRows, unique);
    }

    public QueryResult getComplexQueryResults(String database, String queryId, int limit, int maxRows) {
        return getResults(COMPLEX, database, queryId, limit, maxRows, false);
    }

    public QueryResult getComplexQueryResults(String database, String queryId, int limit, int maxRows, boolean unique) {
        return getResults(COMPLEX, database, queryId, limit, maxRows, unique);
    }

    public QueryResult getMultiJoinQueryResults(String database, String queryId, int limit, int maxRows) {
        return getResults(MULTI_JOIN, database, queryId, limit, maxRows, false);
    }

    public QueryResult getMultiJoinQueryResults(String database, String queryId, int limit, int maxRows, boolean unique) {
        return getResults(MULTI_JOIN, database, queryId, limit, maxRows, unique);
    }

    public void makeVisible(String cacheHandle) {
        invisible.remove(rowKey(cacheHandle));
    }

    public void makeInvisible(String cacheHandle) {
        invisible.add(rowKey(cacheHandle));
    }

    /** "database.Table.oid" becomes "database.oid", the form the query items' rows are checked in. */
    private static String rowKey(String cacheHandle) {
        int last = cacheHandle.lastIndexOf('.');
        int table = (last > 0) ? cacheHandle.lastIndexOf('.', last - 1) : -1;
        return (table < 0) ? cacheHandle : cacheHandle.substring(0, table) + cacheHandle.substring(last);
    }

    private QueryCacheItem getItem(int type, String database, String queryId) {
        if (disabled) {
            return null;
        }
        return (QueryCacheItem) stores[type].map.get(database + "." + queryId);
    }

    private void addItem(int type, QueryCacheItem item) {
        Store queries = stores[type];
        if (disabled || 0 == queries.getMax()) {
            return;
        }
        queries.map.put(item.getOriginDatabase() + "." + item.getQueryId(), item);
    }

    /**
     * The item's visible handles in order, at most limit taken (0 no limit). maxRows (0 no limit)
     * caps the handles read, repeats skipped by unique included, as the database's max rows would.
     */
    private QueryResult getResults(int type, String database, String queryId, int limit, int maxRows, boolean unique) {
        QueryCacheItem item = getItem(type, database, queryId);
        if (null == item) {
            return null;
        }
        QueryResult result = new QueryResult();
        Set<Object> taken = new HashSet<Object>();
        List<?> handles = item.getHandles();
        String prefix = item.getOriginDatabase() + ".";
        for (int i = 0; i < handles.size(); i++) {
            if ((limit > 0 && result.DOs.size() >= limit)
                    || (maxRows > 0 && result.DOs.size() + result.skippedUnique >= maxRows)) {
                break;
            }
            Object handle = handles.get(i);
            if (invisible.contains(prefix + handle)) {
                continue;
            }
            if (unique && !taken.add(handle)) {
                result.skippedUnique++;
                continue;
            }
            result.DOs.add(handle);
        }
        return result;
    }

    private void emptyAll() {
        for (int i = 0; i < stores.length; i++) {
            stores[i].map.clear();
        }
    }

    /** An access-ordered map that drops its least recently used entries beyond max; negative is unbounded. */
    private static class LruMap extends LinkedHashMap<String, Object> {
        private int max = 0;

        LruMap() {
            super(16, 0.75f, true);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
            return max >= 0 && size() > max;
        }
    }

    /** One cache: its LRU map and the synchronized view every access goes through. */
    private static class Store {
        final LruMap lru = new LruMap();
        final Map<String, Object> map = Collections.synchronizedMap(lru);

        int getMax() {
            synchronized (map) {
                return lru.max;
            }
        }

        /** Changes the bound and drops the least recently used entries beyond it. */
        void setMax(int max) {
            synchronized (map) {
                lru.max = max;
                if (max >= 0) {
                    Iterator<String> it = lru.keySet().iterator();
                    while (lru.size() > max) {
                        it.next();
                        it.remove();
                    }
                }
            }
        }
    }

    /** The administration of one cache; disable and enable switch the whole cache of the class. */
    private class Admin implements CacheAdministration {
        private final int type;

        Admin(int type) {
            this.type = type;
        }

        public int getMaxCacheSize() {
            return stores[type].getMax();
        }

        public void setMaxCacheSize(int maxSize) {
            stores[type].setMax(maxSize);
            // A bounded datastruct cache no longer holds the whole table; becoming full waits for checkFull.
            if (DATASTRUCT == type && maxSize >= 0) {
                full = false;
            }
        }

        public int getCacheSize() {
            return stores[type].map.size();
        }

        public void refresh() {
            stores[type].map.clear();
        }

        public void disable() {
            disabled = true;
            full = false;
            emptyAll();
            invisible.clear();
        }

        public void enable() {
            disabled = false;
            emptyAll();
            checkFull();
        }
    }
}
