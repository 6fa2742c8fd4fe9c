// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DatabaseManagerException;

import java.util.ArrayList;
import java.util.List;

/**
 * One query in a query cache: its id (the SQL with its parameters), its conditions, and the
 * handles (OIds) of its results in order.
 */
public class QueryCacheItem {
    private final String database;
    private String queryId = null;
    private final List conds = new ArrayList();
    private final List handles = new ArrayList();
    private boolean completeResult = false;
    private int time = 0;

    public QueryCacheItem(String database) {
        this.database = database;
    }

    public String getOriginDatabase() {
        return database;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public void addCond(Condition cond) {
        conds.add(cond);
    }

    public List getConds() {
        return conds;
    }

    /** Adds a result row. */
    public void add(CoreDataStruct data) throws DatabaseManagerException {
        handles.add(data.get_Handle());
    }

    /** The result handles, in order. */
    public List getHandles() {
        return handles;
    }

    public int getResultNum() {
        return handles.size();
    }

    /** True when the handles are all the rows the query matches. */
    public boolean isCompleteResult() {
        return completeResult;
    }

    public void setCompleteResult(boolean completeResult) {
        this.completeResult = completeResult;
    }

    /**
     * True when a change of the table may have changed the order or the rows of the results. The
     * caches drop every item of a table when one of its rows changes, so a held item never is.
     */
    public boolean isModifiedQuery() {
        return false;
    }

    /** How long the database took for this query, in milliseconds. */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
