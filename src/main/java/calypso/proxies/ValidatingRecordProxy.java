/*
 * Runs three fixed record queries through a Connection2, taking query and column-name text from
 * its own private decodeString rather than from RecordProxy. super(connection) resets the
 * inherited record fields, then the constructor keeps the connection in this class's field. The
 * two list queries hand back queryRows results unchanged, and hasRecords converts the first cell
 * of the first row into a boolean. CheckException is rewrapped as ValidationException with message
 * 83 for lists and 21 for the count.
 */
package calypso.proxies;

import calypso.CheckException;
import calypso.Connection2;
import calypso.MessageBundle;
import calypso.ValidationException;

import java.util.Vector;

public class ValidatingRecordProxy extends RecordProxy {

    /**
     * Needed because the connection held by RecordProxy is private to that class.
     */
    private Connection2 connection;
    private long lastId;

    public ValidatingRecordProxy(Connection2 connection) throws ValidationException {
        super(connection);
        this.connection = connection;
    }

    public Vector queryWithTwoKeys() throws ValidationException {
        try {
            Vector columns = new Vector();
            // Auto-commit is forced on before each list query and stays on afterwards.
            connection.setAutoCommit(true);
            String queryString = decodeString("");
            columns.add(decodeString(""));
            columns.add(decodeString(""));
            return connection.queryRows(queryString, columns);
        } catch (CheckException e) {
            // Both list queries share message 83, so the message alone does not tell which one
            // failed.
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

    public boolean hasRecords() throws ValidationException {
        try {
            String queryRecordString = decodeString("");
            Vector columns = new Vector(0);
            columns.add(decodeString(""));
            // The count query runs with whatever auto-commit setting is current.
            Vector rows = connection.queryRows(queryRecordString, columns);
            Vector row = (Vector) rows.get(0);
            // A positive count gives true, e.g. "2"; zero or negative gives false. An empty row
            // set or a non-numeric cell throws an unchecked exception rather than
            // ValidationException.
            return ((Integer.parseInt((String) row.get(0)) <= 0)? false:true);
        } catch (CheckException e) {
            throw new ValidationException(MessageBundle.getMessage(21));
        }

    }

// XOR-decodes an obfuscated string literal with a repeating five-value key
private static String decodeString(String text) { char[] chars = text.toCharArray(); int length = chars.length; int flag=1; char[] buffer = chars; int index = 0; while (true) { if (flag !=0) { if (index >= length) { return new String(buffer); } else { flag= 0; continue; } };  int keyIndex = 0; keyIndex=index% 5; switch (keyIndex) { case 0: flag= 12; break; case 1: flag= 114; break; case 2: flag= 123; break; case 3: flag= 56; break; default: flag= 122; }; buffer[index]=(char)(chars[index]^flag); index++; if (length==0) { flag= length; buffer= chars; } else { flag= 1; }; } } 
}
