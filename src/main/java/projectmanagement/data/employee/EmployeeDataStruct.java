package projectmanagement.data.employee;

import com.lutris.appserver.server.sql.CoreDataStruct;

/**
 * The stored values of one row of the Employees table: only the OId and version columns.
 */
public class EmployeeDataStruct extends CoreDataStruct {

    public String get_TableName() {
        return "Employees";
    }
}
