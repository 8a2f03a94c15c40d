package eu.valraro.monitoring.core;

/**
 * Describes a numbered field of a measurement: its name, type and units.
 */
public class DefaultProbeAttribute {
    private final int field;
    private final String name;
    private final ProbeAttributeType type;
    private final String units;

    public DefaultProbeAttribute(int field, String name, ProbeAttributeType type, String units) {
        this.field = field;
        this.name = name;
        this.type = type;
        this.units = units;
    }

    public String getName() {
        return name;
    }

    public String getUnits() {
        return units;
    }
}
