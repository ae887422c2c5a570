/*
 * Polls the database every two seconds until a query on a fresh DatabaseConnection succeeds, or
 * until about a minute has passed, and clears the static waiting flag on success so other code can
 * watch isWaiting. Each attempt opens its own connection and stops it in finally, whatever the
 * outcome. After the loop, if BaseDialog.confirmed is set, DatabaseServerThread.started gets the
 * opposite of the value it had on entry.
 */
package calypso.database;

import calypso.BaseDialog;
import calypso.DatabaseConnection;

import java.util.Vector;

public class DatabaseInitializer {

	public DatabaseInitializer() {

		waiting = true;

	}

	public void initialize() {

		// The flag is read once, before polling, and the end of the method writes back the
		// negation of this value rather than reading it again.
		boolean started = DatabaseServerThread.started;		
		
		// The one bound parameter is built once and reused for every attempt.
		Vector params = new Vector(0);
		params.add(decode(""));

		boolean keepPolling = true;

		// Poll the DB until we can get a response		
		
		long startTime = System.currentTimeMillis();
			
		DatabaseConnection connection = null;

		while (waiting) {
			
			if (!keepPolling)
				break;

			try {

				// After one minute this is the last attempt
				if ((System.currentTimeMillis() - startTime) > 60000L) {

					keepPolling = false;

				}
					
				// The wait comes before each attempt, including the first, so with the one-minute
				// cutoff there are roughly thirty attempts.
				Thread.sleep(2000);

				String startQuery = decode("");

				connection = new DatabaseConnection();

				connection.queryRows(startQuery, params);

				// Success means only that queryRows returned without throwing; the rows are
				// ignored.
				waiting = false;
				
			} 
			
			catch (Exception e) {

				// Any failure, including an interrupted sleep, counts as not ready, and the loop
				// tries again.
				waiting = true;

			}
			
			finally {
				
			    // Errors from stop are swallowed so that closing cannot end polling.
			    try {
			    	if (connection != null)
			    		connection.stop();
			    }
			    
			    catch (Exception ex) {
	
			    }
			
			}

		}
		
	   if (BaseDialog.confirmed)
		   DatabaseServerThread.started = !started;

	}

	static boolean waiting = true;

	public static boolean isWaiting() {

		return waiting;

	}

	
	/**
	 * XORs each char with a key chosen by its position mod 5, so positions 0 and 5 share a key;
	 * running the result through again gives back the input.
	 */
	private static String decode(String var) {
		
		  char[] encoded = var.toCharArray();		
	      int length = encoded.length;
	      int idx = 0;
	      boolean decoding = true;		
	      
		 while(true) {
				
	            if (decoding) {
	               if (idx >= length)
	                  break;
	               decoding = false;

	            } else {

	               int key = 0;
	                switch(idx % 5) {
	                   case 0:
	                      key = 11;
	                      break;
	                   case 1:
	                      key = 31;
	                      break;
	                   case 2:
	                      key = 26;
	                      break;
	                   case 3:
	                      key = 80;
	                      break;
	                   default:
	                      key = 5;
	                }

	            encoded[idx] = (char)(encoded[idx] ^ key);
	               idx++;
	               if (length != 0)
	                  decoding = true;

	            }				
	  		
		  }
		  
		   return new String(encoded);
		
		
	}	


}
