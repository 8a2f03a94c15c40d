// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.basic;

/**
 * A part of an index to select.
 */
public interface Interval {
}
