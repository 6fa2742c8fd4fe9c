package projectmanagement.data.timewage;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.ObjectId;

import java.io.IOException;
import java.io.Writer;
import java.sql.Date;

/**
 * The stored values of one row of the PayRates table.
 */
public class PayRateDataStruct extends CoreDataStruct {

    private ObjectId employee = null;
    private ObjectId project = null;
    private double rate = 0;
    private Date validFrom = null;

    public String get_TableName() {
        return "PayRates";
    }

    public ObjectId getEmployee() {
        return employee;
    }

    public void setEmployee(ObjectId value) {
        this.employee = value;
    }

    public ObjectId getProject() {
        return project;
    }

    public void setProject(ObjectId value) {
        this.project = value;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double value) {
        this.rate = value;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Date value) {
        this.validFrom = value;
    }

    /**
     * A writable copy of this struct, core fields (OId, version, database, empty) included.
     */
    public PayRateDataStruct duplicate() {
        PayRateDataStruct ret = new PayRateDataStruct();
        copyCoreTo(ret);
        ret.employee = employee;
        ret.project = project;
        ret.rate = rate;
        ret.validFrom = validFrom;
        return ret;
    }

    /**
     * Writes the WebRowSet metadata of the PayRates columns.
     */
    public static void writeXMLMetadata(Writer w) throws IOException {
        writeXMLMetadata(w, new String[][] {
            {"Employee", "DECIMAL"},
            {"Project", "DECIMAL"},
            {"Rate", "DOUBLE"},
            {"ValidFrom", "DATE"}});
    }

    /**
     * Writes this row as a WebRowSet row.
     */
    public void writeXMLData(Writer w) throws IOException {
        writeXMLRow(w, new Object[] {employee, project, Double.valueOf(rate), validFrom});
    }
}
