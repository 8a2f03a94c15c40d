package eu.valraro.aggregator.tests;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Aggregator1Test {
    /** The average of the nine numbers, 15.5, whatever order the set gives them in. */
    @Test
    public void printsTheAverage() {
        String out = TestSupport.printed(new Runnable() {
            public void run() {
                Aggregator1.main(new String[0]);
            }
        });
        assertTrue(out, out.startsWith("Aggregation = ") && out.contains("[15.5]"));
    }
}
