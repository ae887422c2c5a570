/*
 * Loads row sets of two and three named columns through the session store, and reports whether a
 * count query returns more than zero. Each load turns on autocommit before querying. A
 * CheckException becomes a ValidationException, with the message decoded for the loads and
 * localized for the count. All query text and column names are built by decode.
 */
package calypso.proxies;

import calypso.CheckException;
import calypso.Messages;
import calypso.SessionStore;
import calypso.SyncRecord;
import calypso.ValidationException;

import java.util.Vector;

public class ListProxy extends SyncRecord {

	private SessionStore store;

	public ListProxy(SessionStore store) throws ValidationException {

		super(store);

		this.store = store;

	}

	public Vector loadPairs() throws ValidationException {

		try {

			Vector columns = new Vector();

			store.setAutoCommit(true);

			String pairsQuery = decode("");

			columns.add(decode(""));
			columns.add(decode(""));

			// The number of names in columns matches the number of columns the rows are asked for,
			// two here and three in loadTriples.
			return store.queryRows(pairsQuery, columns);

		}

		catch (CheckException e) {

			// The original exception's message is not kept.
			throw new ValidationException(decode(""));
		}

	}

	public Vector loadTriples() throws ValidationException {

		try {

			Vector columns = new Vector();

			store.setAutoCommit(true);

			String triplesQuery = decode("");

			columns.add(decode(""));
			columns.add(decode(""));
			columns.add(decode(""));

			return store.queryRows(triplesQuery, columns);

		}

		catch (CheckException e) {

			throw new ValidationException(decode(""));
		}

	}

	public boolean hasRecords() throws ValidationException {

		try {

			String countQuery = decode("");

			Vector columns = new Vector(0);

			columns.add(decode(""));

			Vector rows = store.queryRows(countQuery, columns);

			// This needs a non-empty result with a numeric String in the first cell. Otherwise an
			// unchecked exception escapes past the catch.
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
	 * XORs each char with a key chosen by its position mod 5, a key that repeats every five chars;
	 * the same call reverses itself.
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
	                      mult = 103;
	                      break;
	                   case 1:
	                      mult = 3;
	                      break;
	                   case 2:
	                      mult = 32;
	                      break;
	                   case 3:
	                      mult = 71;
	                      break;
	                   default:
	                      mult = 96;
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
