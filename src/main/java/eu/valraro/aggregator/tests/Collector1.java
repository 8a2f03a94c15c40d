/*
 * Starts a Collector that reads measurements from a multicast data plane and is given "/tmp" and
 * "collector1" as its path and name. Its extractor prints each measurement's values and keeps only
 * that list. The address and port come from two arguments or from defaults.
 */
package eu.valraro.aggregator.tests;

import eu.valraro.aggregator.Collector;
import eu.valraro.aggregator.Extractor;
import eu.valraro.monitoring.core.Measurement;
import eu.valraro.monitoring.core.plane.DataPlane;
import eu.valraro.monitoring.distribution.multicast.MulticastAddress;
import eu.valraro.monitoring.distribution.multicast.MulticastDataPlaneConsumer;

import java.io.Serializable;
import java.util.Scanner;

public class Collector1 {

    public static void main(String[] args) {

	String addr = "229.229.0.2";
	int port = 2299;

	// No arguments keep the defaults; exactly two set address and port; any other count prints
	// usage and exits with status 1.
	if(args.length !=0){
	    if(args.length == 2){
		addr = args[0];
		Scanner sc = new Scanner(args[1]);
		// Throws InputMismatchException if the second argument is not an integer.
		port  = sc.nextInt();
	    }
	    else {
		System.err.println("usage: Collector multicast-address port");
		System.exit(1);
	    }
	}
	
	DataPlane inputDataPlane = new MulticastDataPlaneConsumer(
							  new MulticastAddress(addr,port));


	Collector collector =  new Collector(inputDataPlane, // input plane
					     "/tmp", 
					     "collector1");

	Extractor onlyProbeValues = new Extractor() {
		public Serializable extract(Measurement m){
                    Serializable object = (Serializable)m.getValues();
                    System.out.println("Collected: " + object);
                    return object;
		}
	    };



	collector.setExtractor(onlyProbeValues);

	// main returns after start and this message, so any further collecting runs outside main.
	collector.start();

	System.err.println("Collector running on " + addr + "/"  + port + " .....");
    }

}
