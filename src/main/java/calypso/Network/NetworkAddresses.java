package calypso.Network;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Vector;

/** This machine's own IPv4 addresses, read from its network interfaces. */
public class NetworkAddresses {

  /** The IPv4 addresses of the interfaces that are up, loopback excluded. */
  public static InetAddress[] getLocalAddresses() throws SocketException {
    Vector found = new Vector(0);
    Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
    while (interfaces != null && interfaces.hasMoreElements()) {
      NetworkInterface adapter = (NetworkInterface) interfaces.nextElement();
      if (!adapter.isUp() || adapter.isLoopback()) {
        continue;
      }
      Enumeration addresses = adapter.getInetAddresses();
      while (addresses.hasMoreElements()) {
        InetAddress address = (InetAddress) addresses.nextElement();
        if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
          found.add(address);
        }
      }
    }
    return (InetAddress[]) found.toArray(new InetAddress[found.size()]);
  }
}
