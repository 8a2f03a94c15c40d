// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.plugin;

import com.timeindexing.index.IndexItem;
import com.timeindexing.index.IndexProperties;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes selected index items to an output stream.
 */
public interface WriterPlugin {
    long write(IndexItem item, IndexProperties outputProperties) throws IOException;

    /** Called after the last item; what it returns is the output's result. */
    Object end() throws IOException;

    void setOutputStream(OutputStream out);
}
