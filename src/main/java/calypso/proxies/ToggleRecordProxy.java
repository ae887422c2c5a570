/*
 * Runs the same three kinds of fixed record query as RecordProxy, with its own decoded query and
 * column texts, over a Connection2 reference it keeps after super resets the record fields.
 * hasRecords turns a one-cell count into a boolean; on a zero or negative count it may also invert
 * the static BaseDialog.confirmed flag, depending on RecordProxy.sharedFlag. Query failures
 * surface as ValidationException with MessageBundle messages 83 or 21.
 */
package calypso.proxies;

import calypso.BaseDialog;
import calypso.CheckException;
import calypso.Connection2;
import calypso.MessageBundle;
import calypso.ValidationException;

import java.util.Vector;

public class ToggleRecordProxy extends RecordProxy {

    /**
     * Own copy of the connection, since the parent's field is private.
     */
    private Connection2 connection;
    private long lastId;

    public ToggleRecordProxy(Connection2 connection) throws ValidationException {
        super(connection);
        this.connection = connection;
    }

    public Vector queryWithTwoKeys() throws ValidationException {
        try {
            Vector columns = new Vector();
            // Auto-commit is turned on before reading and left on.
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

    public boolean hasRecords() throws ValidationException {
        // The static switch is copied once at entry, so a change made while the query runs does
        // not affect this call.
        int sharedFlag = RecordProxy.sharedFlag;

        try {
            String queryRecordString = decodeString("");
            Vector columns = new Vector(0);
            columns.add(decodeString(""));
            Vector rows = connection.queryRows(queryRecordString, columns);
            Vector row = (Vector) rows.get(0);
            // A count above zero returns true without touching the dialog flag; e.g. "4" gives
            // true, while "0" or "-1" take the else branch.
            if (Integer.parseInt((String) row.get(0)) > 0) {
                return true;
            } else {
                // the shared switch flips the dialog flag on a negative result
                if (sharedFlag != 0) {
                    // Each false result with the switch on inverts the flag again, so two such
                    // calls in a row restore its first value.
                    BaseDialog.confirmed = !BaseDialog.confirmed;
                }
                return false;
            }
        } catch (CheckException e) {
            // Only CheckException becomes message 21; an empty row set or non-numeric cell throws
            // an unchecked exception instead, before any toggle.
            throw new ValidationException(MessageBundle.getMessage(21));
        }

    }

// XOR-decodes an obfuscated string literal with a repeating five-value key
private static String decodeString(String text) { char[] chars = text.toCharArray(); int length = chars.length; int flag=1; char[] buffer = chars; int index = 0; while (true) { if (flag !=0) { if (index >= length) { return new String(buffer); } else { flag= 0; continue; } };  int keyIndex=index% 5; switch (keyIndex) { case 0: flag= 94; break; case 1: flag= 20; break; case 2: flag= 22; break; case 3: flag= 126; break; default: flag= 74; }; ; chars[index]=(char)(buffer[index]^flag); index++; if (length!=0) { flag= 1; } else { buffer= chars; index=length; }; } } 
}
