// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.cache;

/** One cache of a DO class: its size, its limit, and switching it off and on. */
public interface CacheAdministration {
    /** 0 caches nothing, a negative size is unbounded. */
    int getMaxCacheSize();

    void setMaxCacheSize(int maxSize);

    int getCacheSize();

    /** Empties the cache. */
    void refresh();

    void disable();

    void enable();
}
