/*
 * Static helper that builds a NoSuchFileException from a file, an other path and a reason, and
 * returns it without throwing.
 */
package com.fenvezo.ads.union;

import java.nio.file.NoSuchFileException;

public abstract class FileErrors {
    public static NoSuchFileException newNoSuchFileException(String file, String other, String reason) {
        NoSuchFileException exception = new NoSuchFileException(file, other, reason);
        return exception;
    }


}
