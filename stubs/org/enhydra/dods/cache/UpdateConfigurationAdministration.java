// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.cache;

/** Changes a cache's settings after they were read. */
public class UpdateConfigurationAdministration {
    public static ConfigurationAdministration setAsynchLoadPriority(ConfigurationAdministration cache, int priority) {
        ((QueryCacheImpl) cache).setAsynchLoadPriority(priority);
        return cache;
    }

    public static CacheAdministration setMaxCacheSize(CacheAdministration cache, int maxSize) {
        cache.setMaxCacheSize(maxSize);
        return cache;
    }
}
