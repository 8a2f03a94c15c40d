/*
 * Starts an aggregation point that summarises measurements from a multicast data plane into four
 * statistics and publishes them on a second multicast plane. Each measurement is reduced to its
 * probe-value list, and the chooser wraps that list's first value in a NumberCR. The aggregate
 * function computes average, sd, min and max over those numbers and emits them as fields 0 to 3,
 * matching the four attributes. A filter decides forwarding from the change in field 1 alone. All
 * parts, with a 30 s period and equal look-back, go to AggregationPoint, and activateControl
 * starts it.
 */
package eu.valraro.aggregator.tests;

import com.timeindexing.basic.AbsolutePosition;
import com.timeindexing.basic.EndPointInterval;
import com.timeindexing.basic.Interval;
import com.timeindexing.basic.Position;
import com.timeindexing.time.Second;
import com.timeindexing.time.TimeDirection;

import eu.valraro.aggregator.Aggregate;
import eu.valraro.aggregator.AggregateFn;
import eu.valraro.aggregator.AggregationPoint;
import eu.valraro.aggregator.AggregatorMeasurement;
import eu.valraro.aggregator.Chooser;
import eu.valraro.aggregator.ChooserResult;
import eu.valraro.aggregator.Extractor;
import eu.valraro.aggregator.Filter;
import eu.valraro.aggregator.Forwarder;
import eu.valraro.aggregator.SleepSeconds;
import eu.valraro.aggregator.Timing;
import eu.valraro.monitoring.core.DefaultProbeAttribute;
import eu.valraro.monitoring.core.DefaultProbeValue;
import eu.valraro.monitoring.core.ID;
import eu.valraro.monitoring.core.Measurement;
import eu.valraro.monitoring.core.ProbeAttributeType;
import eu.valraro.monitoring.core.ProbeValue;
import eu.valraro.monitoring.core.plane.DataPlane;
import eu.valraro.monitoring.distribution.multicast.MulticastAddress;
import eu.valraro.monitoring.distribution.multicast.MulticastDataPlaneConsumer;
import eu.valraro.monitoring.distribution.multicast.MulticastDataPlaneProducer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class AP3 {

    public static void main(String[] args) {

    // name of aggregator point
    String name = "agg-point1";

    
    // InputDataPlane
     MulticastAddress inputDataAddress = new MulticastAddress("229.229.0.1",2299);
     DataPlane inputDataPlane = new MulticastDataPlaneConsumer(inputDataAddress);

     // path for storing aggregation result
     String collectorPath = "/tmp/";

     // extractor to extract measurement
     // discard probeId and keep only the probe values
     Extractor onlyProbeValues = new Extractor() {
        public Serializable extract(Measurement m){
            // The cast throws ClassCastException if the values list is not Serializable.
            Serializable object = (Serializable)m.getValues();
            System.out.println("Collected: " + object);
            return object;
        }
     };

     // Chooser selects the first number from probevalues
     Chooser firstValue = new Chooser() {
        public ChooserResult choose(Object obj) {
            ArrayList<ProbeValue> list = (ArrayList<ProbeValue>)obj;
            // An empty list throws IndexOutOfBoundsException from get(0), and a non-numeric first
            // value fails the Number cast.
            return new NumberCR((Number)list.get(0).getValue());
        }
     };


    // pipeline step AggregateFn calculates average, sd, min and max
     AggregateFn statistics = new AggregateFn() {	

        public AggregatorMeasurement aggregate(Collection<ChooserResult> coll) {
            ArrayList list = new ArrayList();
            for(ChooserResult cr : coll){
                // Every ChooserResult must be this class's NumberCR, as the chooser above
                // produces; any other type fails the cast.
                list.add(((NumberCR)cr).number);	
            }
                        
            Aggregate aggregate = new Aggregate();
            Number avg = aggregate.average(list);
            System.out.println("Aggregation: average = " + avg);
                        
            // All four statistics come from the same list, so the four fields in one measurement
            // describe the same window.
            Number sd = aggregate.sd(list);
            System.out.println("Aggregation: sd = " + sd);
                        
            Number min = aggregate.min(list);
            System.out.println("Aggregation: min = " + min);
            
            Number max = aggregate.max(list);
            System.out.println("Aggregation: max = " + max);

            // Any exception while building the probe values or the measurement yields null.
            try {
                ArrayList pvList = new ArrayList();
                // The field numbers 0 to 3 here line up with attributes pa0 to pa3 below;
                // reordering one without the other mislabels the published values.
                pvList.add(new DefaultProbeValue(0,avg));
                pvList.add(new DefaultProbeValue(1,sd));
                pvList.add(new DefaultProbeValue(2,min));
                pvList.add(new DefaultProbeValue(3,max));

                return new AggregatorMeasurement(
                new ID(9876), "aggregated-data", pvList);
            }
            catch(Exception e){
                return null;
            }
        }

     };
            

    // output data plane
     MulticastAddress outputDataAddress = new MulticastAddress("229.229.0.1",2288);
     DataPlane outputDataPlane = new MulticastDataPlaneProducer(outputDataAddress);

     DefaultProbeAttribute pa0 = new DefaultProbeAttribute(0,"average", ProbeAttributeType.DOUBLE,"n");
     DefaultProbeAttribute pa1 = new DefaultProbeAttribute(1,"sd", ProbeAttributeType.DOUBLE,"n");
     DefaultProbeAttribute pa2 = new DefaultProbeAttribute(2,"min", ProbeAttributeType.DOUBLE,"n");
     DefaultProbeAttribute pa3 = new DefaultProbeAttribute(3,"max", ProbeAttributeType.DOUBLE,"n");
     ArrayList paList = new ArrayList();
     paList.add(pa0);
     paList.add(pa1);
     paList.add(pa2);
     paList.add(pa3);

        // Filter for forwarding only sd deviations of at least 5%
                Filter forwardFilter = new Filter() {
                // Unlike the average-only filter, this one reads field 1, so a change in average,
                // min or max alone never triggers forwarding.
                public boolean filter(Forwarder forwarder, AggregatorMeasurement m){
                // compare value from current step (m) with old value
                AggregatorMeasurement oldValue = forwarder.getOldValue();
                if(oldValue == null)
                    return true;  // first step in loop

                // The cast assumes sd is a Double; another Number type throws ClassCastException.
                Double mVal = (Double)m.getValues().get(1).getValue();
                Double oVal = (Double)oldValue.getValues().get(1).getValue();
                // For example, an old sd of 2.0 and a new sd of 2.08 give 1.04, so the filter
                // returns false and nothing is forwarded. A new sd of 2.2 gives 1.1 and is
                // forwarded. When both sd values are 0 the ratio is NaN, which fails both bounds,
                // so it is forwarded.
                double ratio = mVal/oVal;
                System.out.println("Filter: " + mVal + "/" + oVal + " = " + ratio);
                if(0.95 < ratio && ratio < 1.05)
                    return false;
                else
                    return true;
                }
                };

    // aggregation period in seconds
     Timing.Regular sleepTime = new SleepSeconds(30);

    // aggregation interval is sleeptime back from current time
    Second backN = new Second(sleepTime.getSeconds(), TimeDirection.BACKWARD);
    // The look-back window is built from sleepTime's seconds, so it always equals the period.
    Interval interval = new EndPointInterval((AbsolutePosition)Position.END_OF_INDEX, backN);

    // define aggregation point
     AggregationPoint aggPoint = new AggregationPoint(inputDataPlane, 
                     outputDataPlane,
                     name,
                     collectorPath,
                     onlyProbeValues, 
                     firstValue,
                     forwardFilter,
                     sleepTime,
                     interval, 
                     statistics,
                     paList);

    // activate aggregation point
    aggPoint.activateControl();

    }

    // ChooserResult containing a number
    static class  NumberCR implements ChooserResult {
    /**
     * Public so the aggregate function reads the chosen number directly.
     */
    public Number number;
    public NumberCR(Number n){
        number = n;
    }
    }
}
