package calypso.proxies;

import calypso.ReportRecord;
import calypso.SessionStore;
import calypso.ValidationException;

import java.util.Vector;

/** The report records of the hosts that the user entered (table USER_HOSTS), one of DocumentTable's lists. */
public class UserHostProxy extends ReportRecord {

	public UserHostProxy(SessionStore store) throws ValidationException {

		super(store);

	}

	/**
	 * The hosts that the user entered.
	 *
	 * @return rows of the host's name and id, by name
	 */
	public Vector fetchRecords() throws ValidationException {

		return queryAll("SELECT NAME, HOST_ID FROM USER_HOSTS ORDER BY NAME", new Object[0], "NAME, HOST_ID");

	}

}
