// Stand-in for the data-object runtime that the project code imports; written from its callers.
package org.enhydra.dods;

import java.io.PrintWriter;
import java.io.Writer;

/** Writes messages up to a level (3 error, 4 warning, 6 info, 7 debug) to standard error. */
public class LogChannel {
    private final int maxLevel;

    LogChannel(int maxLevel) {
        this.maxLevel = maxLevel;
    }

    public boolean isEnabled(int level) {
        return level <= maxLevel;
    }

    public void write(int level, String msg) {
        if (isEnabled(level)) {
            System.err.println("DODS(" + level + "): " + msg);
        }
    }

    public void write(int level, String msg, Throwable t) {
        if (isEnabled(level)) {
            write(level, msg);
            t.printStackTrace(System.err);
        }
    }

    /** A writer to standard error for an enabled level, one that drops everything otherwise. */
    public PrintWriter getLogWriter(int level) {
        return new PrintWriter(isEnabled(level) ? new PrintWriter(System.err) : Writer.nullWriter(), true);
    }
}
