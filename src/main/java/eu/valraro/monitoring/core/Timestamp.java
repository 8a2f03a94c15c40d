package eu.valraro.monitoring.core;

import java.io.Serializable;

/**
 * A time in milliseconds since the epoch.
 */
public class Timestamp implements Serializable {
    private final long millis;

    public Timestamp(long millis) {
        this.millis = millis;
    }

    public long value() {
        return millis;
    }
}
