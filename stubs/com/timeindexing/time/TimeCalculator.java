// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.time;

/**
 * Arithmetic on timestamps.
 */
public class TimeCalculator {
    /** t1 less t2. */
    public static Timestamp subtractTimestamp(Timestamp t1, Timestamp t2) {
        return new Timestamp(t1.getNanoSeconds() - t2.getNanoSeconds());
    }
}
