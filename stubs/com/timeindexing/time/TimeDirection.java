// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.time;

/**
 * The direction of a span of time.
 */
public enum TimeDirection {
    FORWARD, BACKWARD
}
