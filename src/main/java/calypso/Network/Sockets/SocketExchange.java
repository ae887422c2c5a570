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
	Socket os = null;
	OutputStream out = null;
	DataInputStream in = null;

	/**
	 * XOR-decodes an obfuscated string literal.
	 */
	private static String decodeString(String enc) {
    	char[] string1 = enc.toCharArray();
        int count = string1.length,i = 0;
		boolean condition = false;
		while(!condition ? i<count  : condition){
			string1[i]=(char)(string1[i]^((i%5)==3?(' '):(i%5)==0?('w'):(i%5)==2?('a'):(i%5)==1?('\b'):('N')));
			i++;
			condition = false;
		}
		
		return new String(string1);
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
		byte[] dataBytes = null;
		
		try
		{
			os = new Socket(host, port, localIP, 0); 
			os.setSoTimeout(timeout);

			out = os.getOutputStream();

			out.write(message, 0, message.length);
			
			out.flush();	

			byte[] tempBuf;

			in = new DataInputStream(os.getInputStream());
			
			boolean done = false;

			int rc = 0;
			
			byte[] data = new byte[32];

			int offset = 0;
			
			// read the 12 byte header, which carries the total length at offset 8
			while(!done && (rc = in.read()) >= 0)
			{				
				data[offset++] = (byte)rc;
				
				if(offset >= 12 && TcpExchange.globalFlag == 0)
				{
					done = true;
				}
				
				if(done)
				{
					break;
				}
			}
			
			tempBuf = new byte[4];

			System.arraycopy(data, 8, tempBuf, 0, 4);
			
			int dataLen1 = new BaseMessage().bytesToInt(tempBuf);			
			
			if(dataLen1 < 12)
			{
				throw new IOException("Invalid message length: " + dataLen1);
			}
			
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			
			received.write(data, 0, 12);
			
			int dataLen2 = dataLen1 - 12;
			
			data = new byte[8192];
			
			// read the body as it arrives, so the buffer only grows with data actually received
			while(dataLen2 > 0)
			{
				int n = in.read(data, 0, Math.min(data.length, dataLen2));
				
				if(n < 0)
				{
					throw new EOFException();
				}
				
				received.write(data, 0, n);
				
				dataLen2 -= n;
			}
			
			dataBytes = received.toByteArray();
		}
		catch(Exception e)
		{
			if(Settings.isDebugEnabled()) System.err.println(UtilityHelper.getTimestamp()+SocketExchange.decodeString("")+timeout+""+host+""+port+""+localIP.getHostAddress()+SocketExchange.decodeString("")+e.getMessage());
			
			dataBytes = null;
		}
		finally
		{			
			 try
			 {
			     if(in != null) in.close();
			     if(out != null) out.close(); 
			     if(os != null) os.close();
		     }
			 catch(Exception e)
			 {
				 if(Settings.isDebugEnabled()) System.err.println(UtilityHelper.getTimestamp()+SocketExchange.decodeString("")+SocketExchange.decodeString("")+e.getMessage());
		     }
		}
		
		return dataBytes;
	}
}
