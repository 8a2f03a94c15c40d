/*
 * Starts an aggregation point that consumes measurements from a multicast data plane and publishes
 * averaged results on a second multicast plane. The extractor reduces each measurement to its
 * probe-value list. The chooser wraps that list's first value in a NumberCR. The aggregate
 * function averages a collection of NumberCRs into an AggregatorMeasurement, described by one
 * "average" attribute. The 30 s period and an equal look-back interval go to AggregationPoint, and
 * activateControl starts it.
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

/** A test aggregation point and its simulation.
 */

public class AP1 {


    public static void main(String[] args) {

	// name of aggregator point
	String name = "agg-point1";

	
	// InputDataPlane
	MulticastAddress inputDataAddress = new MulticastAddress("229.229.0.1",2299);
	DataPlane inputDataPlane = new MulticastDataPlaneConsumer(inputDataAddress);

	// path for storing aggregation result
	String collectorPath = "/tmp/";

	// extractor to extract measurement from MeasurementEvent
	// discard probeId and keep only the probe values
	Extractor onlyProbeValues = new Extractor() {
		public Serializable extract(Measurement m){
		    // Keeps the list from getValues as the stored object. The cast throws
		    // ClassCastException if that list is not Serializable.
		    Serializable object = (Serializable)m.getValues();
		    System.out.println("Collected: " + object);
		    return object;
		}
	    };

	// Chooser selects the first value in list
	Chooser firstValue = new Chooser() {
		public ChooserResult choose(Object obj) {
		    // Expects the extractor's output. An empty list makes get(0) throw
		    // IndexOutOfBoundsException, and a non-numeric first value fails the Number cast.
		    ArrayList<ProbeValue> list = (ArrayList<ProbeValue>)obj;
		    return new NumberCR((Number)list.get(0).getValue());
		}
	    };


	// pipeline step AggregateFn calculates average
	AggregateFn average = new AggregateFn() {	

		public AggregatorMeasurement aggregate(Collection<ChooserResult> coll) {
		    ArrayList list = new ArrayList();
		    for(ChooserResult cr : coll){
			// Every result must be this class's own NumberCR. Any other ChooserResult, including
			// the NumberCR nested in the other test classes, fails this cast.
			list.add(((NumberCR)cr).number);	
		    }
				
		    Aggregate aggregate = new Aggregate();
		    Number avg = aggregate.average(list);
		    System.out.println("Aggregation: average = " + avg);
				
		    // Any exception while building the measurement makes aggregate return null instead of
		    // throwing.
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

	// Attribute field 0 pairs with the DefaultProbeValue at field 0 in the aggregate function, so
	// the two indexes must stay in step.
	DefaultProbeAttribute pa0 = new DefaultProbeAttribute(0,"average", ProbeAttributeType.DOUBLE,"n");

	ArrayList paList = new ArrayList();
	paList.add(pa0);


	
	// aggregation period in seconds
	Timing.Regular sleepTime = new SleepSeconds(30);

	// aggregation interval is sleeptime back from current time
	Second backN = new Second(sleepTime.getSeconds(), TimeDirection.BACKWARD);
	// backN takes its seconds from sleepTime, so the look-back window always matches the period.
	// Changing SleepSeconds changes both.
	Interval interval = new EndPointInterval((AbsolutePosition)Position.END_OF_INDEX, backN);

	// define aggregation point
	AggregationPoint aggPoint = new AggregationPoint(inputDataPlane, 
							 outputDataPlane,
							 name,
							 collectorPath,
							 onlyProbeValues, 
							 firstValue,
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
	 * Public so the aggregate function can read the chosen number directly.
	 */
	public Number number;
	public NumberCR(Number n){
	    number = n;
	}
    }
}
