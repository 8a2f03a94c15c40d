/*
 * Lets tests drive the programs from outside over multicast. Measurements built here are sent
 * through a new producer on each call. What the programs forward is gathered by a daemon consumer
 * thread into a queue that tests poll with a timeout. Console output is captured by swapping
 * System.out and System.err for the length of one run.
 */
package eu.valraro.aggregator.tests;

import eu.valraro.aggregator.AggregatorMeasurement;
import eu.valraro.monitoring.core.DefaultProbeValue;
import eu.valraro.monitoring.core.ID;
import eu.valraro.monitoring.core.Measurement;
import eu.valraro.monitoring.core.plane.DataPlane;
import eu.valraro.monitoring.distribution.multicast.MulticastAddress;
import eu.valraro.monitoring.distribution.multicast.MulticastDataPlaneConsumer;
import eu.valraro.monitoring.distribution.multicast.MulticastDataPlaneProducer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends measurements to the programs under test, gathers what they forward and what they print.
 */
class TestSupport {
    /** A measurement whose values are the numbers, in fields 0, 1, ... */
    static Measurement measurement(double... numbers) {
        // A raw list because AggregatorMeasurement takes an untyped List.
        ArrayList values = new ArrayList();
        for (int field = 0; field < numbers.length; field++)
            values.add(new DefaultProbeValue(field, numbers[field]));
        // Every test measurement has the same ID and type; only the values differ.
        return new AggregatorMeasurement(new ID(1), "test", values);
    }

    static void send(String address, int port, Measurement... measurements) throws IOException {
        DataPlane plane = new MulticastDataPlaneProducer(new MulticastAddress(address, port));
        plane.connect();
        // Sends in argument order, one datagram per measurement.
        for (Measurement m : measurements)
            plane.sendData(m);
    }

    /** Joins the group and puts every measurement that arrives into the queue returned. */
    static BlockingQueue<Measurement> listen(String address, int port) throws IOException {
        final DataPlane plane = new MulticastDataPlaneConsumer(new MulticastAddress(address, port));
        // connect joins the group before listen returns, so datagrams sent afterwards can be
        // received.
        plane.connect();
        final BlockingQueue<Measurement> received = new LinkedBlockingQueue<Measurement>();
        Thread thread = new Thread() {
            public void run() {
                try {
                    while (true)
                        received.add(plane.receive());
                } catch (IOException ioe) {
                    // The loop ends only on an IOException, which is printed.
                    ioe.printStackTrace();
                }
            }
        };
        // A daemon thread, so the endless receive loop does not keep the JVM alive after the
        // tests.
        thread.setDaemon(true);
        thread.start();
        return received;
    }

    /** What the program prints on System.out and System.err while it runs. */
    static String printed(Runnable program) {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        // Both streams write into one autoflushing buffer, so the text interleaves normal and
        // error output in the order it was printed.
        System.setErr(new PrintStream(bytes, true));
        try {
            program.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return bytes.toString();
    }

    static Object value(Measurement m, int field) {
        // Looks up by list position, which equals the field number only when values are in field
        // order, as in those built by measurement.
        return m.getValues().get(field).getValue();
    }
}
