/*
 * Tests that AP3 forwards the four statistics of one window as fields 0 to 3 of a single
 * measurement.
 */
package eu.valraro.aggregator.tests;

import static org.junit.Assert.assertEquals;

import eu.valraro.monitoring.core.Measurement;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AP3Test {
    /** Average, population sd, min and max of the first values, in fields 0 to 3. */
    @Test
    public void forwardsTheFourStatistics() throws Exception {
        BlockingQueue<Measurement> forwarded = TestSupport.listen("229.229.0.1", 2288);
        AP3.main(new String[0]);
        TestSupport.send("229.229.0.1", 2299, TestSupport.measurement(10), TestSupport.measurement(20),
                         TestSupport.measurement(30), TestSupport.measurement(40));
        Measurement m = forwarded.poll(40, TimeUnit.SECONDS);
        assertEquals(25.0, TestSupport.value(m, 0));
        // Mean 25; squared deviations 225, 25, 25, 225 sum to 500, and 500/4 is 125. A tolerance
        // is used because sd is computed in double.
        assertEquals(Math.sqrt(125), (Double)TestSupport.value(m, 1), 1e-9);
        assertEquals(10.0, TestSupport.value(m, 2));
        assertEquals(40.0, TestSupport.value(m, 3));
    }
}
