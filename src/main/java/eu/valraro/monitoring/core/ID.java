package eu.valraro.monitoring.core;

import java.io.Serializable;

/**
 * The number that identifies a measurement's source.
 */
public class ID implements Serializable {
    private final int id;

    public ID(int id) {
        this.id = id;
    }

    public String toString() {
        return Integer.toString(id);
    }
}
