package calypso.Network;

/** One network adapter of this machine: its name and the four octets of its IPv4 address. */
public class AdapterInfo {
  private String name;
  private int[] addresses;

  AdapterInfo(String name, byte[] address) {
    this.name = name;
    this.addresses = new int[4];
    for (int i = 0; i < 4; i++) {
      this.addresses[i] = address[i] & 0xff;
    }
  }

  public String getName() {
    return this.name;
  }

  /** The octets of the adapter's IPv4 address, 0 to 255 each. */
  public int[] getAddresses() {
    return this.addresses;
  }
}
