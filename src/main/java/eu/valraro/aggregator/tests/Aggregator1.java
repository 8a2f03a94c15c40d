/*
 * Runs an Aggregator once over nine fixed numbers, with an averaging function and no data plane,
 * and prints the result. The function unwraps each NumberCR, averages the numbers and wraps the
 * average as field 0 of an AggregatorMeasurement. It returns null if building that measurement
 * throws.
 */
package eu.valraro.aggregator.tests;

import eu.valraro.aggregator.Aggregate;
import eu.valraro.aggregator.AggregateFn;
import eu.valraro.aggregator.Aggregator;
import eu.valraro.aggregator.AggregatorMeasurement;
import eu.valraro.aggregator.ChooserResult;
import eu.valraro.monitoring.core.DefaultProbeValue;
import eu.valraro.monitoring.core.ID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/** A test aggregator.
 */

public class Aggregator1 {

    public static void main(String[] args) {
			
	AggregateFn fn = new AggregateFn() {

		public AggregatorMeasurement aggregate(Collection<ChooserResult> coll) {
		    ArrayList list = new ArrayList();
		    for(ChooserResult cr : coll){
			list.add(((NumberCR)cr).number);	
		    }
				
		    Aggregate aggregate = new Aggregate();
		    Number avg = aggregate.average(list);
				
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
			

	// NumberCR keeps the default equals and hashCode, so each instance is distinct and all nine
	// stay in the set. Iteration order is unspecified. The values sum to 139.5, so their
	// arithmetic mean is 15.5.
	HashSet <ChooserResult> set = new HashSet<ChooserResult>();
	set.add(new NumberCR(11.1));
	set.add(new NumberCR(12.2));
	set.add(new NumberCR(13.3));
	set.add(new NumberCR(14.4));
	set.add(new NumberCR(15.5));
	set.add(new NumberCR(16.6));
	set.add(new NumberCR(17.7));
	set.add(new NumberCR(18.8));
	set.add(new NumberCR(19.9));

	Aggregator aggregator = new Aggregator();
	aggregator.setAggregateFn(fn);

	Object result = aggregator.aggregate(set);

	System.out.println("Aggregation = " + result);

    }

    // ChooserResult containing a number
    static class  NumberCR implements ChooserResult {
	public  Number number;
	public NumberCR(Number n){
	    number = n;
	}
    }

}
