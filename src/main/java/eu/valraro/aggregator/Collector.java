package eu.valraro.aggregator;

import com.timeindexing.index.Index;
import com.timeindexing.time.MillisecondTimestamp;

import eu.valraro.monitoring.core.Measurement;
import eu.valraro.monitoring.core.plane.DataPlane;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * Receives measurements from a data plane and stores, in a time index at path/name, what the
 * extractor returns for each, or the whole measurement when there is no extractor.
 */
public class Collector {
    private final DataPlane input;
    private final String path;
    private final String name;
    private Extractor extractor;
    private Index index;

    public Collector(DataPlane input, String path, String name) {
        this.input = input;
        this.path = path;
        this.name = name;
    }

    public void setExtractor(Extractor extractor) {
        this.extractor = extractor;
    }

    public Index getIndex() {
        return index;
    }

    /**
     * Creates the index, connects the plane and starts the thread that stores each measurement
     * with its timestamp as the data time.
     */
    public void start() {
        try {
            index = new Index(new File(path, name), true);
            input.connect();
        } catch (Exception e) {
            System.err.println("Collector " + name + ": " + e);
            return;
        }
        new Thread() {
            public void run() {
                while (true) {
                    try {
                        Measurement m = input.receive();
                        Serializable object = extractor == null ? m : extractor.extract(m);
                        index.addItem(object, new MillisecondTimestamp(m.getTimestamp().value()));
                    } catch (IOException ioe) {
                        System.err.println("Collector " + name + ": " + ioe);
                    }
                }
            }
        }.start();
    }
}
