// Stand-in for the data-object runtime that the project code imports; written from its callers.
package com.lutris.util;

public class ConfigException extends Exception {
    public ConfigException(String message) {
        super(message);
    }
}
