// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.dods.builder.generator.query;

import java.math.BigDecimal;

/** A column together with its value in one row. */
public class RDBColumnValue extends RDBColumn {
    private final Object value;

    public RDBColumnValue(RDBColumn column, Object value) {
        super(column.getTable(), column.getName());
        this.value = value;
    }

    public BigDecimal getBigDecimal() {
        return (null == value || value instanceof BigDecimal) ? (BigDecimal) value : new BigDecimal(value.toString());
    }
}
