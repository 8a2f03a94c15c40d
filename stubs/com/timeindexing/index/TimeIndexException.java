// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.index;

/**
 * An index that can't be read or closed.
 */
public class TimeIndexException extends Exception {
    public TimeIndexException(String message) {
        super(message);
    }
}
