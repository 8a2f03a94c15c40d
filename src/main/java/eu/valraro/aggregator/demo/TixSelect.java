/*
 * Reads a time index chosen by command-line arguments and reports statistics on the multicast
 * measurements stored in it. The constructor turns the arguments into selection properties and
 * takes the index path from the "indexpath" property. start then hands those properties to a
 * Selecter whose output plugin wraps a TixStats writer. The Selecter passes each selected item to
 * write, which adds up lengths and transit times, and end prints the results. TixDump is another
 * writer that prints each item's timestamps and object instead.
 */
package eu.valraro.aggregator.demo;

import com.timeindexing.appl.ArgArrayConverter;
import com.timeindexing.appl.Selecter;
import com.timeindexing.data.DataItem;
import com.timeindexing.index.Index;
import com.timeindexing.index.IndexItem;
import com.timeindexing.index.IndexProperties;
import com.timeindexing.index.TimeIndexException;
import com.timeindexing.plugin.DefaultOutputPlugin;
import com.timeindexing.plugin.DefaultWriter;
import com.timeindexing.plugin.WriterPlugin;
import com.timeindexing.time.MillisecondTimestamp;
import com.timeindexing.time.TimeCalculator;
import com.timeindexing.time.Timestamp;

import eu.valraro.monitoring.core.Measurement;
import eu.valraro.monitoring.distribution.ConsumerMeasurementWithMetaData;
import eu.valraro.monitoring.distribution.multicast.MulticastTransmissionMetaData;

import java.io.IOException;
import java.io.PrintStream;

public class TixSelect {

    /**
     * Created in start and kept in a field so the Error handler can close the index.
     */
    Selecter select = null;
    
    String path;
    IndexProperties selectionProperties = null;

    
    public TixSelect(String[] args){
        ArgArrayConverter argConverter = new ArgArrayConverter();
        selectionProperties =  argConverter.convert(args);
        // Null if the arguments gave no "indexpath" property.
        path = (String)selectionProperties.get("indexpath");
    }

    public void start(){
        WriterPlugin writerPlugin = new TixStats();
        // Results go to standard output through the plugin, so the printed lines come from
        // TixStats.end.
        select = new Selecter(path, System.out, new DefaultOutputPlugin(writerPlugin));
        try {
            select.select(selectionProperties);
        } catch( TimeIndexException tie) {
            System.err.println("TixSelect: error " + tie.getMessage());
        } catch( IOException ioe) {
            System.err.println("TixSelect: error " + ioe.getMessage());
        } catch( Error e){
            try {
                select.close();
            } catch( TimeIndexException tie) {
                System.err.println("Cannot close time index " + path);
            }
        }
    }

    public void stop(){}

    public static void main( String[] args) {
        TixSelect selecter = new  TixSelect(args);
        selecter.start();
    }

 
    class TixStats extends DefaultWriter {
        long total = 0;
        long count = 0;
        double sum = 0;
        double sumSq = 0;
        Index index = null;

        /**
         * Only items holding a ConsumerMeasurementWithMetaData are counted, but every item sets
         * index. It always returns 0.
         */
        public long write(IndexItem item, IndexProperties outputProperties) throws java.io.IOException {
          // end() reads first and last times from this index; with no items it stays null.
          index = item.getIndex();
          DataItem dataItem = item.getDataItem();
          Object object = dataItem.getObject();
	  if(object instanceof ConsumerMeasurementWithMetaData){
	    ConsumerMeasurementWithMetaData m = (ConsumerMeasurementWithMetaData)object;
	    // The send time is the measurement's own timestamp in milliseconds and the arrival time is
	    // the index timestamp, so their difference is the transit time. For example, sent at 1000
	    // ms and indexed at 1250 ms gives 0.25 s.
	    Timestamp sendTime = new MillisecondTimestamp(m.getTimestamp().value());
	    Timestamp arriveTime = item.getIndexTimestamp();
	    Timestamp diff = TimeCalculator.subtractTimestamp(arriveTime, sendTime);
	    double transmissionTime = diff.getNanoSeconds()/1e9;
	    MulticastTransmissionMetaData metaData = 
		(MulticastTransmissionMetaData)m.getTransmissionMetaData();
	    total += metaData.length;
	    count++;
	    sum += transmissionTime;
	    sumSq += transmissionTime * transmissionTime;
	  }
	  return 0;
        }

	public Object end() throws IOException {
	  PrintStream out = (PrintStream)getOutputStream();
          // With no items there is no index, and the span is 0.
          Timestamp diff = new MillisecondTimestamp(0);
          if (index != null) {
              Timestamp first = index.getFirstTime();
              Timestamp last = index.getLastTime();
              diff = TimeCalculator.subtractTimestamp(last, first);
          }
	  out.println("transmission time: " + diff);
	  out.println("transmission volume: " + total);
	  // This divides total by the index span in seconds, so 6000 over 3 s prints 2000.000000. With
	  // a zero span the result is Infinity, or NaN when total is also 0.
	  double throughput = total/(diff.getNanoSeconds()/1e9);
	  out.printf("throughput: %3.6f\n",throughput);
	  out.printf("average: %3.6f\n",average());
	  out.printf("stddev: %3.6f\n",stddev());
	  // Returned boxed as a Long.
	  return total;
	}

	private double average(){
	    return sum/count;
	}
	private double stddev(){
	    // Population deviation is the square root of the mean square minus the squared mean.
	    // Transit times of 1 s and 3 s give 10/2 - 2*2 = 1, so the deviation is 1. With count 0,
	    // both this and average are NaN.
	    return Math.sqrt(sumSq/count - average()*average());
	}
    }

    /**
     * Prints one line per item: the index timestamp, the data timestamp, then the object, labelled
     * as a measurement or by its runtime class.
     */
    class TixDump extends DefaultWriter {
        public long write(IndexItem item, IndexProperties outputProperties) throws java.io.IOException {
          DataItem dataItem = item.getDataItem();
          Object object = dataItem.getObject();
	  PrintStream out = (PrintStream)getOutputStream();
	  out.print("TixWriter: ");
	  out.print(item.getIndexTimestamp());
	  out.print("    ");
	  out.print(item.getDataTimestamp());
	  out.print("    ");
	  if(object instanceof Measurement){
	      out.print("measurement = ");
	      out.println(object);
	  }
	  else {
	      out.println(object.getClass() + " = " + object);
	  }
	  return 0;
        }
    }
}
