// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.appl;

import com.timeindexing.index.Index;
import com.timeindexing.index.IndexProperties;
import com.timeindexing.index.TimeIndexException;
import com.timeindexing.plugin.DefaultOutputPlugin;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Opens a stored index and passes every item to an output plugin.
 */
public class Selecter {
    private final String indexPath;
    private final OutputStream out;
    private final DefaultOutputPlugin plugin;
    private Index index;

    public Selecter(String indexPath, OutputStream out, DefaultOutputPlugin plugin) {
        this.indexPath = indexPath;
        this.out = out;
        this.plugin = plugin;
    }

    public Object select(IndexProperties properties) throws IOException, TimeIndexException {
        index = new Index(new File(indexPath), false);
        return plugin.write(index.getItems(), out, properties);
    }

    public void close() throws TimeIndexException {
        if (index != null)
            index.close();
    }
}
