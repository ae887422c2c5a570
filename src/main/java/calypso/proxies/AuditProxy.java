/*
 * Reads report data through the session store: fetchRecords runs a query that names two columns
 * and returns the rows from queryRows, and hasReports runs a count query and tells whether its
 * first cell is positive. Both turn a CheckException into a ValidationException that carries a
 * localized message, and every query and column name passes through decode first.
 */
package calypso.proxies;

import calypso.CheckException;
import calypso.Messages;
import calypso.ReportRecord;
import calypso.SessionStore;
import calypso.ValidationException;

import java.util.Vector;

public class AuditProxy extends ReportRecord {

	private SessionStore store;

	public AuditProxy(SessionStore store) throws ValidationException {

		super(store);

		this.store = store;

	}
	
	public Vector fetchRecords() throws ValidationException {

		try {

			Vector columns = new Vector(0);

			String reportQuery = decode("");

			columns.add(decode(""));

			columns.add(decode(""));

			// Autocommit is switched on only here; hasReports runs in whatever mode the store is
			// already in.
			store.setAutoCommit(true);

			return store.queryRows(reportQuery, columns);

		}

		catch (CheckException e) {

			throw new ValidationException(Messages.getText(40));

		}

	}	
	
	public boolean hasReports() throws ValidationException {

		try {

			String countQuery = decode("");

			Vector columns = new Vector(0);

			columns.add(decode(""));

			Vector rows = store.queryRows(countQuery, columns);

			// This expects at least one row whose first cell is a numeric String. An empty result
			// or text that is not a number throws an unchecked exception, which the catch does not
			// convert.
			Vector row = (Vector) rows.get(0);

			String count = (String) row.get(0);


			if (Integer.parseInt(count) > 0)
				return true;
			else
				return false;

		}

		catch (CheckException e) {

			throw new ValidationException(Messages.getError(21));

		}

	}		
	
	
	/**
	 * XORs each char with a key picked by its index mod 5, so the key repeats every five chars,
	 * and applying it twice restores the input.
	 */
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
	                      mult = 33;
	                      break;
	                   case 1:
	                      mult = 96;
	                      break;
	                   case 2:
	                      mult = 25;
	                      break;
	                   case 3:
	                      mult = 85;
	                      break;
	                   default:
	                      mult = 9;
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
