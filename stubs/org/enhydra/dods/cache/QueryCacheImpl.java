// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.util.Config;

import java.util.Map;

import org.enhydra.dods.statistics.Statistics;

/** The datastruct cache and query caches of one DO class. */
public class QueryCacheImpl implements DataStructCache, QueryCache, ConfigurationAdministration {
    public DataStructCache newInstance() { throw new UnsupportedOperationException("TODO"); }
    public void readConfiguration(Config tableConfig, Config cacheConfig, String database) { throw new UnsupportedOperationException("TODO"); }
    public TableConfiguration getTableConfiguration() { throw new UnsupportedOperationException("TODO"); }
    public CacheAdministration getCacheAdministration(int type) { throw new UnsupportedOperationException("TODO"); }
    public boolean isDisabled() { throw new UnsupportedOperationException("TODO"); }
    public Statistics getStatistics() { throw new UnsupportedOperationException("TODO"); }
    public void refreshStatistics() { throw new UnsupportedOperationException("TODO"); }
    public int getLevelOfCaching() { throw new UnsupportedOperationException("TODO"); }
    public int getAsynchLoadPriority() { throw new UnsupportedOperationException("TODO"); }
    void setAsynchLoadPriority(int priority) { throw new UnsupportedOperationException("TODO"); }
    public String getInitialQueryCache() { throw new UnsupportedOperationException("TODO"); }
    public int getInitialDSCacheSize() { throw new UnsupportedOperationException("TODO"); }
    public int getInitialCacheFetchSize() { throw new UnsupportedOperationException("TODO"); }
    public int getQueryTimeoutCacheInit() { throw new UnsupportedOperationException("TODO"); }
    public int getQueryTimeLimitCacheInit() { throw new UnsupportedOperationException("TODO"); }
    public int getMaxExecuteTimeCacheInit() { throw new UnsupportedOperationException("TODO"); }
    public int getSynchLoadRowCountLimit() { throw new UnsupportedOperationException("TODO"); }
    public int getSimpleCacheRowCountLimit() { throw new UnsupportedOperationException("TODO"); }
    public double getCachePercentage() { throw new UnsupportedOperationException("TODO"); }
    public void checkFull() { throw new UnsupportedOperationException("TODO"); }
    public boolean isFull() { throw new UnsupportedOperationException("TODO"); }
    public CoreDataStruct getDataStructByHandle(String cacheHandle) { throw new UnsupportedOperationException("TODO"); }
    public void addDataStruct(CoreDataStruct data) { throw new UnsupportedOperationException("TODO"); }
    public CoreDataStruct updateDataStruct(CoreDataStruct data) { throw new UnsupportedOperationException("TODO"); }
    public void deleteDataStruct(CoreDataStruct data) { throw new UnsupportedOperationException("TODO"); }
    public CoreDataStruct removeDataStruct(CoreDataStruct data) { throw new UnsupportedOperationException("TODO"); }
    public void removeDataStruct(String cacheHandle) { throw new UnsupportedOperationException("TODO"); }
    public Map getCacheContent() { throw new UnsupportedOperationException("TODO"); }

    public QueryCacheItem newQueryCacheItemInstance(String database) { throw new UnsupportedOperationException("TODO"); }
    public QueryCacheItem getSimpleQueryCacheItem(String database, String queryId) { throw new UnsupportedOperationException("TODO"); }
    public QueryCacheItem getComplexQueryCacheItem(String database, String queryId) { throw new UnsupportedOperationException("TODO"); }
    public QueryCacheItem getMultiJoinQueryCacheItem(String database, String queryId) { throw new UnsupportedOperationException("TODO"); }
    public void addSimpleQuery(QueryCacheItem item) { throw new UnsupportedOperationException("TODO"); }
    public void addComplexQuery(QueryCacheItem item) { throw new UnsupportedOperationException("TODO"); }
    public void addMultiJoinQuery(QueryCacheItem item) { throw new UnsupportedOperationException("TODO"); }
    public QueryResult getSimpleQueryResults(String database, String queryId, int limit, int maxRows) { throw new UnsupportedOperationException("TODO"); }
    public QueryResult getSimpleQueryResults(String database, String queryId, int limit, int maxRows, boolean unique) { throw new UnsupportedOperationException("TODO"); }
    public QueryResult getComplexQueryResults(String database, String queryId, int limit, int maxRows) { throw new UnsupportedOperationException("TODO"); }
    public QueryResult getComplexQueryResults(String database, String queryId, int limit, int maxRows, boolean unique) { throw new UnsupportedOperationException("TODO"); }
    public QueryResult getMultiJoinQueryResults(String database, String queryId, int limit, int maxRows) { throw new UnsupportedOperationException("TODO"); }
    public QueryResult getMultiJoinQueryResults(String database, String queryId, int limit, int maxRows, boolean unique) { throw new UnsupportedOperationException("TODO"); }
    public void makeVisible(String cacheHandle) { throw new UnsupportedOperationException("TODO"); }
    public void makeInvisible(String cacheHandle) { throw new UnsupportedOperationException("TODO"); }
}
