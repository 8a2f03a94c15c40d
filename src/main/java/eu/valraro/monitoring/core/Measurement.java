package eu.valraro.monitoring.core;

import java.io.Serializable;
import java.util.List;

/**
 * A list of probe values taken at one time.
 */
public interface Measurement extends Serializable {
    List<ProbeValue> getValues();

    Timestamp getTimestamp();
}
