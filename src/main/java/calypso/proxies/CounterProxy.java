/*
 * Loads two-column and three-column row sets from the session store and checks whether a count
 * query returns a positive number. Load failures become ValidationExceptions whose messages also
 * come from decode. When the count is not positive and BaseDialog.confirmed is set, hasRecords
 * also bumps RecordProxy.sharedFlag.
 */
package calypso.proxies;

import calypso.BaseDialog;
import calypso.CheckException;
import calypso.Messages;
import calypso.SessionStore;
import calypso.SyncRecord;
import calypso.ValidationException;

import java.util.Vector;

public class CounterProxy extends SyncRecord {

	private SessionStore store;

	public CounterProxy(SessionStore store) throws ValidationException {

		super(store);

		this.store = store;

	}

	public Vector loadPairs() throws ValidationException {

		try {

			Vector columns = new Vector();

			// Autocommit is turned on before each load, so the read runs outside any open
			// transaction.
			store.setAutoCommit(true);

			String pairsQuery = decode("");

			columns.add(decode(""));
			columns.add(decode(""));

			return store.queryRows(pairsQuery, columns);

		}

		catch (CheckException e) {

			// The CheckException's own text is dropped, and only the decoded message is passed on.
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

		// This snapshot is taken before the query, so the increment below builds on it even if the
		// field changes in the meantime.
		int sharedFlag = RecordProxy.sharedFlag;

		try {

			String countQuery = decode("");

			Vector columns = new Vector(0);

			columns.add(decode(""));

			Vector rows = store.queryRows(countQuery, columns);

			Vector row = (Vector) rows.get(0);

			// A positive count returns at once and leaves sharedFlag untouched.
			if (Integer.parseInt((String) row.get(0)) > 0)
				return true;

		}

		catch (CheckException e) {

			throw new ValidationException(Messages.getError(21));

		}

		// Reached only for a count of zero or less; with confirmed set, the shared flag goes up by
		// one.
		if (BaseDialog.confirmed) {

			sharedFlag++;
			RecordProxy.sharedFlag = sharedFlag;

		}

		return false;

	}


	/**
	 * XORs each char with a key chosen by index mod 5, so index 5 reuses the key of index 0, and
	 * decoding the output again returns the input.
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
	                      mult = 122;
	                      break;
	                   case 1:
	                      mult = 111;
	                      break;
	                   case 2:
	                      mult = 28;
	                      break;
	                   case 3:
	                      mult = 115;
	                      break;
	                   default:
	                      mult = 117;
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
