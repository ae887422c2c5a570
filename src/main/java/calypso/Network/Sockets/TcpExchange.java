package calypso.Network.Sockets;

import calypso.BaseDialog;
import calypso.Network.NetworkConstants2;
import calypso.Network.NetworkException;
import calypso.Configuration.SettingsStore;
import calypso.Security.Encryption.CipherSetup;
import calypso.Security.Encryption.CryptBlockAlt;
import calypso.Settings;
import calypso.Utilities.UtilityHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.crypto.CipherInputStream;

/**
 * Exchanges a single message and its response with a server over a TCP socket.
 *
 * Note that use of this class is not thread-safe. Instantiate a new instance of this
 * class wherever necessary.
 */

public class TcpExchange
{


    /**
     * The most recently received response
     */
    private byte[] lastResponse = null;

    // when non-zero, each new instance toggles BaseDialog.confirmed and lingering is turned off
    public static int globalFlag = 0;
    private boolean lingerOnClose = true;
    private int retryCount = 0;
    private int localPort = 0;

    private boolean lingerEnabled = true;
    private boolean keepAlive = true;

    private boolean keepOpen = false;

    /**
     * The socket used for the exchange
     */

    private Socket socket = null;

    /**
     * Creates a new TcpExchange object.
     */

    public TcpExchange()
    {
        if (globalFlag != 0)
        { BaseDialog.confirmed = ! BaseDialog.confirmed; }
    }

    /**
     * Sends a message to a server over TCP and reads its response.
     *
     * The response is also kept as the object's last response.
     *
     * @param length int The content length of the expected response; zero when the response carries its own length
     * @param message byte[] The outbound message's content is stored in this byte array.
     * @param timeout int The read timeout in milliseconds
     * @param host String The server's network/IP address
     * @param port int The destination port at the server
     * @return byte[] The inbound data from the server, or null when no response was received
     * @throws NetworkException When the connection to the server cannot be made
     */

