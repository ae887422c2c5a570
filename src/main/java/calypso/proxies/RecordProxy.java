/*
 * Holds one record's id, name, description, level and status, and loads them through a Connection2
 * with query and column text from its private decodeString. Either constructor resets the fields
 * via initialize; load then fills name, description and level from queryDetails and status from
 * queryStatus, both keyed by the current recordId, so setRecordId must come before load.
 * hasPermission runs its own lookup on an id argument and tests one bit of the returned value.
 * Query failures become ValidationException with numbered MessageBundle messages, except in the
 * constructors, load and hasPermission, which swallow them.
 */
package calypso.proxies;

import calypso.CheckException;
import calypso.Connection2;
import calypso.Settings;
import calypso.MessageBundle;
import calypso.ValidationException;
import calypso.Utilities.UtilityHelper;

import java.util.Vector;

public class RecordProxy {

    /**
     * Numeric record key; every keyed query appends it in decimal, and it is 0 after the no-id
     * constructor.
     */
    private long recordId;
    /**
     * Only set by load from queryStatus; stays 0 until then and when the status query returns no
     * rows.
     */
    private int status;
    private String name;
    /**
     * Selects the label in getLevelLabel; 0 after initialize, which maps to an empty label.
     */
    private int level;
    private String description;
    private Connection2 connection;
    final static int MODE_NONE = 0;
    final static int MODE_FIRST = 1;
    final static int MODE_SECOND = 2;
    /**
     * Process-wide switch read by ToggleRecordProxy.hasRecords; any nonzero value enables its
     * dialog toggle.
     */
    public static int sharedFlag = 0;

    public RecordProxy(Connection2 connection, String recordId) throws ValidationException {
        try {
            this.connection = connection;
            // A non-numeric id makes new Long throw NumberFormatException, which the catch
            // swallows, so recordId stays 0 and initialize never runs, leaving name and
            // description null.
            this.recordId = (new Long(recordId)).longValue();
            initialize(this.recordId);
        } catch (Exception e) {
            // Failures are printed only when Settings.isFlagM() is true; otherwise the object is
            // returned silently.
            if (Settings.isFlagM()) {
                System.out.println(decodeString("") + e);
            }
        }

    }

    public RecordProxy(Connection2 connection) throws ValidationException {
        try {
            this.connection = connection;
            // Starts at recordId 0; setRecordId must be called before load for the keyed queries
            // to target a real record.
            initialize(0L);

        } catch (Exception e) {
            if (Settings.isFlagM()) {
                System.out.println(decodeString("") + e);
            }
        }
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return description;
    }

    public String getRecordIdString() {
        // Concatenation gives the decimal form, e.g. 42 becomes "42".
        return "" + this.recordId;
    }

    public void setRecordId(String recordId) {
        // A null id leaves the current value; a non-numeric one throws NumberFormatException to
        // the caller.
        if (recordId != null) {
            this.recordId = (new Long(recordId)).longValue();
        }
    }

    public String getLevelLabel() {
        // Levels 1 to 12 each map to their own decoded label; any other value, including the
        // initial 0, yields "".
        switch (level) {
            case 1:
                return decodeString("");
            case 2:
                return decodeString("");
            case 3:
                return decodeString("");
            case 4:
                return decodeString("");
            case 5:
                return decodeString("");
            case 6:
                return decodeString("");
            case 7:
                return decodeString("");
            case 8:
                return decodeString("");
            case 9:
                return decodeString("");
            case 10:
                return decodeString("");
            case 11:
                return decodeString("");
            case 12:
                return decodeString("");
        }
        return "";
    }
    
