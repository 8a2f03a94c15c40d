// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.basic;

/**
 * The number of an item in an index, counted from 0.
 */
public class AbsolutePosition implements Position {
    private final long value;

    public AbsolutePosition(long value) {
        this.value = value;
    }

    public long value() {
        return value;
    }
}