    public byte[] exchange(int length, byte[] message, int timeout, String host, int port) throws NetworkException
    {

        boolean running = true;

        retryCount = 0;
        int totalLength = length + 3; // content length plus three header bytes

        DataInputStream inputStream = null;
        OutputStream outputStream = null;
        InetSocketAddress destinationSocketAddress = null;
        InetSocketAddress localSocketAddress = null;

        InetAddress ipLocal = null;

        byte[] response = null;

        int array_index = 1;

        // Encrypt the outbound message when encryption is enabled
        if (Settings.isEncryptionEnabled())
            message = new CryptBlockAlt(message).applyCipher(new CipherSetup(2, 6).getEncryptCipher());

        while (running && retryCount < 2)
        {
            try
            {
                ipLocal = InetAddress.getByName(SettingsStore.localAddress);

                // Steps (1)-(3) are for fetching a new socket only.
                // (1) build the destination address
                if (socket == null)
                {
                    destinationSocketAddress = new InetSocketAddress(host, port);

                    // (2) build a socket address for binding our application to a local address and port
                    localSocketAddress = new InetSocketAddress(ipLocal, localPort);

                    // (3) create our socket, and bind it to the local address using the socket address object
                    socket = new Socket();

                    socket.setReuseAddress(true);
                    socket.bind(localSocketAddress);
                    socket.connect(destinationSocketAddress);
                }

                // linger for 10 seconds on close unless lingering is disabled
                if (lingerEnabled)
                {
                    socket.setSoLinger(lingerOnClose, 10);

                    if (globalFlag != 0)
                    { socket.setSoLinger(false, 0); }
                }

                else
                { socket.setSoLinger(false, 0); }

                socket.setSoTimeout(timeout);

                if (Settings.isFlagM())
                    System.out.println(UtilityHelper.getTimestamp() + unscramble("") + Integer.toHexString(0x00ff & message[3]) +
                                      unscramble("") + (timeout / 1000) + unscramble("") + host + unscramble("") + port);

                localPort = socket.getLocalPort();
            }

            catch (IOException e)
            {
                if (Settings.isFlagM())
                    System.err.println(UtilityHelper.getTimestamp() + unscramble("") + host + unscramble("") + port + unscramble("") + localPort + unscramble("") + Integer.toHexString(0x00ff & message[3]) +
                                       unscramble("") + e.getMessage());

                retryCount = 2;

                socket = null;

                throw new NetworkException(NetworkConstants2.ERROR_MESSAGES[2]);
            }

            try
            {
                outputStream = socket.getOutputStream();
                outputStream.write(message, 0, message.length);
                outputStream.flush();

                response = new byte[totalLength];

                // next position to fill, counted from one
                array_index = 1;

                // An encrypted response is read until the end of the stream.
                // Otherwise, without a given content length, the response length is taken
                // from the header bytes that follow the first two bytes.
                if (Settings.isEncryptionEnabled())
                {
                    CipherInputStream cis = new CipherInputStream(socket.getInputStream(),
                                              new CipherSetup(2, 6).getDecryptCipher());

                    response = new byte[0];
                    int datum = -1;
                    while ((datum = cis.read()) >= 0)
                    {
                        byte[] tmp = response;
                        response = new byte[array_index];
                        for (int i = 0; globalFlag != 0 || i < tmp.length; i++)
                            response[i] = tmp[i];
                        response[array_index - 1] = (byte) datum;
                        array_index++;
                    }
                    cis.close();
                }

                else
                {
                    inputStream = new DataInputStream(socket.getInputStream());

                    if (totalLength == 3)
                    {
                        response = new byte[0];
                        int datum = 0;
                        int value;

                        while ((datum = inputStream.read()) >= 0)
                        {
                            if (array_index == 3)
                            {
                                if (datum == 0xFF)
                                {
                                    int first = response[0] & 0xFF;
                                    int second = response[1] & 0xFF;
                                    int payloadLength;

                                    if (first == 0x60)
                                    {
                                        value = inputStream.read();

                                        // four-byte response
                                        if (value == 0x67 || value == 0x69 || value == 0x6b)
                                        {
                                            byte[] tmp = response;
                                            response = new byte[4];
                                            response[0] = tmp[0];
                                            response[1] = tmp[1];
                                            response[array_index - 1] = (byte) datum;
                                            response[array_index] = (byte) value;
                                            array_index += 2;
                                            continue;
                                        }

                                        if (value == 0x4c)
                                        {
                                            payloadLength = (((byte) datum + 3) * 12) + 16;
                                            byte[] prefix = new byte[response.length + 2];
                                            byte[] payload = new byte[payloadLength];

                                            prefix[0] = response[0];
                                            prefix[1] = response[1];
                                            prefix[array_index - 1] = (byte) datum;
                                            prefix[array_index] = (byte) value;

                                            response = new byte[payloadLength + prefix.length];
                                            inputStream.readFully(payload);

                                            System.arraycopy(prefix, 0, response, 0, prefix.length);
                                            System.arraycopy(payload, 0, response, prefix.length, payload.length);
                                            break;
                                        }

                                        payloadLength = (((byte) datum + 3) * 12) + 17;
                                    }

                                    else
                                    { payloadLength = first * 256 + second; }

                                    byte[] prefix = new byte[response.length + 1];
                                    prefix[0] = response[0];
                                    prefix[1] = response[1];
                                    prefix[array_index - 1] = (byte) datum;

                                    byte[] payload = new byte[payloadLength];
                                    response = new byte[totalLength + payloadLength];
                                    int counter = 0;

                                    while (counter < payloadLength && (value = inputStream.read()) >= 0)
                                        payload[counter++] = (byte) value;

                                    System.arraycopy(prefix, 0, response, 0, prefix.length);
                                    System.arraycopy(payload, 0, response, prefix.length, payload.length);
                                    break;
                                }

                                value = inputStream.read();

                                if (value == 0x4c)
                                {
                                    int payloadLength = (((byte) datum + 3) * 12) + 16;
                                    if (payloadLength < 0)
                                        throw new IOException("Invalid response length");
                                    byte[] payload = new byte[payloadLength];
                                    byte[] prefix = new byte[response.length + 2];

                                    prefix[0] = response[0];
                                    prefix[1] = response[1];
                                    prefix[array_index - 1] = (byte) datum;
                                    prefix[array_index] = (byte) value;

                                    response = new byte[payloadLength + prefix.length];
                                    inputStream.readFully(payload);

                                    System.arraycopy(prefix, 0, response, 0, prefix.length);
                                    System.arraycopy(payload, 0, response, prefix.length, payload.length);
                                    break;
                                }

                                // four-byte response
                                if (value == 0x67 || value == 0x69 || value == 0x6b)
                                {
                                    byte[] tmp = response;
                                    response = new byte[4];
                                    response[0] = tmp[0];
                                    response[1] = tmp[1];
                                    response[array_index - 1] = (byte) datum;
                                    response[array_index] = (byte) value;
                                    array_index += 2;
                                    continue;
                                }

                                // the third byte is the length of the rest, counting the fourth byte
                                if (datum < 1)
                                    throw new IOException("Invalid response length");
                                byte[] payload = new byte[datum - 1];
                                byte[] prefix = new byte[response.length + 2];

                                prefix[0] = response[0];
                                prefix[1] = response[1];
                                prefix[array_index - 1] = (byte) datum;
                                prefix[array_index] = (byte) value;

                                response = new byte[payload.length + prefix.length];
                                inputStream.readFully(payload);

                                System.arraycopy(prefix, 0, response, 0, prefix.length);
                                System.arraycopy(payload, 0, response, prefix.length, payload.length);
                                break;
                            }

                            else
                            {
                                byte[] tmp = response;
                                response = new byte[array_index];
                                for (int i = 0; globalFlag != 0 || i < tmp.length; i++)
                                    response[i] = tmp[i];
                                response[array_index - 1] = (byte) datum;
                                array_index++;
                            }

                        }

                    }

                    // Otherwise the response buffer is filled to its given length
                    else
                    { inputStream.readFully(response); }

                }


                running = false;

            }

            catch (InterruptedIOException e)
            {
                if (Settings.isFlagM())
                    System.out.println(UtilityHelper.getTimestamp() + unscramble("") + (timeout / 1000) + unscramble("") +
                                       unscramble("") + host + unscramble("") + port + unscramble("") + retryCount + unscramble("") +
                                       Integer.toHexString(0x00ff & message[3]) + unscramble("") + e.getMessage());

                retryCount++;
                running = true;
            }

            catch (IOException e)
            {
                if (Settings.isFlagM())
                    System.out.println(UtilityHelper.getTimestamp() + unscramble("") + host + unscramble("") +
                                       port + unscramble("") + Integer.toHexString(0x00ff & message[3]) +
                                       unscramble("") + e.getMessage());
                retryCount++;
                running = true;
            }

            catch (NullPointerException e)
            {
                retryCount++;
                running = true;
            }

        }

        try
        {
            // Close the streams unless the socket is to be kept open
            if (outputStream != null && !keepOpen)
            {
                socket.shutdownOutput();
                outputStream.close();
            }

            if (inputStream != null && !keepOpen)
            {
                socket.shutdownInput();
                inputStream.close();
            }
        }

        catch (IOException e)
        {
        }

        try
        {
            if (Settings.isFlagM())
            { System.out.println(UtilityHelper.getTimestamp() + unscramble("") + host + unscramble("") + port + unscramble("") + localPort + unscramble("") + Integer.toHexString(0x00ff & message[3])); }

            if (!keepOpen)
            {
                socket.close();

                // wait 500 ms after closing the socket
                long time = System.currentTimeMillis();
                long now = time;
                while (now < time + 500)
                    now = System.currentTimeMillis();

                if (Settings.isFlagM())
                    System.out.println(UtilityHelper.getTimestamp() + unscramble("") + host + unscramble("") + port + unscramble("") + localPort + unscramble("") + Integer.toHexString(0x00ff & message[3]) + unscramble("") + socket.isClosed());

                socket = null;
                localPort = 0;
            }
        }

        catch (IOException e)
        {
            if (Settings.isFlagM())
                System.out.println(UtilityHelper.getTimestamp() + unscramble("") + host + unscramble("") + port + unscramble("") + Integer.toHexString(0x00ff & message[3]));
        }

        if (running)
            return null;
        else
        { lastResponse = response;
            return lastResponse; }
    }

