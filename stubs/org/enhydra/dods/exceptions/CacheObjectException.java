// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods.exceptions;

public class CacheObjectException extends Exception {
    public CacheObjectException(String message) {
        super(message);
    }
}
