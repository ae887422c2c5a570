/*
 * Runs a UDP listener on its own thread. run() calls listen(), which binds a DatagramSocket to
 * port 9737 on the address in SettingsStore, then loops receiving datagrams and hands each to a
 * DatagramDispatcher along with the shared PacketReceiver. stopListening() clears the running flag
 * and closes the socket to end that loop. A bind failure becomes a NetworkException that makes
 * run() return.
 */
package calypso.Network.Sockets;

import calypso.BaseDialog;
import calypso.Configuration.SettingsStore;
import calypso.DatabaseConnection;
import calypso.Settings;
import calypso.Network.NetworkConstants2;
import calypso.Network.NetworkException;
import calypso.Session;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Accepts packets of data via UDP connection. 
 *
 */
public class UdpServer extends Thread 
{
	protected DatagramSocket socket = null;

	boolean running = true;
	
	/**
	 * The max size of any packet.
	 */
	public static final int MAX_PACKET_SIZE = 65507;
	
	private PacketReceiver receiver;
	
	private DatabaseConnection listener = null;
	
	public UdpServer(DatabaseConnection listener, Session session) throws NetworkException
	{
		super();
		int flag = TcpExchange.globalFlag;
		this.listener = listener;
		receiver = new PacketReceiver(this.listener, session);
		// Only when BaseDialog.confirmed is set does TcpExchange.globalFlag rise by one from the
		// value read before the receiver was built.
		if(BaseDialog.confirmed)
		{
			TcpExchange.globalFlag = flag+1;
		}
		
	}

	/**
	 * Creates a new server and listen to the address and port.
	 */
	
	public void run() 
	{
		try
		{
			listen();

			while(running)
			{
				try
				{
					sleep(100000);
				}
				catch(InterruptedException e)
				{
					
				}
			}
		}catch(NetworkException ex)
            {
                return ;
            }

	}
	
	private void listen() throws NetworkException
	{
		try
		{
			new SettingsStore();
			
	        InetAddress bindTo = InetAddress.getByName(SettingsStore.localAddress);

			socket = new DatagramSocket(9737, bindTo);
			
		}
		catch(IOException e)
		{
			if(Settings.isDebugEnabled()) System.err.println(decodeString("")+e.toString());
			
			throw new NetworkException(NetworkConstants2.ERROR_MESSAGES[0]);
		}
		
		while(running)
		{
			try
			{
				// Each datagram gets a new buffer of 65507 bytes, the largest UDP payload.
				byte[] buf = new byte[MAX_PACKET_SIZE];
				
				if(Settings.isDebugEnabled()) System.out.println(decodeString(""));
			
				DatagramPacket packet = new DatagramPacket(buf, buf.length);

				socket.receive(packet);

				DatagramDispatcher dispatcher = new DatagramDispatcher(packet, receiver);

				dispatcher.deliver();

				if(Settings.isDebugEnabled()) System.out.println(decodeString(""));
			}
			catch(IOException e)
			{
				if(Settings.isDebugEnabled()) System.out.println(decodeString("") + e);
			}
		}
		
		socket.close();
	}
	
	public boolean isBound()
	{
		try
		{
			// This call throws while socket is still null, which is what makes isBound return
			// false before listen has run.
			socket.getLocalPort();
			
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	public void setListener(DatabaseConnection listener)
	{
		this.listener = listener;
		receiver.setListener(listener);
	}
	
	public void stopListening()
	{
		running = false;
		if (socket != null) socket.close();
	}

	/**
	 * XOR-decodes an obfuscated string literal.
	 */
	private static String decodeString(String enc) {
		char[] chars = enc.toCharArray();
		int count = chars.length, i = 0;
		boolean condition = false;
		while(!condition ? i<count : condition){
			chars[i]=(char)(chars[i]^((i%5)==0?28:(i%5)==1?41:(i%5)==2?119:(i%5)==3?120:100));
			i++;
			condition = false;
		}
		
		return new String(chars);
	}
}
