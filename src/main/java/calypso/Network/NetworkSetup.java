package calypso.Network;

import calypso.Configuration.SettingsStore;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The network set-up chosen in the network settings dialog: this machine's 6-digit ID, the
 * adapter and the local address the sockets bind to. Building one saves the choice into the
 * settings (SettingsStore) and reloads them.
 */
public class NetworkSetup {

  /** Saves the ID, the adapter's name and the local address given as four octets, then reloads the settings. */
  public NetworkSetup(String id, String adapterName, String[] octets) {
    String address = "";
    for (int i = 0; i < octets.length; i++) {
      address += (i == 0 ? "" : ".") + Integer.parseInt(octets[i].trim());
    }
    SettingsStore store = new SettingsStore();
    store.set("id", id);
    store.set("adapter", adapterName);
    store.set("localAddress", address);
    new SettingsStore();
  }

  /** True when this machine's network interfaces can be listed. */
  public static boolean isEnabled() {
    try {
      return NetworkInterface.getNetworkInterfaces() != null;
    }
    catch (SocketException e) {
      return false;
    }
  }

  /** Every interface that is up and has an IPv4 address, loopback included, with its first IPv4 address. */
  public static AdapterInfo[] getServers() throws SocketException {
    Vector servers = new Vector(0);
    Enumeration interfaces = NetworkInterface.getNetworkInterfaces();
    while (interfaces != null && interfaces.hasMoreElements()) {
      NetworkInterface adapter = (NetworkInterface) interfaces.nextElement();
      if (!adapter.isUp()) {
        continue;
      }
      Enumeration addresses = adapter.getInetAddresses();
      while (addresses.hasMoreElements()) {
        InetAddress address = (InetAddress) addresses.nextElement();
        if (address instanceof Inet4Address) {
          servers.add(new AdapterInfo(adapter.getName(), address.getAddress()));
          break;
        }
      }
    }
    return (AdapterInfo[]) servers.toArray(new AdapterInfo[servers.size()]);
  }

  /** The saved 6-digit ID of this machine; "" when none was saved. */
  public static String getShortId() {
    return new SettingsStore().get("id");
  }
}
