// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.dods.builder.generator.query;

/** One row of a QueryBuilder select: the values of the selected columns. */
public class RDBRow {
    private final RDBColumnValue[] values;

    public RDBRow(RDBColumnValue[] values) {
        this.values = values;
    }

    public RDBColumnValue get(RDBColumn column) throws QueryException {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(column)) {
                return values[i];
            }
        }
        throw new QueryException("Column " + column + " is not in the row");
    }
}
