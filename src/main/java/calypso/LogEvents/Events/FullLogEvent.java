package calypso.LogEvents.Events;

import calypso.BaseDialog;
import calypso.LogEvents.EventConstants;
import calypso.LogEvents.EventSchema;

import java.util.Vector;

public class FullLogEvent extends LogEvent implements RowSource, ExtendedFieldSource, EventConstants, EventSchema {

    private byte[] payload;
    private String tag;
    private byte level;
    private Vector fields;
    private String category;

    public FullLogEvent(String category, byte level, byte[] payload) {
        super(null, payload);
        this.payload = payload;
        this.category = category;
        this.level = level;
    }

    public FullLogEvent(String category, Vector fields, String text) {
        super(null, text);
        this.fields = fields;
        this.category = category;
    }

    public FullLogEvent() {
        super(null, "");
    }

    public byte getTypeCode() {
        byte[] tmp = new byte[1];
        tmp[0] = stringToByte((String) fields.get(0));
        return tmp[0];
    }

    public String getOwnerName() {
        return ((String) fields.get(7)).trim();
    }

    public String getSerialNumber() {
        return ((String) fields.get(4)).trim();
    }

    public String getAmountText() {
        return ((String) fields.get(5)).trim();
    }

    public String getModelName() {
        return (String) fields.get(1);
    }

    public String getDateText() {
        return (String) fields.get(2);
    }

    public String getStatusText() {
        return (String) fields.get(3);
    }

    public String getLabelText() {
        return (String) fields.get(6);
    }

    public Vector headerCodes() {
        Vector result = new Vector(0);
        result.add(TEXTS[117]);
        result.add(TEXTS[116]);
        result.add(TEXTS[118]);
        result.add(TEXTS[129]);
        result.add(TEXTS[130]);
        result.add(TEXTS[131]);
        result.add(TEXTS[132]);
        return result;
    }

    public Vector rowValues() {
        Vector result = new Vector(0);
        result.add(fields.get(2));
        result.add(fields.get(1));
        result.add(fields.get(3));
        result.add(((String) fields.get(4)).trim());
        result.add(((String) fields.get(5)).trim());
        result.add(fields.get(6));
        result.add(((String) fields.get(7)).trim());
        return result;
    }

    public String toString() {
        boolean done = LogEvent.verbose;
        String tActionCode = TEXTS[34];
        int firstStart = 0;
        int firstEnd = 0;
        fields = new Vector(0);
        String levelText = byteToString(level);
        StringBuffer buffer = new StringBuffer();
        buffer.append(levelText);
        fields.add(levelText);
        buffer.append(separator);

        firstStart = buffer.length();
        buffer.append(category);
        firstEnd = buffer.length();
        fields.add(category);
        buffer.append(separator);
        buffer.append(dateFormat.format(timestamp));
        fields.add(dateFormat.format(timestamp));
        buffer.append(separator);

        int i = 0;
        byte[] data = new byte[8];
        if (done) {
            BaseDialog.toggleState = !BaseDialog.toggleState;
        }
        for (int kk = 21; kk < 29; kk++) {
            data[i++] = payload[kk];
        }
        String comparison = bytesToLongString(data);
        fields.add(comparison);
        buffer.append(comparison);
        buffer.append(separator);

        byte[] data1 = new byte[30];
        i = 0;
        for (int kk = 29; kk < 59; kk++) {
            data1[i++] = payload[kk];
        }
        String tStatus = bytesToString(data1);
        buffer.append(tStatus);
        fields.add(tStatus);
        buffer.append(separator);

        i = 0;
        for (int kk = 59; kk < 89; kk++) {
            data1[i++] = payload[kk];
        }
        String tSwipeCode = bytesToString(data1);
        buffer.append(tSwipeCode);
        fields.add(tSwipeCode);
        buffer.append(separator);
        if (tSwipeCode.trim().equals(tStatus.trim())) {
            buffer.replace(firstStart, firstEnd, tActionCode);
        }

        i = 0;
        for (int kk = 89; kk < 97; kk++) {
            data[i++] = payload[kk];
        }
        String tAmount = bytesToLongString(data);
        buffer.append(tAmount);
        fields.add(tAmount);
        buffer.append(separator);

        i = 0;
        for (int kk = 97; kk < 127; kk++) {
            data1[i++] = payload[kk];
        }
        String tUserId = bytesToString(data1);
        buffer.append(tUserId);
        fields.add(tUserId);
        buffer.append(separator);
        return buffer.toString();
    }
}
