package projectmanagement.data.employee;

import com.lutris.appserver.server.sql.DBTransaction;
import com.lutris.appserver.server.sql.DatabaseManagerException;
import com.lutris.appserver.server.sql.ObjectId;
import com.lutris.dods.builder.generator.dataobject.GenericDO;

import org.enhydra.dods.DODS;

/**
 * This class represents a row of the Employees table, as far as PayRateDO refers to it.
 */
public class EmployeeDO extends GenericDO {

    private DBTransaction transaction = null;

    /**
     * Set by set_OId, which the super constructor calls, so it has no initializer.
     */
    private String __the_handle;

    public String getTableName() {
        return "Employees";
    }

    public DBTransaction get_transaction() {
        return transaction;
    }

    public EmployeeDataStruct get_DataStruct() {
        return (EmployeeDataStruct) originalData;
    }

    protected EmployeeDO(ObjectId id, DBTransaction dbTrans) {
        super(id);
        this.transaction = dbTrans;
        String originDatabase = null;
        if (dbTrans != null) {
            originDatabase = dbTrans.getDatabaseName();
        }
        if (originDatabase == null) {
            originDatabase = get_logicalDBName();
        }
        get_DataStruct().set_Database(originDatabase);
        addToTransactionCache(this, dbTrans);
    }

    /**
     * ceInternal -- the EmployeeDO with the given object id: the one in the
     * transaction's cache, else a new persistent, clean one bound to the transaction.
     */
    public static EmployeeDO ceInternal(ObjectId id, DBTransaction dbTrans) {
        if (null == id) {
            return null;
        }
        String cacheHandle = get_logicalDBName() + "." + "Employees" + "." + id.toString();
        if (null != dbTrans && null != _tr_(dbTrans).getTransactionCache()) {
            EmployeeDO ret = (EmployeeDO) _tr_(dbTrans).getTransactionCache().getDOByHandle(cacheHandle);
            if (null != ret) {
                return ret;
            }
        }
        EmployeeDO ret = new EmployeeDO(id, dbTrans);
        ret.setPersistent(true);
        ret.markClean();
        return ret;
    }

    private static String get_logicalDBName() {
        return DODS.getDatabaseManager().getDefaultDB();
    }

    public ObjectId get_OId() {
        return get_DataStruct().get_OId();
    }

    protected void set_OId(ObjectId _oId) {
        if (get_DataStruct() == null) {
            originalData = new EmployeeDataStruct();
        }
        get_DataStruct().set_OId(_oId);
        this.__the_handle = _oId.toString();
    }

    public String get_CacheHandle() throws DatabaseManagerException {
        return get_DataStruct().get_Database() + "." + getTableName() + "." + __the_handle;
    }

    /**
     * save -- queues an update of this DO on the transaction when it is dirty.
     */
    public void save(DBTransaction dbt) {
        if (isDirty()) {
            dbt.update(this);
        }
    }
}
