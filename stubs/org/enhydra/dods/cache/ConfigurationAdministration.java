// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.cache;

import org.enhydra.dods.statistics.Statistics;

public interface ConfigurationAdministration {
    TableConfiguration getTableConfiguration();

    /** 0 the datastruct cache, 1 the simple, 2 the complex, 3 the multi-join query cache. */
    CacheAdministration getCacheAdministration(int type);

    boolean isDisabled();

    Statistics getStatistics();
}
