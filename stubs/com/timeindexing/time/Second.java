// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.time;

/**
 * A span of whole seconds, negative when it points backward.
 */
public class Second extends Timestamp {
    public Second(long seconds, TimeDirection direction) {
        super((direction == TimeDirection.BACKWARD ? -seconds : seconds) * 1000000000L);
    }
}
