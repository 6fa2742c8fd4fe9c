// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.dods.builder.generator.query;

public class QueryException extends Exception {
    public QueryException(String message) {
        super(message);
    }
}
