// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.util.Collection;
import java.util.List;

import org.enhydra.dods.cache.QueryCacheItem;

/** A transaction that keeps its DOs by cache handle and can merge its changes into query results. */
public interface CachedDBTransaction extends DBTransaction {
    TransactionCache getTransactionCache();

    /** Whether queries write the queued changes before they select. */
    boolean getAutoWrite();

    /** Changes queued after this call are not merged into entries queued before it. */
    void dontAggregateDOModifications();

    /** True while changes are queued and not yet written. */
    boolean isHolding();

    boolean isTableModified(String tableName);

    /**
     * The given DOs with this transaction's changes of the table merged in: changed DOs that meet
     * the item's conditions are kept or added, the others and deleted ones are dropped.
     */
    List checkChanged(String tableName, QueryCacheItem item, Object[] dataObjects);

    void addDeletedDO(CoreDO dataObject);

    /** The cache handles of the DOs deleted since the last resetDeletedDOs(). */
    Collection getDeletedDOs();

    void resetDeletedDOs();
}
