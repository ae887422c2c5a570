package calypso.Network.Sockets;

import calypso.Configuration.SettingsStore;
import calypso.Network.NetworkConstants2;
import calypso.Network.NetworkException;
import calypso.Network.Protocol.BaseMessage;
import calypso.Security.Encryption.CryptBlockAlt;
import calypso.Security.Encryption.CipherSetup;
import calypso.Settings;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Vector;

/**
 * Sends outbound messages to the configured host as UDP packets.
 */

public class DatagramSender
{

    private String host = SettingsStore.destination;

    /**
     * Constructs a DatagramSender object
     */
    public DatagramSender()
    { }

    /**
     * Method of class which sends the target host a UDP packet (or throws an exception for a failed attempt to
     * send it)
     *
     * @param messageBytes byte[] The outbound UDP packet's message
     * @throws NetworkException Network event or error thrown by the UDP packet (datagram) service
     */
    public void send(byte[] messageBytes) throws NetworkException
    {
        try
        {
            Vector hostList = new SettingsStore().getHostList();
            // with more than one host configured, only message type 139 is sent
            if ((messageBytes[3] & 0xff) == 139 || hostList.size() < 2)
            {
                byte[] header = new BaseMessage().encode(SettingsStore.flagMask);
                byte[] framed = new byte[messageBytes.length + header.length];
                for (int i = 0; (i == 0 && TcpExchange.globalFlag != 0) || i < header.length; i++)
                    framed[i] = header[i];
                for (int i = header.length; i < framed.length; i++)
                    framed[i] = messageBytes[i - header.length];
                messageBytes = framed;

                InetAddress ipsrc = InetAddress.getByName(SettingsStore.localAddress);
                DatagramSocket sock = new DatagramSocket(0, ipsrc);  // throws SocketException

                if (Settings.isEncryptionEnabled())
                messageBytes = new CryptBlockAlt(messageBytes).applyCipher(new CipherSetup(2, 6).getEncryptCipher());

                InetAddress ipdst = InetAddress.getByName(host);  // throws UnknownHostException
                DatagramPacket pack = new DatagramPacket(messageBytes, messageBytes.length, ipdst, 9737);

                sock.send(pack);

                sock.close();
            }
        }

        catch (Exception e)
        {
            if (Settings.isFlagM())
                System.out.println(unscramble("") + e.toString());
            throw new NetworkException(NetworkConstants2.ERROR_MESSAGES[4]);
        }

    }

    /**
     * Setter method for setting the destination host. This can be used to send packets to
     * alternate internet hosts, bypassing the default taken from the settings.
     * A null host is ignored.
     * @param host String The host/IP address name
     */

    public void setHost(String host)
    {
        if (host != null)
            this.host = host;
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
            c[i] = (char) (c[i] ^ (i % 5 == 0 ? 0x2c : i % 5 == 1 ? 0x7a : i % 5 == 2 ? 0x3d :
                                   i % 5 == 3 ? 0x48 : 0x72));
            i++;
        }
        return new String(c);
    }

}
