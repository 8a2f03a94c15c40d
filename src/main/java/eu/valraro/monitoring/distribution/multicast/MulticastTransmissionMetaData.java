package eu.valraro.monitoring.distribution.multicast;

import java.io.Serializable;

/**
 * What a multicast transmission tells of a received measurement.
 */
public class MulticastTransmissionMetaData implements Serializable {
    /** The bytes of the datagram. */
    public int length;

    public MulticastTransmissionMetaData(int length) {
        this.length = length;
    }
}
