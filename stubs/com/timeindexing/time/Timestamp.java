// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.time;

import java.math.BigDecimal;

/**
 * A time or a span of time, held in nanoseconds.
 */
public class Timestamp {
    private final long nanos;

    public Timestamp(long nanos) {
        this.nanos = nanos;
    }

    /** The whole value in nanoseconds. */
    public long getNanoSeconds() {
        return nanos;
    }

    /** The value in seconds, with nine decimals. */
    public String toString() {
        return BigDecimal.valueOf(nanos, 9).toPlainString();
    }
}
