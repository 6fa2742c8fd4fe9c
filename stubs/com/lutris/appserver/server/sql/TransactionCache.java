// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The DOs a transaction has made or touched, by cache handle (database.table.oid). */
public class TransactionCache {
    private final Map content = Collections.synchronizedMap(new HashMap());

    public CoreDO getDOByHandle(String cacheHandle) {
        return (CoreDO) content.get(cacheHandle);
    }

    public Map getCacheContent() {
        return content;
    }

    void add(String cacheHandle, CoreDO dataObject) {
        content.put(cacheHandle, dataObject);
    }
}
