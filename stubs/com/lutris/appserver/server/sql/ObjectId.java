// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.appserver.server.sql;

import java.io.Serializable;
import java.math.BigDecimal;

/** The identity of a data object: a number, written in the OId column. */
public class ObjectId implements Serializable {
    private final BigDecimal value;

    public ObjectId(BigDecimal value) throws ObjectIdException {
        if (null == value) {
            throw new ObjectIdException("ObjectId needs a value");
        }
        this.value = value;
    }

    public ObjectId(String handle) throws ObjectIdException {
        try {
            this.value = new BigDecimal(handle.trim());
        } catch (RuntimeException e) {
            throw new ObjectIdException("Not an ObjectId: " + handle);
        }
    }

    public BigDecimal toBigDecimal() {
        return value;
    }

    public String toString() {
        return value.toString();
    }

    public boolean equals(Object o) {
        return (o instanceof ObjectId) && value.compareTo(((ObjectId) o).value) == 0;
    }

    public int hashCode() {
        return value.stripTrailingZeros().hashCode();
    }
}
