// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.cache;

import com.lutris.appserver.server.sql.CoreDO;

/** A query result by handle, holding its DO once it is loaded. */
public class DOShell {
    public String handle;
    public CoreDO dataObject = null;

    public DOShell(CoreDO dataObject) {
        this.dataObject = dataObject;
        this.handle = dataObject.get_OId().toString();
    }

    public DOShell(String handle) {
        this.handle = handle;
    }
}
