// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.dods.builder.generator.dataobject;

import com.lutris.appserver.server.sql.CoreDO;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.appserver.server.sql.ObjectIdException;

import java.sql.ResultSet;
import java.sql.SQLException;

/** The base of the generated data objects. */
public abstract class GenericDO extends CoreDO {
    protected GenericDO(boolean isView) throws ObjectIdException, DatabaseManagerException {
        super(isView);
    }

    protected GenericDO(ObjectId oid) {
        super(oid);
    }

    protected GenericDO(ResultSet rs) throws SQLException, ObjectIdException {
        super(rs);
    }

    protected void makeIdentical(GenericDO orig) {
        super.makeIdentical(orig);
    }
}
