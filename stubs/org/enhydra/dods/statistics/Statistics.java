// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.statistics;

/**
 * What a DO class has done: inserts, updates, deletes, lazy loads, queries and their average times,
 * and the statistics of its caches (0 datastructs, 1 simple, 2 complex, 3 multi-join queries).
 */
public class Statistics {
    private final CacheStatistics[] caches;
    private int insertNum;
    private int updateNum;
    private int deleteNum;
    private int lazyLoadingNum;
    private int queryNum;
    private int queryByOIdNum;
    private long queryTime;
    private long queryByOIdTime;
    private long queryByOIdCount;

    public Statistics(CacheStatistics[] caches) {
        this.caches = caches;
    }

    public CacheStatistics getCacheStatistics(int type) {
        return (type >= 0 && type < caches.length) ? caches[type] : null;
    }

    public void incrementInsertNum() {
        insertNum++;
    }

    public void incrementUpdateNum() {
        updateNum++;
    }

    public void incrementDeleteNum() {
        deleteNum++;
    }

    public void incrementLazyLoadingNum() {
        lazyLoadingNum++;
    }

    public void incrementQueryNum() {
        queryNum++;
    }

    public void incrementQueryByOIdNum() {
        queryByOIdNum++;
    }

    /** Adds the time of one query (counted by incrementQueryNum) to the total. */
    public void updateQueryAverageTime(int time) {
        queryTime += time;
    }

    /** Adds the time taken to load count DOs by OId to the per-OId average. */
    public void updateQueryByOIdAverageTime(int time, int count) {
        queryByOIdTime += time;
        queryByOIdCount += count;
    }

    public int getQueryByOIdAverageTime() {
        return (0 == queryByOIdCount) ? 0 : (int) (queryByOIdTime / queryByOIdCount);
    }

    public int getInsertNum() {
        return insertNum;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public int getDeleteNum() {
        return deleteNum;
    }

    public int getLazyLoadingNum() {
        return lazyLoadingNum;
    }

    public int getQueryNum() {
        return queryNum;
    }

    public int getQueryByOIdNum() {
        return queryByOIdNum;
    }

    public void clear() {
        insertNum = updateNum = deleteNum = lazyLoadingNum = queryNum = queryByOIdNum = 0;
        queryTime = queryByOIdTime = queryByOIdCount = 0;
        for (int i = 0; i < caches.length; i++) {
            caches[i].clear();
        }
    }
}
