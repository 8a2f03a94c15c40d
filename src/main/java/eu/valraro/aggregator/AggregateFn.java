package eu.valraro.aggregator;

import java.util.Collection;

/**
 * Makes one measurement from the chooser results of a time window.
 */
public interface AggregateFn {
    AggregatorMeasurement aggregate(Collection<ChooserResult> coll);
}
