package eu.valraro.aggregator;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

/**
 * Statistics of a list of numbers, each returned as a Double.
 */
public class Aggregate {
    /** The mean, summed in decimal so that the order of the numbers does not change it. */
    public Double average(List<Number> list) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Number n : list)
            sum = sum.add(BigDecimal.valueOf(n.doubleValue()));
        return sum.divide(BigDecimal.valueOf(list.size()), MathContext.DECIMAL64).doubleValue();
    }

    /** The population standard deviation. */
    public Double sd(List<Number> list) {
        double average = average(list);
        double sumSq = 0;
        for (Number n : list)
            sumSq += (n.doubleValue() - average) * (n.doubleValue() - average);
        return Math.sqrt(sumSq / list.size());
    }

    public Double min(List<Number> list) {
        double min = Double.POSITIVE_INFINITY;
        for (Number n : list)
            min = Math.min(min, n.doubleValue());
        return min;
    }

    public Double max(List<Number> list) {
        double max = Double.NEGATIVE_INFINITY;
        for (Number n : list)
            max = Math.max(max, n.doubleValue());
        return max;
    }
}
