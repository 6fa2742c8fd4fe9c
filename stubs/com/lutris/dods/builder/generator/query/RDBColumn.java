// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.dods.builder.generator.query;

/** A column of a table, as queries name it. */
public class RDBColumn {
    private final RDBTable table;
    private final String name;

    public RDBColumn(RDBTable table, String name) {
        this.table = table;
        this.name = name;
    }

    /** A column of a data object's attribute; it is named the same way as any other. */
    public RDBColumn(RDBTable table, String name, boolean isAttribute) {
        this(table, name);
    }

    public RDBTable getTable() {
        return table;
    }

    public String getName() {
        return name;
    }

    public String getFullColumnName() {
        return table.getName() + "." + name;
    }

    /** Columns are equal when they name the same column of the same table. */
    public boolean equals(Object o) {
        return (o instanceof RDBColumn) && getFullColumnName().equalsIgnoreCase(((RDBColumn) o).getFullColumnName());
    }

    public int hashCode() {
        return getFullColumnName().toLowerCase().hashCode();
    }

    public String toString() {
        return getFullColumnName();
    }
}
