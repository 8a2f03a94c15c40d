package eu.valraro.aggregator;

/**
 * What a Chooser returns for one selected object.
 */
public interface ChooserResult {
}
