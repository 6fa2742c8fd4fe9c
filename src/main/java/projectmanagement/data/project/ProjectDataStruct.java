package projectmanagement.data.project;

import com.lutris.appserver.server.sql.CoreDataStruct;

/**
 * The stored values of one row of the Projects table: only the OId and version columns.
 */
public class ProjectDataStruct extends CoreDataStruct {

    public String get_TableName() {
        return "Projects";
    }
}
