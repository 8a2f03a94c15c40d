package eu.valraro.aggregator;

/**
 * Turns each object selected from the index into what the aggregate function takes.
 */
public interface Chooser {
    ChooserResult choose(Object obj);
}
