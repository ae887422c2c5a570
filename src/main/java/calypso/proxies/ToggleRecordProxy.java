package calypso.proxies;

import calypso.BaseDialog;
import calypso.CheckException;
import calypso.Connection2;
import calypso.MessageBundle;
import calypso.ValidationException;

import java.util.Vector;

public class ToggleRecordProxy extends RecordProxy {

    private Connection2 connection3;
    private long lastId;

    public ToggleRecordProxy(Connection2 con) throws ValidationException {
        super(con);
        this.connection3 = con;
    }

    public Vector queryWithTwoKeys() throws ValidationException {
        try {
            Vector binds = new Vector();
            connection3.setAutoCommit(true);
            String queryString = decodeString("");
            binds.add(decodeString(""));
            binds.add(decodeString(""));
            return connection3.queryRows(queryString, binds);
        } catch (CheckException e) {
            throw new ValidationException(MessageBundle.getMessage(83));
        }
    }

    public Vector queryWithThreeKeys() throws ValidationException {
        try {
            Vector binds = new Vector();
            connection3.setAutoCommit(true);
            String queryString = decodeString("");
            binds.add(decodeString(""));
            binds.add(decodeString(""));
            binds.add(decodeString(""));
            return connection3.queryRows(queryString, binds);
        } catch (CheckException e) {
            throw new ValidationException(MessageBundle.getMessage(83));
        }
    }

    public boolean hasRecords() throws ValidationException {
        int tmpFlag = RecordProxy.sharedFlag;

        try {
            String queryRecordString = decodeString("");
            Vector update = new Vector(0);
            Vector binds = new Vector(0);
            binds.add(decodeString(""));
            update = connection3.queryRows(queryRecordString, binds);
            Vector row = (Vector) update.get(0);
            if (Integer.parseInt((String) row.get(0)) > 0) {
                return true;
            } else {
                // the shared switch flips the dialog flag on a negative result
                if (tmpFlag != 0) {
                    BaseDialog.confirmed = !BaseDialog.confirmed;
                }
                return false;
            }
        } catch (CheckException e) {
            throw new ValidationException(MessageBundle.getMessage(21));
        }

    }

// XOR-decodes an obfuscated string literal with a repeating five-value key
private static String decodeString(String text) { char[] chars = text.toCharArray(); int length = chars.length; int flag=1; char[] buffer = chars; int index = 0; while (true) { if (flag !=0) { if (index >= length) { return new String(buffer); } else { flag= 0; continue; } };  int keyIndex=index% 5; switch (keyIndex) { case 0: flag= 94; break; case 1: flag= 20; break; case 2: flag= 22; break; case 3: flag= 126; break; default: flag= 74; }; ; chars[index]=(char)(buffer[index]^flag); index++; if (length!=0) { flag= 1; } else { buffer= chars; index=length; }; } } 
}
