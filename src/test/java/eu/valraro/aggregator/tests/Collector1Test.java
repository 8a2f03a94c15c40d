/*
 * Runs Collector1, sends two measurements to its group and reopens the stored index to check what
 * was written.
 */
package eu.valraro.aggregator.tests;

import static org.junit.Assert.assertEquals;

import com.timeindexing.index.Index;
import com.timeindexing.index.IndexItem;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class Collector1Test {
    /** The value lists of the measurements sent to the default group are stored in order. */
    @Test
    public void storesTheValueLists() throws Exception {
        Collector1.main(new String[0]);
        TestSupport.send("229.229.0.2", 2299, TestSupport.measurement(1, 2), TestSupport.measurement(3));
        // Gives the collector's thread time to receive and store both before the index is read.
        Thread.sleep(1000);
        List<IndexItem> items = new Index(new File("/tmp/collector1"), false).getItems();
        assertEquals(2, items.size());
        // The stored objects print as lists of DefaultProbeValue, which print their bare values.
        assertEquals("[1.0, 2.0]", items.get(0).getDataItem().getObject().toString());
        assertEquals("[3.0]", items.get(1).getDataItem().getObject().toString());
    }
}
