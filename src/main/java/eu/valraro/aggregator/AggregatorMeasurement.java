/*
 * A measurement that carries an id, a type label and a list of probe values, built by an
 * aggregation.
 */
package eu.valraro.aggregator;

import eu.valraro.monitoring.core.ID;
import eu.valraro.monitoring.core.Measurement;
import eu.valraro.monitoring.core.ProbeValue;
import eu.valraro.monitoring.core.Timestamp;

import java.util.List;

/**
 * A measurement made by an aggregation, stamped with the time it was made.
 */
public class AggregatorMeasurement implements Measurement {
    private final ID id;
    private final String type;
    private final List values;
    /**
     * Set when the object is constructed, not from the times of the values, so it is the moment
     * the measurement object was made.
     */
    private final Timestamp timestamp = new Timestamp(System.currentTimeMillis());

    public AggregatorMeasurement(ID id, String type, List values) {
        this.id = id;
        this.type = type;
        this.values = values;
    }

    public List<ProbeValue> getValues() {
        // Returns the stored list itself, so its elements must be ProbeValues.
        return values;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }

    /**
     * The timestamp is not part of the text.
     */
    public String toString() {
        return type + " " + id + " " + values;
    }
}
