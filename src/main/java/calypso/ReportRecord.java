package calypso;

import calypso.LogEvents.Events.LogEventSender;
import calypso.LogEvents.PacketBuilder;
import calypso.Network.NetworkWorker;

import java.util.ResourceBundle;
import java.util.Vector;

public class ReportRecord extends AbstractQuery {
	private int pageIndex;
	private Vector rows;
	private String code;
	private int type;
	private boolean showLabels;
	static ResourceBundle bundle = ResourceBundle.getBundle(decode(""));

	/**
	 * Creates a record for the given key.
	 * 
	 * @param connection
	 *            the server connection
	 * @param key
	 *            the record key
	 * @exception ValidationException
	 */
	public ReportRecord(Connection2 connection, String key)
			throws ValidationException {
		super(connection, key);
		this.showLabels = false;
		try {
			init(this.id);
		} catch(Exception e) {throw new ValidationException(Messages.get(45));}
	}
	/**
	 * Creates a record for the given key.
	 * 
	 * @param connection
	 *            the server connection
	 * @param key
	 *            the record key
	 * @param showLabels
	 *            flag to display user friendly labels
	 * @exception ValidationException
	 */
	public ReportRecord(Connection2 connection, String key,
			boolean showLabels) throws ValidationException {
		super(connection, key);
		this.showLabels = showLabels;
		try {
			init(this.id);
		} catch(Exception e) {throw new ValidationException(Messages.get(45));		}
	}
	/**
	 * Creates an empty record.
	 * 
	 * @param connection
	 *            the server connection
	 * @exception ValidationException
	 */
	public ReportRecord(Connection2 connection)
			throws ValidationException {
		super(connection);
		try {
			init(0);
		} catch(Exception e) {throw new ValidationException(Messages.get(45));	}
	}
	/**
	 * Method fetchRecords.
	 * 
	 * @return Vector
	 */
	public Vector fetchRecords() throws ValidationException {
		Vector columns, result;
		String sql;
		try {
			columns = new Vector(0);
			sql = decode("");
			columns.add(decode(""));
			columns.add(decode(""));
			database.setAutoCommit(true);
			result = database.query(sql,
					columns);
		} catch (CheckException ex) {
			throw new ValidationException(Messages.get(40));
		}
		return result;
	}
	/**
	 * Method fetchRecordsByKey.
	 * 
	 * @return Vector
	 */
	public Vector fetchRecordsByKey() throws ValidationException {
		Vector columns, result;
		String sql;
		try {
			columns = new Vector(0);
			sql = decode("")
					+ id + decode("");
			columns.add(decode(""));
			columns.add(decode(""));
			database.setAutoCommit(true);
			result = database.query(sql,
					columns);
		} catch (CheckException ex) {
			throw new ValidationException(Messages.get(40));
		}
		return result;
	}
	/**
	 * Method load.
	 * 
	 * @return boolean
	 */
	public boolean load() throws ValidationException {
		Vector basicInfo;
		try {
			basicInfo = (Vector) fetchDetails().get(0);
			this.code = (String) basicInfo.get(0);
			this.label = (String) basicInfo.get(1);
			this.type = Integer.parseInt((String) basicInfo.get(3));
			this.options = (Vector) fetchPrimary().get(0);
			this.extras = (Vector) fetchSecondary().get(0);
			this.details = (Vector) fetchQuaternary().get(0);
			this.entries = (Vector) fetchTertiary().get(0);
			this.pageIndex = Integer.parseInt((String) basicInfo.get(2));
			this.rows = buildRows();
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
		return true;
	}
	/**
	 * Method parseFields.
	 */
	public boolean parseFields() throws ValidationException {
		String zipCodeStr;
		String innerStr;
		String zip;
		String addr;
		String addressLine;
		String code;
		String customerId;
		String codeLabel;
		try {

			customerId = "";
			code = "";
			addressLine = "";
			addr = "";
			zip = "";
			innerStr = "";
			zipCodeStr = "";
			codeLabel = "";
			this.pageIndex = subtypeOf(this.id);
			for (int i = 0; i < this.details.size(); i++) {
				if (i == 0) {
					codeLabel = (String) details.get(i);
				}

				if (i == 1) {
					code = (String) details.get(i);
				}
			}
			for (int i = 0; i < options.size(); i++) {
				if (i == 0) {
					customerId = (String) options.get(i);
				}

				if (i == 1) {
					addr = (String) options.get(i);
				}
			}
			for (int i = 0; i < this.extras.size(); i++) {
				if (i == 0) {
					zip = (String) this.extras.get(i);
				}

				if (i == 1) {
					innerStr = (String) this.extras.get(i);
				}
			}
			int loop = 0;
			while (loop < entries.size())

			{

				if (loop == 0) {
					zipCodeStr = (String) entries.get(loop);
				}

				if (loop == 1) {
					addressLine = (String) entries.get(loop);
				}
				loop++;

			}
			database.setAutoCommit(false);
			if (label.equals(""))
				label = calypso.Utilities.UtilityHelper.toHexUpper(""
						+ id).substring(6, 12);

			String sql = decode("");
			Object[] params = new Object[] {
					new Long(id),
					customerId,
					addr,
					"",
					zip,
					innerStr,
					"",
					zipCodeStr,
					addressLine,
					codeLabel,
					code,
					new Integer(type),
					new Integer(pageIndex),
					label,
					// the remaining slots stay null
					null, null, null, null, null, null, null, null, null
			};
			database.update(sql, params);
			database.commit();
			database.setAutoCommit(true);
			return true;
		} catch (CheckException ex) {
			try {
				database.setAutoCommit(true);
			} catch (Exception e) {

			}

			throw new ValidationException(Messages.get(41));
		}
	}
	/**
	 * Method fetchDetails.
	 * 
	 * @return Vector
	 * @throws ValidationException
	 */
	protected Vector fetchDetails() throws ValidationException {
		Vector result;
		String sql;
		Vector columns;
		try {
			columns = new Vector(0);
			sql = decode("")
					+ this.id;
			database.setAutoCommit(true);
			columns.add(decode(""));
			columns.add(decode(""));
			columns.add(decode(""));
			columns.add(decode(""));
			result = database.query(sql, columns);
		} catch (CheckException ex) {
			throw new ValidationException(Messages.get(42));
		}
		return result;
	}
	/**
	 * Method fetchPrimary.
	 * 
	 * @return Vector
	 * @throws ValidationException
	 */
	private Vector fetchPrimary() throws ValidationException {
		Vector rows, columns;
		String sql;
		try {
			database.setAutoCommit(true);
			sql = decode("")
					+ id;
			columns = new Vector();
			columns.add(decode(""));
			columns.add(decode(""));
			columns.add(decode(""));
			rows = database.query(sql, columns);
		} catch (CheckException ex) {
			throw new ValidationException(Messages.get(43));
		}
		return rows;
	}
	/**
	 * Method fetchSecondary.
	 * 
	 * @return Vector
	 */
	private Vector fetchSecondary() throws ValidationException {
		Vector rows, columns;
		String sql;
		try {
			database.setAutoCommit(true);
			sql = decode("")
					+ id;
			columns = new Vector();
			columns.add(decode(""));
			columns.add(decode(""));
			columns.add(decode(""));
			rows = database.query(sql, columns);
		} catch (CheckException ex) {
			throw new ValidationException(Messages.get(43));
		}
		return rows;
	}
	/**
	 * Method fetchTertiary.
	 * 
	 * @return Vector
	 */
	private Vector fetchTertiary() throws ValidationException {
		Vector rows, columns;
		String sql;
		try {
			database.setAutoCommit(true);
			sql = decode("")
					+ id;
			columns = new Vector();
			columns.add(decode(""));
			columns.add(decode(""));
			rows = database.query(sql, columns);
		} catch (CheckException ex) {
			throw new ValidationException(Messages.get(43));
		}
		return rows;
	}
	/**
	 * Method fetchQuaternary.
	 * 
	 * @return Vector
	 */
	private Vector fetchQuaternary() throws ValidationException {
		Vector rows, columns;
		String sql;
		try {
			database.setAutoCommit(true);
			sql = decode("")
					+ id;
			columns = new Vector();
			columns.add(decode(""));
			columns.add(decode(""));
			rows = database.query(sql, columns);
		} catch (CheckException ex) {
			throw new ValidationException(Messages.get(43));
		}
		return rows;
	}
	/**
	 * Method buildRows.
	 * 
	 * @return Vector
	 */
	private Vector buildRows() throws ValidationException {
		Vector result, expanded, row, converted;
		String sql, value1, value2;
		try {
			database.setAutoCommit(true);
			sql = decode("")
					+ id
					+ decode("")
					+ decode("");
			expanded = new Vector();
			expanded.add(decode(""));
			expanded.add(decode(""));
			expanded.add(decode(""));
			expanded.add(decode(""));
			expanded = database.query(sql, expanded);
			result = new Vector(expanded.size());
			for (int i = 0; i < expanded.size(); i++) {
				row = (Vector) expanded.get(i);
				converted = new Vector(row.size());
				value1 = normalizeNumber((String) row.get(0));
				value2 = normalizeNumber((String) row.get(2));
				if (showLabels) {
					converted
							.add(bundle.getString(decode(""))
									+ " " + value1);
					if (Settings.debugMode)
						converted.add(value1);
				} else
					converted.add(value1);
				converted.add(calypso.Utilities.UtilityHelper
						.toHexUpper((String) row.get(1)));
				if (showLabels) {
					converted
							.add(bundle.getString(decode(""))
									+ " " + value2);
					if (Settings.debugMode)
						converted.add(value2);
				} else
					converted.add(value2);
				converted.add(row.get(3));
				result.add(converted);
			}
			return result;
		} catch (CheckException ex) {
			throw new ValidationException(Messages.get(39));
		}
	}
	/**
	 * Method getRows.
	 * 
	 * @return Vector
	 */
	public Vector getRows() {
		return this.rows;
	}

	/**
	 * Method buildDetails.
	 * 
	 * @return Vector
	 */
	public Vector buildDetails() {
		Vector formatted;
		Vector labels;
		Vector basicInfo = collectDetails();
		labels = (Vector) basicInfo.get(0);
		formatted = (Vector) basicInfo.get(1);
		Vector result = new Vector(0);
		formatted.add(calypso.Utilities.UtilityHelper
				.toHexUpper(this.getIdString()));
		labels.add(Messages.get(202));
		formatted.add(this.typeLabel());
		labels.add(Messages.get(205));
		formatted.add(this.getPageIndex() + "");
		labels.add(Messages.get(210));
		result.add(0, labels);
		result.add(1, formatted);
		return result;
	}
	/**
	 * Method getPageIndex.
	 * 
	 * @return int
	 */
	public int getPageIndex() {
		return this.pageIndex;
	}
	/**
	 * Method setPageIndex.
	 * 
	 * @param pageIndex
	 *            The pageIndex to set
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	/**
	 * Method typeLabel.
	 * 
	 * @return String
	 */
	public String typeLabel() {
		switch (type) {

		case 8:
			return decode("");

		case 9:
			return decode("");

		case 10:
			return decode("");

		case 11:
			return decode("");

		case 12:
			return decode("");
		}
		return "";
	}
	/**
	 * Method setType.
	 * 
	 * @param type
	 *            The type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Method save.
	 * 
	 * @param controller
	 *            the client controller
	 * @return boolean
	 */
	public boolean save(NetworkWorker controller) throws ValidationException {
		String sql;
		String lookup;
		Vector vector, outer;
		Object[] params;
		try {
			this.controllerRef = controller;
			database.setAutoCommit(false);
			lookup = decode("")
					+ this.id;
			vector = new Vector(0);
			vector.add(decode(""));
			outer = database.query(lookup,
					vector);
			vector = (Vector) outer.get(0);
			lookup = (String) vector.get(0);
			if (!Settings.isLoggingEnabledFlag())
				if (label.equals(lookup))
					return true;
				else if (controllerRef != null) {
					if (!controllerRef.verifyCredentials(""
							+ this.id, label))
						throw new ValidationException(Messages.get(597));
				}
			sql = decode("");
			params = new Object[] { label, new Long(this.id) };
			database.update(sql, params);
			database.commit();
			database.setAutoCommit(true);
			LogEventSender sender = new LogEventSender(
					new PacketBuilder().buildDetailedRequest(lookup,
							label, this.id));
			sender.send(true);
			return true;
		} catch (CheckException ex) {
			try {
				database.setAutoCommit(true);
			} catch (Exception e) {

			}

			throw new ValidationException(Messages.get(56));
		}
	}

	/**
	 * Resets all fields to their defaults for the given id.
	 */
	private void init(long id) {
		this.details = new Vector(0);
		this.extras = new Vector(0);
		this.options = new Vector(0);
		this.entries = new Vector(0);
		this.id = id;
		this.pageIndex = 0;
		this.rows = new Vector(0);
		this.code = "";
		this.label = "";
		this.type = 0;
	}

	/**
	 * XOR-decodes an obfuscated string literal.
	 */
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 107;
				break;
			case 1:
				key = 89;
				break;
			case 2:
				key = 34;
				break;
			case 3:
				key = 14;
				break;
			default:
				key = 89;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars);
	}
}