    public void setLevel(int level) {
        this.level = level;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean load() throws ValidationException {
        try {
            // Cells are read in the column order queryDetails adds: name, description, then level
            // as text.
            Vector rows = queryDetails();
            Vector row = (Vector) rows.get(0);
            this.name = (String) row.get(0);
            this.description = (String) row.get(1);
            this.level = Integer.parseInt((String) row.get(2));
            this.status = queryStatus(this.recordId);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private int queryStatus(long recordId) throws ValidationException {
        try {
            // The id comes from this.recordId and is appended in decimal.
            String queryRecordString = decodeString("") + this.recordId;
            Vector columns = new Vector(0);
            columns.add(decodeString(""));
            Vector rows = connection.queryRows(queryRecordString, columns);
            // No matching row is not an error: the method falls through and returns 0.
            if (rows.size() > 0) {
                Vector row = (Vector) rows.get(0);
                return Integer.parseInt((String) row.get(0));
            }
        } catch (CheckException e) {
            throw new ValidationException(MessageBundle.getMessage(37));
        }
        return 0;
    }

    public Vector queryList() throws ValidationException {
        try {
            Vector columns = new Vector();
            connection.setAutoCommit(true);
            String queryString = decodeString("");
            columns.add(decodeString(""));
            columns.add(decodeString(""));
            return connection.queryRows(queryString, columns);
        } catch (CheckException e) {
            // Reported with message 82, distinct from the 83 used by the keyed list queries.
            throw new ValidationException(MessageBundle.getMessage(82));
        }
    }

    public Vector queryWithTwoKeys() throws ValidationException {
        try {
            Vector columns = new Vector();
            connection.setAutoCommit(true);
            String queryString = decodeString("");
            columns.add(decodeString(""));
            columns.add(decodeString(""));
            return connection.queryRows(queryString, columns);
        } catch (CheckException e) {
            throw new ValidationException(MessageBundle.getMessage(83));
        }
    }

    public Vector queryWithThreeKeys() throws ValidationException {
        try {
            Vector columns = new Vector();
            connection.setAutoCommit(true);
            String queryString = decodeString("");
            columns.add(decodeString(""));
            columns.add(decodeString(""));
            columns.add(decodeString(""));
            return connection.queryRows(queryString, columns);
        } catch (CheckException e) {
            throw new ValidationException(MessageBundle.getMessage(83));
        }
    }

    public Vector queryDetails() throws ValidationException {
        try {
            Vector columns = new Vector();
            connection.setAutoCommit(true);
            // Built from whatever setRecordId last stored, so load reflects the current id.
            String queryString = decodeString("") + this.recordId;
            columns.add(decodeString(""));
            columns.add(decodeString(""));
            columns.add(decodeString(""));
            return connection.queryRows(queryString, columns);
        } catch (CheckException e) {
            throw new ValidationException(MessageBundle.getMessage(35));
        }
    }

    private void initialize(long recordId) throws ValidationException {
        // Resets the text fields and level but leaves status alone, so a reused object keeps its
        // last status until load runs again.
        this.name = "";
        this.recordId = recordId;
        this.level = 0;
        this.description = "";
    }

    public boolean hasPermission(String recordId) {
        boolean hasPrivilege = false;

        try {
            Vector columns = new Vector();
            connection.setAutoCommit(true);
            // The argument, not this.recordId, is parsed; a null or non-numeric id throws inside
            // the try and ends as false.
            String queryString = decodeString("") + Long.parseLong(recordId);
            columns.add(decodeString(""));
            Vector rows = connection.queryRows(queryString, columns);
            // Exactly one row is required; zero or several rows mean no privilege.
            if (rows.size() == 1) {
                Vector row = (Vector) rows.get(0);
                // The cast keeps only the low 8 bits of the parsed value, e.g. 264 becomes 8 and
                // 255 becomes -1.
                byte flag = (byte) Integer.parseInt(row.get(0).toString());

                // Privilege is granted only when extractBit reports 1 for position 3 of that byte.
                int priv = UtilityHelper.extractBit(flag, 3);
                if (priv == 1) {
                    hasPrivilege = true;
                } else {
                    hasPrivilege = false;
                }
            } else {
                hasPrivilege = false;
            }
        } catch (Exception e) {
            // Every exception, including a CheckException from the query, turns into false; with
            // Settings.isFlagM() set, a timestamped line with the current name goes to standard
            // error.
            hasPrivilege = false;
            if (Settings.isFlagM()) {
                System.err.println(UtilityHelper.getTimestamp() + decodeString("") + getName() + decodeString("") + e.getMessage());
            }
        }
        return hasPrivilege;
    }


// XOR-decodes an obfuscated string literal with a repeating five-value key
private static String decodeString(String text) { char[] chars = text.toCharArray(); int length = chars.length; int xor = 1; char[] buffer = chars; int size = length; int index =0; while (true) { if (xor != 0) { if (index >= size) { return new String(buffer); } else { xor= 0; continue; } };  int keyIndex=index% 5; switch (keyIndex) { case 0: xor= 75; break; case 1: xor= 111; break; case 2: xor= 102; break; case 3: xor= 20; break; default: xor= 68; }; buffer[index]=(char)(xor^buffer[index]); index++; if (length!=0) { xor= 1; } else { buffer= chars;size=length; }; } } 
}
