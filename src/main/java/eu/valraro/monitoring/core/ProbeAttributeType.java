package eu.valraro.monitoring.core;

/**
 * The type of a probe attribute's values.
 */
public enum ProbeAttributeType {
    DOUBLE
}
