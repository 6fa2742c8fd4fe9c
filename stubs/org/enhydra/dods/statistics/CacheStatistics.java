// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.statistics;

import org.enhydra.dods.cache.CacheAdministration;

/** Accesses and hits of one cache, and how full it is. */
public class CacheStatistics {
    private final CacheAdministration cache;
    private int accessNum = 0;
    private int hitsNum = 0;

    public CacheStatistics(CacheAdministration cache) {
        this.cache = cache;
    }

    public void incrementCacheAccessNum(int n) {
        accessNum += n;
    }

    public void incrementCacheHitsNum(int n) {
        hitsNum += n;
    }

    public int getCacheAccessNum() {
        return accessNum;
    }

    public int getCacheHitsNum() {
        return hitsNum;
    }

    /** The share of the cache in use, in percent; an unbounded or switched-off cache has none. */
    public double getUsedPercents() {
        int max = cache.getMaxCacheSize();
        return (max > 0) ? (100.0 * cache.getCacheSize() / max) : 0;
    }

    void clear() {
        accessNum = 0;
        hitsNum = 0;
    }
}
