package eu.valraro.aggregator;

/**
 * The steps at which an AggregationPoint aggregates.
 */
public interface Timing {
    /** Waits one step. */
    void sleep() throws InterruptedException;

    /** A timing whose steps are a fixed number of seconds. */
    interface Regular extends Timing {
        int getSeconds();
    }
}
