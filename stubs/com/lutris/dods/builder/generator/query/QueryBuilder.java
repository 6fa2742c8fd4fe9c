// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.dods.builder.generator.query;

import com.lutris.appserver.server.sql.DBConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Builds a select with parameters from a table, its columns and conditions, and runs it. */
public class QueryBuilder {
    public QueryBuilder() { throw new UnsupportedOperationException("TODO"); }
    public QueryBuilder(String tableName, String columns) { throw new UnsupportedOperationException("TODO"); }

    public static int getDefaultFetchSize() { throw new UnsupportedOperationException("TODO"); }
    public static int getDefaultQueryTimeout() { throw new UnsupportedOperationException("TODO"); }
    public static boolean compare(Object value, Object condValue, String operator) { throw new UnsupportedOperationException("TODO"); }

    public void setDatabaseVendor(String vendor) { throw new UnsupportedOperationException("TODO"); }
    public void setDatabaseVendor() { throw new UnsupportedOperationException("TODO"); }

    public void select(RDBColumn column) { throw new UnsupportedOperationException("TODO"); }
    public String getSelectClause() { throw new UnsupportedOperationException("TODO"); }
    public void setSelectClause(String clause) { throw new UnsupportedOperationException("TODO"); }
    public void resetSelectedFields() { throw new UnsupportedOperationException("TODO"); }
    public boolean getPreventPrimaryKeySelect() { throw new UnsupportedOperationException("TODO"); }

    public void addWhere(RDBColumn column, Object value, String cmpOp) { throw new UnsupportedOperationException("TODO"); }
    public void addWhere(String clause) { throw new UnsupportedOperationException("TODO"); }
    public void addMatchClause(RDBColumn column, String value) { throw new UnsupportedOperationException("TODO"); }
    public void addWhereOr() { throw new UnsupportedOperationException("TODO"); }
    public void addWhereOpenParen() { throw new UnsupportedOperationException("TODO"); }
    public void addWhereCloseParen() { throw new UnsupportedOperationException("TODO"); }
    public void addOrderByColumn(String column, String direction) { throw new UnsupportedOperationException("TODO"); }
    public boolean isMultiTableJoin() { throw new UnsupportedOperationException("TODO"); }
    public boolean isUnionTableJoin() { throw new UnsupportedOperationException("TODO"); }

    public void setUserStringWildcard(String s) { throw new UnsupportedOperationException("TODO"); }
    public void setUserStringSingleWildcard(String s) { throw new UnsupportedOperationException("TODO"); }
    public void setUserStringWildcardEscape(String s) { throw new UnsupportedOperationException("TODO"); }
    public void setUserStringSingleWildcardEscape(String s) { throw new UnsupportedOperationException("TODO"); }
    public void setUserStringAppendWildcard(boolean b) { throw new UnsupportedOperationException("TODO"); }
    public void setUserStringTrim(boolean b) { throw new UnsupportedOperationException("TODO"); }
    public String getUserStringWildcard() { throw new UnsupportedOperationException("TODO"); }
    public String getUserStringSingleWildcard() { throw new UnsupportedOperationException("TODO"); }
    public String getUserStringWildcardEscape() { throw new UnsupportedOperationException("TODO"); }
    public String getUserStringSingleWildcardEscape() { throw new UnsupportedOperationException("TODO"); }
    public boolean getUserStringAppendWildcard() { throw new UnsupportedOperationException("TODO"); }
    public boolean getUserStringTrim() { throw new UnsupportedOperationException("TODO"); }
    public String convertUserSearchValue(String userSearchValue) { throw new UnsupportedOperationException("TODO"); }
    public boolean containsWildcards(String dbSearchValue) { throw new UnsupportedOperationException("TODO"); }

    public void setCurrentFetchSize(int size) { throw new UnsupportedOperationException("TODO"); }
    public void setCurrentQueryTimeout(int seconds) { throw new UnsupportedOperationException("TODO"); }
    public void setMaxExecuteTime(int millis) { throw new UnsupportedOperationException("TODO"); }
    public void setCursorType(int resultSetType, int resultSetConcurrency) { throw new UnsupportedOperationException("TODO"); }
    public void setMaxRows(int maxRows) { throw new UnsupportedOperationException("TODO"); }

    public String getSQLwithParms() { throw new UnsupportedOperationException("TODO"); }
    public PreparedStatement getStatement() { throw new UnsupportedOperationException("TODO"); }
    public ResultSet executeQuery(DBConnection conn) throws SQLException { throw new UnsupportedOperationException("TODO"); }
    public RDBRow getNextRow() throws QueryException { throw new UnsupportedOperationException("TODO"); }
    public void close() { throw new UnsupportedOperationException("TODO"); }
    public void reset() { throw new UnsupportedOperationException("TODO"); }
}
