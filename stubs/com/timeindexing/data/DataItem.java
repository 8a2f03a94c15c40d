// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.data;

/**
 * The data that an index item holds.
 */
public class DataItem {
    private final Object object;

    public DataItem(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
