/*
 * Wraps a received measurement, passing its values and timestamp through unchanged and adding a
 * metadata object from the transport. The multicast consumer stores a
 * MulticastTransmissionMetaData holding the datagram length there.
 */
package eu.valraro.monitoring.distribution;

import eu.valraro.monitoring.core.Measurement;
import eu.valraro.monitoring.core.ProbeValue;
import eu.valraro.monitoring.core.Timestamp;

import java.io.Serializable;
import java.util.List;

/**
 * A received measurement, with what its transmission told of it.
 */
public class ConsumerMeasurementWithMetaData implements Measurement {
    private final Measurement received;
    private final Serializable metaData;

    public ConsumerMeasurementWithMetaData(Measurement received, Serializable metaData) {
        this.received = received;
        this.metaData = metaData;
    }

    public List<ProbeValue> getValues() {
        return received.getValues();
    }

    public Timestamp getTimestamp() {
        return received.getTimestamp();
    }

    public Serializable getTransmissionMetaData() {
        // Its class is chosen by the plane that created the wrapper.
        return metaData;
    }
}
