package calypso.proxies;

import calypso.CheckException;
import calypso.ReportRecord;
import calypso.SessionStore;
import calypso.ValidationException;

import java.util.Vector;

/** The report records of the hosts that the user entered (table USER_HOSTS), one of DocumentTable's lists. */
public class UserHostProxy extends ReportRecord {

	private SessionStore store;

	public UserHostProxy(SessionStore store) throws ValidationException {

		super(store);

		this.store = store;

	}

	/**
	 * The hosts that the user entered.
	 *
	 * @return rows of the host's name and id, by name
	 */
	public Vector fetchRecords() throws ValidationException {

		try {

			Vector columns = new Vector(2);

			columns.add("NAME");

			columns.add("HOST_ID");

			store.setAutoCommit(true);

			return store.queryRowsWithArgs("SELECT NAME, HOST_ID FROM USER_HOSTS ORDER BY NAME", new Object[0], columns);

		}

		catch (CheckException e) {

			throw new ValidationException(e.getMessage());

		}

	}

}
