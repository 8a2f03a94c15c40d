/*
 * Pairs a field number with any value; Forwarder uses the field number to find the attribute that
 * names the value.
 */
package eu.valraro.monitoring.core;

/**
 * A value held in a numbered field.
 */
public class DefaultProbeValue implements ProbeValue {
    private final int field;
    private final Object value;

    public DefaultProbeValue(int field, Object value) {
        this.field = field;
        this.value = value;
    }

    public int getField() {
        return field;
    }

    public Object getValue() {
        return value;
    }

    public String toString() {
        // Prints only the value, so a list of these prints as [1.0, 2.0].
        return String.valueOf(value);
    }
}
