/*
 * Sending side of the multicast data plane. connect resolves the group and opens an unbound
 * multicast socket, pinned to the interface named by the multicast.interface property when it is
 * set. sendData writes each measurement's Java serialization as one datagram to the group and
 * port, so it needs connect first. receive only throws, because this plane is a producer.
 */
package eu.valraro.monitoring.distribution.multicast;

import eu.valraro.monitoring.core.Measurement;
import eu.valraro.monitoring.core.plane.DataPlane;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

/**
 * Sends each measurement to a multicast group as one datagram holding its Java serialization.
 */
public class MulticastDataPlaneProducer implements DataPlane {
    private final MulticastAddress address;
    private InetAddress group;
    private MulticastSocket socket;

    public MulticastDataPlaneProducer(MulticastAddress address) {
        this.address = address;
    }

    public void connect() throws IOException {
        group = InetAddress.getByName(address.address);
        socket = new MulticastSocket();
        // When this is null, outgoing datagrams use the system's default interface.
        NetworkInterface networkInterface = MulticastAddress.networkInterface();
        if (networkInterface != null)
            socket.setNetworkInterface(networkInterface);
    }

    public void sendData(Measurement m) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(m);
        // Closing flushes the object stream, so the byte array holds the whole serialization
        // before it is sent.
        out.close();
        // The datagram length is the serialized size, which the consumer reports as metadata.
        socket.send(new DatagramPacket(bytes.toByteArray(), bytes.size(), group, address.port));
    }

    public Measurement receive() {
        throw new UnsupportedOperationException("a producer does not receive");
    }
}
