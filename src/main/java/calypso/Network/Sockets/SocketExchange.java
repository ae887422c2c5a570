package calypso.Network.Sockets;

import calypso.Settings;
import calypso.Network.Protocol.BaseMessage;
import calypso.Utilities.UtilityHelper;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;

/**
 * This class handles the actual transmission of packets.
 *
 */
public class SocketExchange
{
	Socket socket = null;
	OutputStream out = null;
	DataInputStream in = null;

	/**
	 * XOR-decodes an obfuscated string literal.
	 */
	private static String decodeString(String enc) {
    	char[] chars = enc.toCharArray();
        int count = chars.length,i = 0;
		boolean condition = false;
		while(!condition ? i<count  : condition){
			chars[i]=(char)(chars[i]^((i%5)==3?(' '):(i%5)==0?('w'):(i%5)==2?('a'):(i%5)==1?('\b'):('N')));
			i++;
			condition = false;
		}
		
		return new String(chars);
	}
	/**
	 * Creates a socket connection to the server, sends a message and returns the response.
	 * 
	 * @param message the packet to send to the server.
	 * @param timeout the socket read timeout in milliseconds.
	 * @param host the hostname or IP address to write to.
	 * @param port the port to write to.
	 * @param localIP IP address of this computer to send from.
	 */
	public byte[] sendAndReceive(byte[] message, int timeout, String host, int port, InetAddress localIP) throws Exception
	{
		byte[] reply = null;
		
		try
		{
			socket = new Socket(host, port, localIP, 0); 
			socket.setSoTimeout(timeout);

			out = socket.getOutputStream();

			out.write(message, 0, message.length);
			
			out.flush();	

			byte[] lengthBytes;

			in = new DataInputStream(socket.getInputStream());
			
			boolean done = false;

			int value = 0;
			
			byte[] data = new byte[32];

			int offset = 0;
			
			// read the 12 byte header, which carries the total length at offset 8
			while(!done && (value = in.read()) >= 0)
			{				
				data[offset++] = (byte)value;
				
				if(offset >= 12 && TcpExchange.globalFlag == 0)
				{
					done = true;
				}
				
				if(done)
				{
					break;
				}
			}
			
			lengthBytes = new byte[4];

			System.arraycopy(data, 8, lengthBytes, 0, 4);
			
			int length = new BaseMessage().bytesToInt(lengthBytes);			
			
			if(length < 12)
			{
				throw new IOException("Invalid message length: " + length);
			}
			
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			
			received.write(data, 0, 12);
			
			int remaining = length - 12;
			
			data = new byte[8192];
			
			// read the body as it arrives, so the buffer only grows with data actually received
			while(remaining > 0)
			{
				int n = in.read(data, 0, Math.min(data.length, remaining));
				
				if(n < 0)
				{
					throw new EOFException();
				}
				
				received.write(data, 0, n);
				
				remaining -= n;
			}
			
			reply = received.toByteArray();
		}
		catch(Exception e)
		{
			if(Settings.isDebugEnabled()) System.err.println(UtilityHelper.getTimestamp()+SocketExchange.decodeString("")+timeout+""+host+""+port+""+localIP.getHostAddress()+SocketExchange.decodeString("")+e.getMessage());
			
			reply = null;
		}
		finally
		{			
			 try
			 {
			     if(in != null) in.close();
			     if(out != null) out.close(); 
			     if(socket != null) socket.close();
		     }
			 catch(Exception e)
			 {
				 if(Settings.isDebugEnabled()) System.err.println(UtilityHelper.getTimestamp()+SocketExchange.decodeString("")+SocketExchange.decodeString("")+e.getMessage());
		     }
		}
		
		return reply;
	}
}
