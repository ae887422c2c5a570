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

			Vector params = new Vector();

			store.setAutoCommit(true);

			String pairsQuery = decode("");

			params.add(decode(""));
			params.add(decode(""));

			return store.queryRows(pairsQuery, params);

		}

		catch (CheckException e) {

			throw new ValidationException(decode(""));
		}

	}

	public Vector loadTriples() throws ValidationException {

		try {

			Vector params = new Vector();

			store.setAutoCommit(true);

			String triplesQuery = decode("");

			params.add(decode(""));
			params.add(decode(""));
			params.add(decode(""));

			return store.queryRows(triplesQuery, params);

		}

		catch (CheckException e) {

			throw new ValidationException(decode(""));
		}

	}

	public boolean hasRecords() throws ValidationException {

		int startTime = RecordProxy.sharedFlag;

		try {

			String ranQuery = decode("");

			Vector sink = new Vector(0);

			Vector sources = new Vector(0);

			sources.add(decode(""));

			Vector results = store.queryRows(ranQuery, sources);

			Vector v = (Vector) results.get(0);

			if (Integer.parseInt((String) v.get(0)) > 0)
				return true;

		}

		catch (CheckException e) {

			throw new ValidationException(Messages.getError(21));

		}

		if (BaseDialog.confirmed) {

			startTime++;
			RecordProxy.sharedFlag = startTime;

		}

		return false;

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
