// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql.standard;

import com.lutris.util.Config;
import com.lutris.util.ConfigException;

/** The switches of one logical database, read from its "DB.<name>." settings. */
public class DatabaseConfiguration {
    private final boolean autoSave;
    private final boolean autoSaveCreateVirgin;
    private final boolean autoWrite;
    private final boolean transactionCheck;
    private final boolean transactionCaches;
    private final boolean deleteCheckVersion;
    private final boolean allReadOnly;
    private final String queryCacheImplClass;

    DatabaseConfiguration(Config db) throws ConfigException {
        autoSave = db.getBoolean("AutoSave", false);
        autoSaveCreateVirgin = db.getBoolean("AutoSaveCreateVirgin", false);
        autoWrite = db.getBoolean("AutoWrite", true);
        transactionCheck = db.getBoolean("TransactionCheck", false);
        transactionCaches = db.getBoolean("TransactionCaches", true);
        deleteCheckVersion = db.getBoolean("DeleteCheckVersion", true);
        allReadOnly = db.getBoolean("AllReadOnly", false);
        queryCacheImplClass = db.getString("QueryCacheImplClass", null);
    }

    /** Each setter call of a DO in a transaction saves it at once. */
    public boolean getAutoSave() {
        return autoSave;
    }

    /** A virgin DO made in a transaction is saved at once. */
    public boolean getAutoSaveCreateVirgin() {
        return autoSaveCreateVirgin;
    }

    /** Queries in a transaction write its queued changes before they select. */
    public boolean getAutoWrite() {
        return autoWrite;
    }

    /** DOs made without a transaction are reported. */
    public boolean getTransactionCheck() {
        return transactionCheck;
    }

    public boolean getTransactionCaches() {
        return transactionCaches;
    }

    /** A delete names the version it read, so a stale delete fails. */
    public boolean getDeleteCheckVersion() {
        return deleteCheckVersion;
    }

    public boolean isAllReadOnly() {
        return allReadOnly;
    }

    public String getQueryCacheImplClass() {
        return queryCacheImplClass;
    }
}
