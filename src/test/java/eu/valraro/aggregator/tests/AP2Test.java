/*
 * Tests the change filter of the AP2 program: it listens on the output group, starts AP2, then
 * sends one measurement per wait.
 */
package eu.valraro.aggregator.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import eu.valraro.monitoring.core.Measurement;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AP2Test {
    /** The first average is forwarded; one that differs by under 5% in the next step is not. */
    @Test
    public void dropsAnAverageWithinFivePercent() throws Exception {
        BlockingQueue<Measurement> forwarded = TestSupport.listen("229.229.0.1", 2288);
        // Started after listen has joined the group, so the first forwarded measurement cannot be
        // missed.
        AP2.main(new String[0]);
        TestSupport.send("229.229.0.1", 2299, TestSupport.measurement(10));
        assertEquals(10.0, TestSupport.value(forwarded.poll(40, TimeUnit.SECONDS), 0));
        // 10.4 differs from 10 by 0.4, which is 4%.
        TestSupport.send("229.229.0.1", 2299, TestSupport.measurement(10.4));
        // A null after 35 s means nothing arrived during that wait.
        assertNull(forwarded.poll(35, TimeUnit.SECONDS));
    }
}
