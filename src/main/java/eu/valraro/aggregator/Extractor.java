package eu.valraro.aggregator;

import eu.valraro.monitoring.core.Measurement;

import java.io.Serializable;

/**
 * Picks what a Collector stores of each measurement.
 */
public interface Extractor {
    Serializable extract(Measurement m);
}
