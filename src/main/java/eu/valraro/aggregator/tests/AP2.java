/*
 * Runs the same averaging aggregation point as the unfiltered test, adding a Filter between
 * aggregation and forwarding. Measurements from the input multicast plane are reduced to their
 * probe values, the first value of each is wrapped in a NumberCR, and the collection is averaged
 * into an AggregatorMeasurement. The filter compares each new average with the forwarder's old
 * value and returns false when the change stays inside five percent. All parts, the 30 s period
 * and the equal look-back interval go to AggregationPoint, which activateControl starts.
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

/** A test aggregation point with filter
 *  and its simulation.
 */

public class AP2 {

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
		    // An empty values list throws IndexOutOfBoundsException, and a non-numeric first value
		    // fails the Number cast.
		    return new NumberCR((Number)list.get(0).getValue());
		}
	    };


	// pipeline step AggregateFn calculates average
	AggregateFn average = new AggregateFn() {	

		public AggregatorMeasurement aggregate(Collection<ChooserResult> coll) {
		    ArrayList list = new ArrayList();
		    for(ChooserResult cr : coll){
			// Only this class's NumberCR is accepted; any other ChooserResult fails the cast.
			list.add(((NumberCR)cr).number);	
		    }
				
		    Aggregate aggregate = new Aggregate();
		    Number avg = aggregate.average(list);
		    System.out.println("Aggregation: average = " + avg);
				
		    // Any exception while building the result yields null instead of a measurement.
		    try {
			DefaultProbeValue pv0 = new DefaultProbeValue(0,avg);
			ArrayList pvList = new ArrayList();
			pvList.add(pv0);
			return new AggregatorMeasurement(
									    new ID(1456), "aggregated-average", pvList);
		    }
		    catch(Exception e){
			return null;
		    }
		}

	    };
			

	// output data plane
	MulticastAddress outputDataAddress = new MulticastAddress("229.229.0.1",2288);
	DataPlane outputDataPlane = new MulticastDataPlaneProducer(outputDataAddress);

	// Field 0 here must match the field 0 probe value built in the aggregate function.
	DefaultProbeAttribute pa0 = new DefaultProbeAttribute(0,"average", ProbeAttributeType.DOUBLE,"n");

	ArrayList paList = new ArrayList();
	paList.add(pa0);


	// Filter for forwarding only deviations of at least 5%
	Filter forwardFilter = new Filter() {		
		public boolean filter(Forwarder forwarder, AggregatorMeasurement m){
		    // compare value from current step (m) with old value
		    AggregatorMeasurement oldValue = forwarder.getOldValue();
		    if(oldValue == null)
			return true;  // first step in loop

		    // Both casts assume the average is a Double at field 0; another Number type throws
		    // ClassCastException.
		    Double mVal = (Double)m.getValues().get(0).getValue();
		    Double oVal = (Double)oldValue.getValues().get(0).getValue();
		    // For example, old 10.0 and new 10.4 give 1.04, which returns false. New 10.5 gives
		    // exactly 1.05, which fails the strict bound and returns true.
		    double ratio = mVal/oVal;
		    System.out.println("Filter: " + mVal + "/" + oVal + " = " + ratio);
		    // If the old value is 0, the ratio is Infinity or NaN. Both fail this test, so such
		    // values are forwarded.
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
	// Deriving backN from sleepTime keeps the look-back window the same length as the period.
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
							 average,
							 paList);

	// activate aggregation point
	aggPoint.activateControl();

    }

    // ChooserResult containing a number
    static class  NumberCR implements ChooserResult {
	/**
	 * Public so the aggregate function can read the chosen number.
	 */
	public Number number;
	public NumberCR(Number n){
	    number = n;
	}
    }

}
