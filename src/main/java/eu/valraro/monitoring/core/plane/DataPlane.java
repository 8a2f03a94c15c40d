package eu.valraro.monitoring.core.plane;

import eu.valraro.monitoring.core.Measurement;

import java.io.IOException;

/**
 * Carries measurements: a producer sends them, a consumer receives them. The other role's method
 * throws UnsupportedOperationException.
 */
public interface DataPlane {
    void connect() throws IOException;

    void sendData(Measurement m) throws IOException;

    /** Blocks until a measurement arrives. */
    Measurement receive() throws IOException;
}
