// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.cache;

/** The query caches of a DO class: simple, complex and multi-join queries, by database and id. */
public interface QueryCache {
    QueryCacheItem newQueryCacheItemInstance(String database);

    QueryCacheItem getSimpleQueryCacheItem(String database, String queryId);

    QueryCacheItem getComplexQueryCacheItem(String database, String queryId);

    QueryCacheItem getMultiJoinQueryCacheItem(String database, String queryId);

    void addSimpleQuery(QueryCacheItem item);

    void addComplexQuery(QueryCacheItem item);

    void addMultiJoinQuery(QueryCacheItem item);

    /**
     * The cached result handles of a query (null if it is not cached): at most limit of them
     * (0 no limit) and at most maxRows (0 no limit); unique leaves out repeated handles and counts
     * them in skippedUnique. Invisible handles are left out.
     */
    QueryResult getSimpleQueryResults(String database, String queryId, int limit, int maxRows);

    QueryResult getSimpleQueryResults(String database, String queryId, int limit, int maxRows, boolean unique);

    QueryResult getComplexQueryResults(String database, String queryId, int limit, int maxRows);

    QueryResult getComplexQueryResults(String database, String queryId, int limit, int maxRows, boolean unique);

    QueryResult getMultiJoinQueryResults(String database, String queryId, int limit, int maxRows);

    QueryResult getMultiJoinQueryResults(String database, String queryId, int limit, int maxRows, boolean unique);

    /** Shows a row hidden by makeInvisible in query results again. */
    void makeVisible(String cacheHandle);

    /** Leaves a row out of the query caches' results. */
    void makeInvisible(String cacheHandle);
}
