// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.plugin;

import com.timeindexing.index.IndexItem;
import com.timeindexing.index.IndexProperties;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Passes selected items to a writer plugin.
 */
public class DefaultOutputPlugin {
    private final WriterPlugin writer;

    public DefaultOutputPlugin(WriterPlugin writer) {
        this.writer = writer;
    }

    /** Hands the stream to the writer, writes each item and returns what the writer's end() returns. */
    public Object write(List<IndexItem> items, OutputStream out, IndexProperties properties) throws IOException {
        writer.setOutputStream(out);
        for (IndexItem item : items)
            writer.write(item, properties);
        return writer.end();
    }
}
