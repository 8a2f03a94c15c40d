// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.basic;

/**
 * A position in an index.
 */
public interface Position {
    /** The position of the newest item. */
    Position END_OF_INDEX = new AbsolutePosition(-1);
}
