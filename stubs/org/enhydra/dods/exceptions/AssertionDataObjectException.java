// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.exceptions;

import com.lutris.dods.builder.generator.query.DataObjectException;

public class AssertionDataObjectException extends DataObjectException {
    public AssertionDataObjectException(String message) {
        super(message);
    }
}
