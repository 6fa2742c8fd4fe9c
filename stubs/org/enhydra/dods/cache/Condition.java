// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.cache;

/** One condition of a query as the caches see it: a column index, a value and an operator. */
public class Condition {
    private final int columnIndex;
    private final Object value;
    private final String operator;

    public Condition(int columnIndex, Object value, String operator) {
        this.columnIndex = columnIndex;
        this.value = value;
        this.operator = operator;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public Object getValue() {
        return value;
    }

    public String getOperator() {
        return operator;
    }
}
