package eu.valraro.aggregator;

import eu.valraro.monitoring.core.DefaultProbeAttribute;
import eu.valraro.monitoring.core.ProbeValue;
import eu.valraro.monitoring.core.plane.DataPlane;

import java.io.IOException;
import java.util.List;

/**
 * Sends aggregated measurements on a data plane, unless the filter refuses them, and keeps the
 * last one sent.
 */
public class Forwarder {
    private final DataPlane output;
    private final Filter filter;
    private final List attributes;
    private AggregatorMeasurement oldValue;

    public Forwarder(DataPlane output, Filter filter, List attributes) {
        this.output = output;
        this.filter = filter;
        this.attributes = attributes;
    }

    /** The last measurement forwarded, null before the first. */
    public AggregatorMeasurement getOldValue() {
        return oldValue;
    }

    /**
     * Prints each value with the name and units of the attribute of its field and sends m, unless
     * m is null or the filter refuses it.
     */
    public void forward(AggregatorMeasurement m) throws IOException {
        if (m == null || (filter != null && !filter.filter(this, m)))
            return;
        for (ProbeValue value : m.getValues()) {
            DefaultProbeAttribute attribute = (DefaultProbeAttribute)attributes.get(value.getField());
            System.out.println(attribute.getName() + " = " + value + " " + attribute.getUnits());
        }
        output.sendData(m);
        oldValue = m;
    }
}
