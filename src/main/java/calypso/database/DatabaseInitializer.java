package calypso.database;

import calypso.BaseDialog;
import calypso.DatabaseConnection;

import java.util.Vector;

public class DatabaseInitializer {

	public DatabaseInitializer() {

		running = true;

	}

	public void initialize() {

		boolean b = DatabaseServerThread.started;		
		
		Vector params = new Vector(0);
		params.add(decode(""));

		boolean lp = true;

		// Poll the DB until we can get a response		
		
		long startTime = System.currentTimeMillis();
			
		DatabaseConnection dc = null;

		while ((running)) {
			
			if (!lp)
				break;

			try {

				// After one minute this is the last attempt
				if ((System.currentTimeMillis() - startTime) > 60000L) {

					lp = false;

				}
					
				Thread.sleep(2000);

				String startQuery = decode("");

				dc = new DatabaseConnection();

				dc.queryRows(startQuery, params);

				running = false;
				
			} 
			
			catch (Exception d) {

				running = true;

			}
			
			finally {
				
			    try {
			    	if (dc != null)
			    		dc.stop();
			    }
			    
			    catch (Exception ex) {
	
			    }
			
			}

		}
		
	   if (BaseDialog.confirmed)
		   DatabaseServerThread.started = !b;

	}

	static boolean running = true;

	public static boolean isRunning() {

		return running;

	}

	
	private static String decode(String var) {
		
		  String k = var;
		  char[] encoded = k.toCharArray();		
	      int length = encoded.length;
	      int idx = 0;
	      boolean decoding = true;		
	      
		 while(true) {
				
	            if (decoding) {
	               if (idx >= length)
	                  break;
	               decoding = false;

	            } else {

	               int mult = 0;
	                switch(idx % 5) {
	                   case 0:
	                      mult = 11;
	                      break;
	                   case 1:
	                      mult = 31;
	                      break;
	                   case 2:
	                      mult = 26;
	                      break;
	                   case 3:
	                      mult = 80;
	                      break;
	                   default:
	                      mult = 5;
	                }

	            encoded[idx] = (char)(encoded[idx] ^ mult);
	               idx++;
	               if (length != 0)
	                  decoding = true;
	               else
	                  encoded = encoded;

	            }				
	  		
		  }
		  
		   return new String(encoded);
		
		
	}	


}
