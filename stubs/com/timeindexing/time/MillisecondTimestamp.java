// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.time;

/**
 * A timestamp given in milliseconds.
 */
public class MillisecondTimestamp extends Timestamp {
    public MillisecondTimestamp(long millis) {
        super(millis * 1000000L);
    }
}
