package eu.valraro.aggregator.tests;

import static org.junit.Assert.assertEquals;

import eu.valraro.monitoring.core.Measurement;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class AP1Test {
    /** J3: after one 30 s step the average of the first values is forwarded. */
    @Test
    public void forwardsTheAverageOfTheFirstValues() throws Exception {
        BlockingQueue<Measurement> forwarded = TestSupport.listen("229.229.0.1", 2288);
        AP1.main(new String[0]);
        TestSupport.send("229.229.0.1", 2299, TestSupport.measurement(10, 99),
                         TestSupport.measurement(20), TestSupport.measurement(36));
        Measurement m = forwarded.poll(40, TimeUnit.SECONDS);
        assertEquals(22.0, TestSupport.value(m, 0));
    }
}
