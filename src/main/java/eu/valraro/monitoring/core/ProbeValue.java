package eu.valraro.monitoring.core;

import java.io.Serializable;

/**
 * One value of a measurement, in the field that its probe attribute describes.
 */
public interface ProbeValue extends Serializable {
    int getField();

    Object getValue();
}
