package eu.valraro.monitoring.distribution.multicast;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * A multicast group address and port.
 */
public class MulticastAddress {
    final String address;
    final int port;

    public MulticastAddress(String address, int port) {
        this.address = address;
        this.port = port;
    }

    /**
     * The interface that the system property multicast.interface names, or null for the system's
     * default.
     */
    static NetworkInterface networkInterface() throws SocketException {
        String name = System.getProperty("multicast.interface");
        return name == null ? null : NetworkInterface.getByName(name);
    }
}
