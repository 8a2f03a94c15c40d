// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.basic;

import com.timeindexing.time.Timestamp;

/**
 * Reaches from the index time of the item at an end position to that time plus a span, both ends
 * included.
 */
public class EndPointInterval implements Interval {
    private final AbsolutePosition end;
    private final Timestamp span;

    public EndPointInterval(AbsolutePosition end, Timestamp span) {
        this.end = end;
        this.span = span;
    }

    public AbsolutePosition getEnd() {
        return end;
    }

    public Timestamp getSpan() {
        return span;
    }
}
