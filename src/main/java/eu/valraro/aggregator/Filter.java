package eu.valraro.aggregator;

/**
 * Decides whether a Forwarder sends a measurement: true forwards it.
 */
public interface Filter {
    boolean filter(Forwarder forwarder, AggregatorMeasurement m);
}
