// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.dods.builder.generator.query;

import com.lutris.appserver.server.sql.CoreDO;
import com.lutris.appserver.server.sql.CoreDataStruct;
import com.lutris.appserver.server.sql.DBConnection;
import com.lutris.appserver.server.sql.ObjectId;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.enhydra.dods.DODS;

/** Builds a select with parameters from a table, its columns and conditions, and runs it. */
public class QueryBuilder {
    private static final String DEFAULT_VENDOR = "Standard";
    private static final String DEFAULT_WILDCARD = "*";
    private static final String DEFAULT_SINGLE_WILDCARD = "?";
    private static final String DEFAULT_ESCAPE = "\\";
    private static final String LIKE_ESCAPE = " ESCAPE '\\'";

    /** A value in the where clause: "?" in the SQL, a literal in getSQLwithParms(). */
    private static final class Param {
        final Object value;

        Param(Object value) {
            this.value = value;
        }
    }

    private final String mainTable;
    private final String initialSelectClause;
    private String selectClause;
    private final List<RDBColumn> selectedColumns = new ArrayList<>();
    /** Table names by their lower-case form, in the order first used. */
    private final Map<String, String> tables = new LinkedHashMap<>();
    /** SQL text (String) and values (Param), in order. */
    private final List<Object> where = new ArrayList<>();
    private String nextJoin = " AND ";
    private boolean termBefore = false;
    private final List<String> orderBy = new ArrayList<>();
    private final boolean preventPrimaryKeySelect = false;
    private String vendor = DEFAULT_VENDOR;

    private String userWildcard = DEFAULT_WILDCARD;
    private String userSingleWildcard = DEFAULT_SINGLE_WILDCARD;
    private String userWildcardEscape = DEFAULT_ESCAPE;
    private String userSingleWildcardEscape = DEFAULT_ESCAPE;
    private boolean userAppendWildcard = false;
    private boolean userTrim = false;

    private int fetchSize = -1;
    private int queryTimeout = 0;
    private int maxExecuteTime = 0;
    private int maxRows = 0;
    private int cursorType = ResultSet.TYPE_FORWARD_ONLY;
    private int cursorConcurrency = ResultSet.CONCUR_READ_ONLY;

    private PreparedStatement statement = null;
    /** getNextRow()'s own connection and rows. */
    private Connection ownConnection = null;
    private ResultSet rowSet = null;
    private boolean rowsDone = false;

    public QueryBuilder() {
        this(null, null);
    }

    public QueryBuilder(String tableName, String columns) {
        this.mainTable = tableName;
        this.initialSelectClause = columns;
        reset();
    }

    /**
     * Always -1 in this stub, whereas DODS returns the default fetch size set from the database
     * configuration.
     */
    public static int getDefaultFetchSize() {
        return -1;
    }

    /**
     * Always 0 in this stub, whereas DODS returns the default query timeout set from the database
     * configuration.
     */
    public static int getDefaultQueryTimeout() {
        return 0;
    }

    public void setDatabaseVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setDatabaseVendor() {
        this.vendor = DEFAULT_VENDOR;
    }

