/*
 * Receiving side of the multicast data plane. connect binds a socket to the group's port and joins
 * the group on the interface named by the multicast.interface property. Each receive then blocks
 * for one datagram and deserializes the single measurement in it, so receive needs connect to have
 * run first. sendData only throws, because this plane is a consumer.
 */
package eu.valraro.monitoring.distribution.multicast;

import eu.valraro.monitoring.core.Measurement;
import eu.valraro.monitoring.core.plane.DataPlane;
import eu.valraro.monitoring.distribution.ConsumerMeasurementWithMetaData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;

/**
 * Joins a multicast group and receives the measurements that a MulticastDataPlaneProducer sends
 * there.
 */
public class MulticastDataPlaneConsumer implements DataPlane {
    private final MulticastAddress address;
    private MulticastSocket socket;

    public MulticastDataPlaneConsumer(MulticastAddress address) {
        this.address = address;
    }

    public void connect() throws IOException {
        socket = new MulticastSocket(address.port);
        // A null interface defers to the socket's default interface.
        socket.joinGroup(new InetSocketAddress(InetAddress.getByName(address.address), 0),
                         MulticastAddress.networkInterface());
    }

    public void sendData(Measurement m) {
        throw new UnsupportedOperationException("a consumer does not send");
    }

    /** Reads one datagram and returns its measurement, with the datagram's length as metadata. */
    public Measurement receive() throws IOException {
        // A fresh buffer of 65536 bytes per call is larger than any UDP payload, so a datagram is
        // not cut short.
        DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
        socket.receive(packet);
        // Only the received length is read, and each datagram holds one complete serialization, so
        // a new stream is opened per packet.
        ObjectInputStream in = new ObjectInputStream(
            new ByteArrayInputStream(packet.getData(), 0, packet.getLength()));
        try {
            return new ConsumerMeasurementWithMetaData((Measurement)in.readObject(),
                new MulticastTransmissionMetaData(packet.getLength()));
        } catch (ClassNotFoundException cnfe) {
            // Wrapped because DataPlane.receive declares only IOException.
            throw new IOException(cnfe);
        }
    }
}
