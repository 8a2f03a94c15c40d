// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.index;

import com.timeindexing.data.DataItem;
import com.timeindexing.time.Timestamp;

/**
 * One item of an index: its data, when it was added, and the time its data carries.
 */
public class IndexItem {
    private final Index index;
    private final DataItem dataItem;
    private final Timestamp indexTime;
    private final Timestamp dataTime;

    IndexItem(Index index, Object object, Timestamp indexTime, Timestamp dataTime) {
        this.index = index;
        this.dataItem = new DataItem(object);
        this.indexTime = indexTime;
        this.dataTime = dataTime;
    }

    public Index getIndex() {
        return index;
    }

    public DataItem getDataItem() {
        return dataItem;
    }

    public Timestamp getIndexTimestamp() {
        return indexTime;
    }

    public Timestamp getDataTimestamp() {
        return dataTime;
    }
}
