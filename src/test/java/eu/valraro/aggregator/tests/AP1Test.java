package eu.valraro.aggregator.tests;

import static org.junit.Assert.assertEquals;

import eu.valraro.monitoring.core.Measurement;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AP1Test {
    /**
     * Each 30 s step forwards the average of the first values that arrived in the 30 s before
     * the newest one, so the next step leaves out what came 32 s earlier.
     */
    @Test
    public void forwardsTheAverageOfTheLast30Seconds() throws Exception {
        BlockingQueue<Measurement> forwarded = TestSupport.listen("229.229.0.1", 2288);
        AP1.main(new String[0]);
        TestSupport.send("229.229.0.1", 2299, TestSupport.measurement(10, 99),
                         TestSupport.measurement(20), TestSupport.measurement(36));
        assertEquals(22.0, TestSupport.value(forwarded.poll(40, TimeUnit.SECONDS), 0));
        Thread.sleep(2000);
        TestSupport.send("229.229.0.1", 2299, TestSupport.measurement(1), TestSupport.measurement(3));
        assertEquals(2.0, TestSupport.value(forwarded.poll(40, TimeUnit.SECONDS), 0));
    }
}