    public void select(RDBColumn column) {
        selectedColumns.add(column);
        addTable(column);
        StringBuilder sb = new StringBuilder();
        for (RDBColumn c : selectedColumns) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(c.getFullColumnName());
        }
        selectClause = sb.toString();
    }

    public String getSelectClause() {
        return selectClause;
    }

    public void setSelectClause(String clause) {
        this.selectClause = clause;
    }

    public void resetSelectedFields() {
        selectedColumns.clear();
    }

    public boolean getPreventPrimaryKeySelect() {
        return preventPrimaryKeySelect;
    }

    public void addWhere(RDBColumn column, Object value, String cmpOp) {
        addTable(column);
        String col = column.getFullColumnName();
        Object v = plainValue(value);
        switch (cmpOp) {
            case "=":
                if (null == v) {
                    addTerm(col + " IS NULL");
                } else {
                    addTerm(col + " = ", v);
                }
                break;
            case "!=":
                if (null == v) {
                    addTerm(col + " IS NOT NULL");
                } else {
                    addTerm(col + " <> ", v);
                }
                break;
            case "IS NULL":
            case "IS NOT NULL":
                addTerm(col + " " + cmpOp);
                break;
            case "%X%":
                addLike(col, false, null == v ? null : "%" + escapeDB(v.toString()) + "%");
                break;
            case "X%":
                addLike(col, false, null == v ? null : escapeDB(v.toString()) + "%");
                break;
            case "%X":
                addLike(col, false, null == v ? null : "%" + escapeDB(v.toString()));
                break;
            case "%x%":
                addLike(col, true, null == v ? null : "%" + escapeDB(v.toString()) + "%");
                break;
            case "x%":
                addLike(col, true, null == v ? null : escapeDB(v.toString()) + "%");
                break;
            case "%x":
                addLike(col, true, null == v ? null : "%" + escapeDB(v.toString()));
                break;
            case "%xxxx":
                addTerm("LOWER(" + col + ") = ", null == v ? null : lower(v.toString()));
                break;
            case "X":
                addLike(col, false, null == v ? null : v.toString());
                break;
            case "x":
                addLike(col, true, null == v ? null : v.toString());
                break;
            case "U":
                addLike(col, false, null == v ? null : convertUserSearchValue(v.toString()));
                break;
            case "u":
                addLike(col, true, null == v ? null : convertUserSearchValue(v.toString()));
                break;
            default:
                // <, <=, >, >= and any other operator are used as they are.
                addTerm(col + " " + cmpOp + " ", v);
                break;
        }
    }

    public void addWhere(String clause) {
        addTerm(clause);
    }

    public void addMatchClause(RDBColumn column, String value) {
        addTable(column);
        addLike(column.getFullColumnName(), false, value);
    }

    public void addWhereOr() {
        nextJoin = " OR ";
    }

    public void addWhereOpenParen() {
        joinTerm();
        where.add("(");
        termBefore = false;
    }

    public void addWhereCloseParen() {
        where.add(")");
        termBefore = true;
    }

    public void addOrderByColumn(String column, String direction) {
        orderBy.add(column + " " + direction);
    }

    public boolean isMultiTableJoin() {
        return tables.size() > 1;
    }

    public boolean isUnionTableJoin() {
        return false;
    }

    public void setUserStringWildcard(String s) {
        userWildcard = s;
    }

    public void setUserStringSingleWildcard(String s) {
        userSingleWildcard = s;
    }

    public void setUserStringWildcardEscape(String s) {
        userWildcardEscape = s;
    }

    public void setUserStringSingleWildcardEscape(String s) {
        userSingleWildcardEscape = s;
    }

    public void setUserStringAppendWildcard(boolean b) {
        userAppendWildcard = b;
    }

    public void setUserStringTrim(boolean b) {
        userTrim = b;
    }

    public String getUserStringWildcard() {
        return userWildcard;
    }

    public String getUserStringSingleWildcard() {
        return userSingleWildcard;
    }

    public String getUserStringWildcardEscape() {
        return userWildcardEscape;
    }

    public String getUserStringSingleWildcardEscape() {
        return userSingleWildcardEscape;
    }

    public boolean getUserStringAppendWildcard() {
        return userAppendWildcard;
    }

    public boolean getUserStringTrim() {
        return userTrim;
    }

    public String convertUserSearchValue(String userSearchValue) {
        return convertUser(userSearchValue, userWildcard, userSingleWildcard, userWildcardEscape,
            userSingleWildcardEscape, userAppendWildcard, userTrim);
    }

    public boolean containsWildcards(String dbSearchValue) {
        if (null == dbSearchValue) {
            return false;
        }
        // An escaped '%' or '_' counts too: only a LIKE pattern reads the escape.
        return dbSearchValue.indexOf('%') >= 0 || dbSearchValue.indexOf('_') >= 0 || dbSearchValue.indexOf('\\') >= 0;
    }

    public void setCurrentFetchSize(int size) {
        fetchSize = size;
    }

    public void setCurrentQueryTimeout(int seconds) {
        queryTimeout = seconds;
    }

    public void setMaxExecuteTime(int millis) {
        maxExecuteTime = millis;
    }

    public void setCursorType(int resultSetType, int resultSetConcurrency) {
        cursorType = resultSetType;
        cursorConcurrency = resultSetConcurrency;
    }

    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    public String getSQLwithParms() {
        return buildSQL(true);
    }

    public PreparedStatement getStatement() {
        return statement;
    }

    public ResultSet executeQuery(DBConnection conn) throws SQLException {
        return execute(conn.prepareStatement(buildSQL(false), cursorType, cursorConcurrency));
    }

    public RDBRow getNextRow() throws QueryException {
        if (rowsDone) {
            return null;
        }
        try {
            if (null == rowSet) {
                ownConnection = DODS.getDatabaseManager().findLogicalDatabase(DODS.getDatabaseManager().getDefaultDB())
                    .newConnection();
                rowSet = execute(ownConnection.prepareStatement(buildSQL(false), cursorType, cursorConcurrency));
            }
            if (!rowSet.next()) {
                rowsDone = true;
                close();
                return null;
            }
            RDBColumnValue[] values = new RDBColumnValue[selectedColumns.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = new RDBColumnValue(selectedColumns.get(i), rowSet.getObject(i + 1));
            }
            return new RDBRow(values);
        } catch (Exception e) {
            rowsDone = true;
            close();
            throw new QueryException("Reading rows of " + getSQLwithParms() + " failed: " + e.getMessage());
        }
    }

    public void close() {
        if (null != statement) {
            try {
                statement.close();
            } catch (SQLException e) {
            }
            statement = null;
        }
        if (null != ownConnection) {
            try {
                ownConnection.close();
            } catch (SQLException e) {
            }
            ownConnection = null;
        }
        rowSet = null;
    }

    public void reset() {
        if (null != ownConnection) {
            close();
        }
        statement = null;
        rowSet = null;
        rowsDone = false;
        where.clear();
        nextJoin = " AND ";
        termBefore = false;
        orderBy.clear();
        selectedColumns.clear();
        tables.clear();
        if (null != mainTable) {
            tables.put(mainTable.toLowerCase(Locale.ROOT), mainTable);
        }
        selectClause = initialSelectClause;
    }

    /**
     * Evaluates a query condition in memory, as the SQL addWhere renders for it would: value is
     * the row's column value, condValue the query's.
     */
    public static boolean compare(Object value, Object condValue, String operator) {
        Object v = plainValue(value);
        Object c = plainValue(condValue);
        switch (operator) {
            case "=":
                return (null == c) ? null == v : null != v && 0 == compareValues(v, c);
            case "!=":
                return (null == c) ? null != v : null != v && 0 != compareValues(v, c);
            case "<":
                return null != v && null != c && compareValues(v, c) < 0;
            case "<=":
                return null != v && null != c && compareValues(v, c) <= 0;
            case ">":
                return null != v && null != c && compareValues(v, c) > 0;
            case ">=":
                return null != v && null != c && compareValues(v, c) >= 0;
            case "IS NULL":
                return null == v;
            case "IS NOT NULL":
                return null != v;
            default:
                break;
        }
        if (null == v || null == c) {
            return false;
        }
        String s = v.toString();
        String p = c.toString();
        switch (operator) {
            case "%X%":
                return s.contains(p);
            case "X%":
                return s.startsWith(p);
            case "%X":
                return s.endsWith(p);
            case "%x%":
                return lower(s).contains(lower(p));
            case "x%":
                return lower(s).startsWith(lower(p));
            case "%x":
                return lower(s).endsWith(lower(p));
            case "%xxxx":
                return lower(s).equals(lower(p));
            case "X":
                return like(s, p);
            case "x":
                return like(lower(s), lower(p));
            case "U":
                return like(s, defaultUser(p));
            case "u":
                return like(lower(s), lower(defaultUser(p)));
            default:
                return false;
        }
    }

    private static String defaultUser(String p) {
        return convertUser(p, DEFAULT_WILDCARD, DEFAULT_SINGLE_WILDCARD, DEFAULT_ESCAPE, DEFAULT_ESCAPE, false, false);
    }

    /** A reference (DO, data struct, ObjectId) as its OId number; other values as they are. */
    private static Object plainValue(Object value) {
        if (value instanceof CoreDO) {
            return ((CoreDO) value).get_OId().toBigDecimal();
        } else if (value instanceof CoreDataStruct) {
            return ((CoreDataStruct) value).get_OId().toBigDecimal();
        } else if (value instanceof ObjectId) {
            return ((ObjectId) value).toBigDecimal();
        }
        return value;
    }

    /** Numbers numerically, dates by day, times by second, anything else by its text. */
    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        } else if (a instanceof java.sql.Date && b instanceof java.sql.Date) {
            return ((java.sql.Date) a).toLocalDate().compareTo(((java.sql.Date) b).toLocalDate());
        } else if (a instanceof java.sql.Time && b instanceof java.sql.Time) {
            return ((java.sql.Time) a).toLocalTime().compareTo(((java.sql.Time) b).toLocalTime());
        }
        return a.toString().compareTo(b.toString());
    }

    private static String lower(String s) {
        return s.toLowerCase(Locale.ROOT);
    }

    /** SQL LIKE with '\' as the escape: '%' any run, '_' one character. */
    private static boolean like(String s, String pattern) {
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char ch = pattern.charAt(i);
            if ('\\' == ch && i + 1 < pattern.length()) {
                re.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
            } else if ('%' == ch) {
                re.append(".*");
            } else if ('_' == ch) {
                re.append('.');
            } else {
                re.append(Pattern.quote(String.valueOf(ch)));
            }
        }
        return Pattern.compile(re.toString(), Pattern.DOTALL).matcher(s).matches();
    }

    /** Escapes the database wildcards and the escape character itself. */
    private static String escapeDB(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if ('%' == ch || '_' == ch || '\\' == ch) {
                sb.append('\\');
            }
            sb.append(ch);
        }
        return sb.toString();
    }

    private static boolean at(String s, int i, String token) {
        return null != token && !token.isEmpty() && s.startsWith(token, i);
    }

    private static String convertUser(String value, String wildcard, String single, String wildcardEscape,
            String singleEscape, boolean append, boolean trim) {
        if (null == value) {
            return null;
        }
        String s = trim ? value.trim() : value;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < s.length()) {
            if (at(s, i, wildcardEscape) && at(s, i + wildcardEscape.length(), wildcard)) {
                sb.append(escapeDB(wildcard));
                i += wildcardEscape.length() + wildcard.length();
            } else if (at(s, i, singleEscape) && at(s, i + singleEscape.length(), single)) {
                sb.append(escapeDB(single));
                i += singleEscape.length() + single.length();
            } else if (at(s, i, wildcard)) {
                sb.append('%');
                i += wildcard.length();
            } else if (at(s, i, single)) {
                sb.append('_');
                i += single.length();
            } else {
                sb.append(escapeDB(s.substring(i, i + 1)));
                i++;
            }
        }
        if (append && !endsWithWildcard(sb)) {
            sb.append('%');
        }
        return sb.toString();
    }

    /** Whether the pattern ends with a '%' that no '\' escapes. */
    private static boolean endsWithWildcard(CharSequence s) {
        int n = s.length();
        if (0 == n || '%' != s.charAt(n - 1)) {
            return false;
        }
        int escapes = 0;
        for (int i = n - 2; i >= 0 && '\\' == s.charAt(i); i--) {
            escapes++;
        }
        return 0 == escapes % 2;
    }

    private void addTable(RDBColumn column) {
        String name = column.getTable().getName();
        tables.putIfAbsent(name.toLowerCase(Locale.ROOT), name);
    }

    private void joinTerm() {
        if (termBefore) {
            where.add(nextJoin);
        }
        nextJoin = " AND ";
    }

    private void addTerm(String sql) {
        joinTerm();
        where.add(sql);
        termBefore = true;
    }

    private void addTerm(String sql, Object value) {
        joinTerm();
        where.add(sql);
        where.add(new Param(value));
        termBefore = true;
    }

    private void addLike(String col, boolean ignoreCase, String pattern) {
        if (ignoreCase) {
            addTerm("LOWER(" + col + ") LIKE ", null == pattern ? null : lower(pattern));
        } else {
            addTerm(col + " LIKE ", pattern);
        }
        where.add(LIKE_ESCAPE);
    }

    /** The select clause with its table tokens: "@T@_Table_@@." is "Table.", "@F@_Table_@@." nothing. */
    private static String renderColumns(String clause) {
        return clause.replaceAll("@T@_(.*?)_@@\\.", "$1.").replaceAll("@F@_.*?_@@\\.", "");
    }

    private String buildSQL(boolean withValues) {
        StringBuilder sql = new StringBuilder("SELECT ");
        sql.append(renderColumns(null == selectClause ? "*" : selectClause));
        sql.append(" FROM ").append(String.join(", ", tables.values()));
        if (!where.isEmpty()) {
            sql.append(" WHERE ");
            for (Object item : where) {
                if (item instanceof Param) {
                    sql.append(withValues ? literal(((Param) item).value) : "?");
                } else {
                    sql.append(item);
                }
            }
        }
        // A count(*) select (a caller's selectCount) has one row; an order by would make it invalid SQL.
        if (!orderBy.isEmpty() && (null == selectClause || !selectClause.trim().toLowerCase(Locale.ROOT).startsWith("count("))) {
            sql.append(" ORDER BY ").append(String.join(", ", orderBy));
        }
        return sql.toString();
    }

    private static String literal(Object value) {
        if (null == value) {
            return "NULL";
        } else if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        } else if (value instanceof Number) {
            return value.toString();
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }

    private void setParameter(PreparedStatement stmt, int index, Object value) throws SQLException {
        if (null == value) {
            stmt.setObject(index, null);
        } else if (value instanceof String) {
            stmt.setString(index, (String) value);
        } else if (value instanceof BigDecimal) {
            stmt.setBigDecimal(index, (BigDecimal) value);
        } else if (value instanceof Double) {
            stmt.setDouble(index, (Double) value);
        } else if (value instanceof Integer) {
            stmt.setInt(index, (Integer) value);
        } else if (value instanceof java.sql.Date) {
            stmt.setDate(index, (java.sql.Date) value);
        } else if (value instanceof java.sql.Time) {
            stmt.setTime(index, (java.sql.Time) value);
        } else {
            stmt.setObject(index, value);
        }
    }

    private ResultSet execute(PreparedStatement stmt) throws SQLException {
        statement = stmt;
        int index = 1;
        for (Object item : where) {
            if (item instanceof Param) {
                setParameter(stmt, index++, ((Param) item).value);
            }
        }
        if (fetchSize > 0) {
            stmt.setFetchSize(fetchSize);
        }
        if (queryTimeout > 0) {
            stmt.setQueryTimeout(queryTimeout);
        }
        if (maxRows > 0) {
            stmt.setMaxRows(maxRows);
        }
        long start = System.currentTimeMillis();
        ResultSet rs = stmt.executeQuery();
        long time = System.currentTimeMillis() - start;
        if (maxExecuteTime > 0 && time > maxExecuteTime) {
            DODS.getLogChannel().write(4, "sql = " + getSQLwithParms() + " execute time = " + time
                + " max execute time = " + maxExecuteTime);
        }
        return rs;
    }
}
