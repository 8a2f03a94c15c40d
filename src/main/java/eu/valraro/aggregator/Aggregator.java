/*
 * Holds one aggregate function and delegates to it; setAggregateFn must run before aggregate.
 */
package eu.valraro.aggregator;

import java.util.Collection;

/**
 * Runs an aggregate function over chooser results.
 */
public class Aggregator {
    private AggregateFn aggregateFn;

    public void setAggregateFn(AggregateFn aggregateFn) {
        this.aggregateFn = aggregateFn;
    }

    public AggregatorMeasurement aggregate(Collection<ChooserResult> coll) {
        return aggregateFn.aggregate(coll);
    }
}
