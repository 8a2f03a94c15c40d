/*
 * Tests the TixSelect program on an index filled by a real Collector. Two empty measurements
 * stamped in the past are sent over multicast. The printed statistics are then parsed with a
 * regular expression and compared with figures derived from the send times, the datagram sizes and
 * the times the index stored. A second test points TixSelect at a missing path and checks the
 * error line.
 */
package eu.valraro.aggregator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.timeindexing.index.Index;
import com.timeindexing.index.IndexItem;

import eu.valraro.aggregator.Collector;
import eu.valraro.aggregator.demo.TixSelect;
import eu.valraro.monitoring.core.Measurement;
import eu.valraro.monitoring.core.ProbeValue;
import eu.valraro.monitoring.core.Timestamp;
import eu.valraro.monitoring.distribution.multicast.MulticastAddress;
import eu.valraro.monitoring.distribution.multicast.MulticastDataPlaneConsumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class TixSelectTest {
    /**
     * Sent 3 s and 1 s before they arrive, two measurements give a mean delay of 2 s and an sd
     * of 1 s; the volume is the bytes of both datagrams.
     */
    @Test
    public void printsTheStatisticsOfAStoredIndex() throws Exception {
        // No extractor is set, so each received measurement is stored whole, with its metadata,
        // and its data time is the Sent timestamp.
        new Collector(new MulticastDataPlaneConsumer(new MulticastAddress("229.229.0.3", 2277)),
                      "/tmp", "tixselect-test").start();
        long now = System.currentTimeMillis();
        // Data times 3 s and 1 s before now make the delays between sending and indexing about 3 s
        // and 1 s.
        Sent early = new Sent(now - 3000);
        TestSupport.send("229.229.0.3", 2277, early, new Sent(now - 1000));
        // Lets the collector store both before TixSelect reads the index.
        Thread.sleep(1000);
        String out = TestSupport.printed(new Runnable() {
            public void run() {
                TixSelect.main(new String[] {"indexpath=/tmp/tixselect-test"});
            }
        });
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Both Sent objects differ only in a long, so they serialize to the same size and twice
        // one size is the total bytes.
        new ObjectOutputStream(bytes).writeObject(early);
        assertTrue(out, out.contains("transmission volume: " + 2 * bytes.size() + "\n"));
        // Delays of about 3 s and 1 s average 2; the 0.1 s tolerance covers transit and
        // scheduling.
        assertEquals(2.0, figure(out, "average"), 0.1);
        // The two arrivals lie a few ms apart, so the sd is taken from the times the index stored.
        List<IndexItem> items = new Index(new File("/tmp/tixselect-test"), false).getItems();
        // For two values the population sd is half their difference: delays 3.004 and 1.006 give
        // 0.999.
        assertEquals(Math.abs(delay(items.get(0)) - delay(items.get(1))) / 2, figure(out, "stddev"), 1e-6);
    }

    private static double delay(IndexItem item) {
        // Index time minus data time, converted from nanoseconds to seconds.
        return (item.getIndexTimestamp().getNanoSeconds() - item.getDataTimestamp().getNanoSeconds()) / 1e9;
    }

    @Test
    public void aMissingIndexPrintsTheError() {
        String out = TestSupport.printed(new Runnable() {
            public void run() {
                TixSelect.main(new String[] {"indexpath=/tmp/no-such-index"});
            }
        });
        assertTrue(out, out.startsWith("TixSelect: error "));
    }

    private static double figure(String out, String name) {
        // Captures the first run of non-blank characters after the name and a colon.
        Matcher matcher = Pattern.compile(name + ": (\\S+)").matcher(out);
        assertTrue(out, matcher.find());
        return Double.parseDouble(matcher.group(1));
    }

    /** A measurement with no values, sent at a given time. */
    static class Sent implements Measurement {
        private final long millis;

        Sent(long millis) {
            this.millis = millis;
        }

        public List<ProbeValue> getValues() {
            // A new empty list on each call, so the serialized measurement carries no values.
            return new ArrayList<ProbeValue>();
        }

        public Timestamp getTimestamp() {
            return new Timestamp(millis);
        }
    }
}