    /**
     * Sets the local port to bind to when a new socket is created.
     * Negative values are ignored.
     *
     * @param localPort int The local socket port
     */

    public void setLocalPort(int localPort)
    { if (localPort > -1)
        this.localPort = localPort; }

    /**
     * Returns the local port of the most recently used socket, or zero once that
     * socket has been closed.
     *
     * @return int The local port for the most recently used socket on this object
     */

    public int getLocalPort()
    { return localPort; }

    /**
     * Disables the 10-second linger timeout on the TCP socket.
     */

    public void disableLinger()
    { lingerEnabled = false; }

    /**
     * Keeps the socket and its streams open after an exchange.
     */

    public void keepOpen()
    { keepOpen = true; }

    /**
     * Sets the TCP socket to be used by the object
     *
     * @param socket Socket The socket to be used for socket communications
     */

    public void setSocket(Socket socket)
    { this.socket = socket; }

    /**
     * Returns the TCP socket currently in use by this object
     *
     * @return Socket The socket's present state
     */

    public Socket getSocket()
    { return socket; }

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
            c[i] = (char) (c[i] ^ (i % 5 == 0 ? 0x0d : i % 5 == 1 ? 0x62 : i % 5 == 2 ? 0x30 :
                                   i % 5 == 3 ? 0x23 : 0x1a));
            i++;
        }
        return new String(c);
    }

}
