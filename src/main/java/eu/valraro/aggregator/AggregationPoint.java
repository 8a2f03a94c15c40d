/*
 * Runs one aggregation pipeline. A Collector fills a time index from the input plane. A thread
 * started by activateControl wakes at each Timing step, selects the index items in the Interval,
 * maps each stored object through the Chooser, runs the Aggregator's function over the results and
 * hands the measurement to the Forwarder for the output plane. The constructors only wire these
 * parts together, and nothing is received or sent until activateControl is called. After that, the
 * collector's thread writes the index while the aggregating thread reads it.
 */
package eu.valraro.aggregator;

import com.timeindexing.basic.Interval;
import com.timeindexing.index.IndexItem;

import eu.valraro.monitoring.core.plane.DataPlane;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects measurements into a time index and, at every timing step, aggregates the objects in an
 * interval of that index and forwards the result.
 */
public class AggregationPoint {
    private final DataPlane output;
    private final String name;
    /**
     * Applied to each object selected from the index, which is what the extractor returned, or the
     * whole measurement when there is no extractor.
     */
    private final Chooser chooser;
    private final Timing timing;
    /**
     * Passed unchanged to the index's select at every step, so the same interval is asked for each
     * time.
     */
    private final Interval interval;
    private final Collector collector;
    /**
     * Created here rather than passed in; the constructor gives it the aggregate function.
     */
    private final Aggregator aggregator = new Aggregator();
    private final Forwarder forwarder;

    /** An aggregation point that forwards every result. */
    public AggregationPoint(DataPlane input, DataPlane output, String name, String collectorPath,
                            Extractor extractor, Chooser chooser, Timing timing, Interval interval,
                            AggregateFn aggregateFn, List attributes) {
        // A null filter makes the Forwarder send every non-null result.
        this(input, output, name, collectorPath, extractor, chooser, null, timing, interval,
             aggregateFn, attributes);
    }

    public AggregationPoint(DataPlane input, DataPlane output, String name, String collectorPath,
                            Extractor extractor, Chooser chooser, Filter filter, Timing timing,
                            Interval interval, AggregateFn aggregateFn, List attributes) {
        this.output = output;
        this.name = name;
        this.chooser = chooser;
        this.timing = timing;
        this.interval = interval;
        // The collector creates its index only in start, so getIndex returns null until
        // activateControl has run.
        collector = new Collector(input, collectorPath, name);
        collector.setExtractor(extractor);
        aggregator.setAggregateFn(aggregateFn);
        // The forwarder looks up attributes by each value's field number, so entry i must be the
        // DefaultProbeAttribute for field i.
        forwarder = new Forwarder(output, filter, attributes);
    }

    /**
     * Starts the collector, connects the output plane and starts the thread that aggregates at
     * every step; an empty interval forwards nothing.
     */
    public void activateControl() {
        // Started before the output is connected, so if connecting fails and the method returns,
        // the collector keeps storing measurements.
        collector.start();
        try {
            output.connect();
        } catch (IOException ioe) {
            System.err.println("AggregationPoint " + name + ": " + ioe);
            // Without a connected output, no aggregating thread is started.
            return;
        }
        new Thread() {
            public void run() {
                try {
                    while (true) {
                        // Sleeping comes first, so the first aggregation happens one whole step
                        // after activation.
                        timing.sleep();
                        List<IndexItem> items = collector.getIndex().select(interval);
                        // Skipping an empty selection means the aggregate function is never called
                        // with an empty collection, and nothing is forwarded for that step.
                        if (items.isEmpty())
                            continue;
                        ArrayList<ChooserResult> results = new ArrayList<ChooserResult>();
                        for (IndexItem item : items)
                            results.add(chooser.choose(item.getDataItem().getObject()));
                        try {
                            // A null result is dropped inside forward; an IOException from sending
                            // is printed and the loop goes on to the next step.
                            forwarder.forward(aggregator.aggregate(results));
                        } catch (IOException ioe) {
                            System.err.println("AggregationPoint " + name + ": " + ioe);
                        }
                    }
                } catch (InterruptedException ie) {
                    // stopped
                }
            }
        }.start();
    }
}
