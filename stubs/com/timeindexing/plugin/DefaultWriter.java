// A small stand-in for the com.timeindexing library, written from this project's calls.
package com.timeindexing.plugin;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A writer that keeps its output stream and ends with no result.
 */
public abstract class DefaultWriter implements WriterPlugin {
    private OutputStream out;

    public void setOutputStream(OutputStream out) {
        this.out = out;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    public Object end() throws IOException {
        return null;
    }
}
