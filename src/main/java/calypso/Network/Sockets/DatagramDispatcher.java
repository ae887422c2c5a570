package calypso.Network.Sockets;

import calypso.Settings;

import java.net.DatagramPacket;

/**
 * DatagramDispatcher
 *
 * Delivers the data content of a received UDP packet to a PacketReceiver by calling
 * its onPacket() method and passing it the data as a byte array.
 */

public class DatagramDispatcher
{

    /**
     * The UDP packet object which this object will deliver.
     */
    DatagramPacket packet = null;

    /**
     * The PacketReceiver object which will receive this datagram packet's content
     */
    private PacketReceiver listener = null;

    /**
     * Creates a new DatagramDispatcher instance by storing a Datagram packet object
     * and the PacketReceiver object which will receive its data content, for
     * later delivery.
     *
     * @param packet DatagramPacket The data to be delivered
     * @param listener PacketReceiver The data's destination
     */
    public DatagramDispatcher(DatagramPacket packet, PacketReceiver listener)
    {
        this.packet = packet;
        this.listener = listener;
    }

    /**
     * Delivers the UDP packet data to the listener's onPacket() method.
     */
    public void deliver()
    {
        try
        {
            byte[] databytes = packet.getData();
            byte[] messagebytes = new byte[packet.getLength()];
            System.arraycopy(databytes, 0, messagebytes, 0, messagebytes.length);

            listener.onPacket(messagebytes);
        }

        catch (Exception e)
        {
            if (Settings.isFlagM())
                System.out.println(unscramble("") + e.toString());

            e.printStackTrace();
        }

    }

    /**
     * Decodes an obscured string.
     * @param s the string to be decoded
     * @return the decoded string
     */
    private static String unscramble(String s)
    {
        char[] c = s.toCharArray();
        int len = c.length;
        int i = 0;
        while (i < len)
        {
            c[i] = (char) (c[i] ^ (i % 5 == 0 ? 0x17 : i % 5 == 1 ? 0x17 : i % 5 == 2 ? 0x40 :
                                   i % 5 == 3 ? 0x7b : 0x05));
            i++;
        }
        return new String(c);
    }

}
