/*
 * Holds the six column values of one WorkSheets row on top of the core fields kept by
 * CoreDataStruct, with plain getters and setters. duplicate() copies the core fields through
 * copyCoreTo and then each column field. The two XML writers describe the same six columns in the
 * same order: writeXMLMetadata gives names and SQL types, and writeXMLData gives this row's
 * values.
 */
package projectmanagement.data.timewage;

import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.ObjectId;

import java.io.IOException;
import java.io.Writer;
import java.sql.Date;
import java.sql.Time;

/**
 * The stored values of one row of the WorkSheets table.
 */
public class WorkSheetDataStruct extends CoreDataStruct {

    /**
     * The pay rate is stored as the ObjectId of the referenced row. The metadata reports it as
     * DECIMAL. Every field starts as null until a setter is called.
     */
    private ObjectId payRate = null;
    private Date workingDate = null;
    private Time timeStarted = null;
    private Time timeFinished = null;
    private String personalComment = null;
    private String commentForClient = null;

    public String get_TableName() {
        return "WorkSheets";
    }

    public ObjectId getPayRate() {
        return payRate;
    }

    public void setPayRate(ObjectId value) {
        this.payRate = value;
    }

    public Date getWorkingDate() {
        return workingDate;
    }

    public void setWorkingDate(Date value) {
        this.workingDate = value;
    }

    public Time getTimeStarted() {
        return timeStarted;
    }

    public void setTimeStarted(Time value) {
        this.timeStarted = value;
    }

    public Time getTimeFinished() {
        return timeFinished;
    }

    public void setTimeFinished(Time value) {
        this.timeFinished = value;
    }

    public String getPersonalComment() {
        return personalComment;
    }

    public void setPersonalComment(String value) {
        this.personalComment = value;
    }

    public String getCommentForClient() {
        return commentForClient;
    }

    public void setCommentForClient(String value) {
        this.commentForClient = value;
    }

    /**
     * A writable copy of this struct, core fields (OId, version, database, empty) included.
     */
    public WorkSheetDataStruct duplicate() {
        WorkSheetDataStruct ret = new WorkSheetDataStruct();
        // Core fields are copied first, so the copy keeps this row's identity and version.
        copyCoreTo(ret);
        // Only references are copied, so the mutable Date and Time objects are shared with the
        // original.
        ret.payRate = payRate;
        ret.workingDate = workingDate;
        ret.timeStarted = timeStarted;
        ret.timeFinished = timeFinished;
        ret.personalComment = personalComment;
        ret.commentForClient = commentForClient;
        return ret;
    }

    /**
     * Writes the WebRowSet metadata of the WorkSheets columns.
     */
    public static void writeXMLMetadata(Writer w) throws IOException {
        // Each name and type pair matches a value in writeXMLData by position, so a reordering or
        // a new column must be made in both methods.
        writeXMLMetadata(w, new String[][] {
            {"PayRate", "DECIMAL"},
            {"WorkingDate", "DATE"},
            {"TimeStarted", "TIME"},
            {"TimeFinished", "TIME"},
            {"PersonalComment", "VARCHAR"},
            {"CommentForClient", "VARCHAR"}});
    }

    /**
     * Writes this row as a WebRowSet row.
     */
    public void writeXMLData(Writer w) throws IOException {
        writeXMLRow(w, new Object[] {payRate, workingDate, timeStarted, timeFinished,
            personalComment, commentForClient});
    }
}
