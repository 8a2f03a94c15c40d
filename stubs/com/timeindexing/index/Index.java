// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.index;

import com.timeindexing.basic.EndPointInterval;
import com.timeindexing.basic.Interval;
import com.timeindexing.basic.Position;
import com.timeindexing.time.MillisecondTimestamp;
import com.timeindexing.time.Timestamp;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Items in the order added, kept in memory and appended to one file as index time, data time and
 * the object's serialization, flushed after each so that another process can read the file while
 * it grows. Safe for one writing and one reading thread.
 */
public class Index {
    private final List<IndexItem> items = new ArrayList<IndexItem>();
    private ObjectOutputStream out;

    /**
     * Creates a new index in the file, replacing an old one, or opens the index stored there.
     */
    public Index(File file, boolean create) throws IOException, TimeIndexException {
        if (create) {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.flush(); // the stream header, so that a reader can open the index before its first item
            return;
        }
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            while (true) {
                Timestamp indexTime = new Timestamp(in.readLong());
                Timestamp dataTime = new Timestamp(in.readLong());
                items.add(new IndexItem(this, in.readObject(), indexTime, dataTime));
            }
        } catch (EOFException eof) {
            // all the items written so far are read
        } catch (ClassNotFoundException cnfe) {
            throw new TimeIndexException(file + ": " + cnfe);
        } finally {
            in.close();
        }
    }

    /** Adds the object with the time now as its index time. */
    public synchronized void addItem(Serializable object, Timestamp dataTime) throws IOException {
        Timestamp indexTime = new MillisecondTimestamp(System.currentTimeMillis());
        out.writeLong(indexTime.getNanoSeconds());
        out.writeLong(dataTime.getNanoSeconds());
        out.writeObject(object);
        out.flush();
        items.add(new IndexItem(this, object, indexTime, dataTime));
    }

    /** The items whose index times lie in an EndPointInterval. */
    public synchronized List<IndexItem> select(Interval interval) {
        EndPointInterval endPoint = (EndPointInterval)interval;
        List<IndexItem> selected = new ArrayList<IndexItem>();
        if (items.isEmpty())
            return selected;
        long end = endPoint.getEnd() == Position.END_OF_INDEX ? items.size() - 1 : endPoint.getEnd().value();
        long endTime = items.get((int)end).getIndexTimestamp().getNanoSeconds();
        long otherTime = endTime + endPoint.getSpan().getNanoSeconds();
        long from = Math.min(endTime, otherTime);
        long to = Math.max(endTime, otherTime);
        for (IndexItem item : items) {
            long time = item.getIndexTimestamp().getNanoSeconds();
            if (from <= time && time <= to)
                selected.add(item);
        }
        return selected;
    }

    /** All the items, in the order added. */
    public synchronized List<IndexItem> getItems() {
        return new ArrayList<IndexItem>(items);
    }

    public synchronized Timestamp getFirstTime() {
        return items.get(0).getIndexTimestamp();
    }

    public synchronized Timestamp getLastTime() {
        return items.get(items.size() - 1).getIndexTimestamp();
    }

    public synchronized void close() throws TimeIndexException {
        try {
            if (out != null)
                out.close();
        } catch (IOException ioe) {
            throw new TimeIndexException(ioe.getMessage());
        }
    }
}
