package calypso.LogEvents.Events;

import calypso.LogEvents.EventConstants;
import calypso.LogEvents.EventSchema;

import java.util.Vector;

public class WideLogEvent extends LogEvent implements RowSource, EventConstants, FieldSource, EventSchema {

    protected byte[] payload;
    private String tag;
    private byte level;
    private Vector fields;
    private String category;

    public WideLogEvent(String category, byte level, byte[] payload) {
        super(null, payload);
        this.payload = payload;
        this.category = category;
        this.level = level;
    }

    public WideLogEvent(String category, Vector fields, String text) {
        super(null, text);
        this.fields = fields;
        this.category = category;
    }

    public WideLogEvent() {
        super(null, "");
    }

    public byte getTypeCode() {
        byte[] tmp = new byte[1];
        tmp[0] = stringToByte((String) fields.get(0));
        return tmp[0];
    }

    public String getSerialNumber() {
        return ((String) fields.get(3)).trim();
    }

    public String getLabelText() {
        return ((String) fields.get(5)).trim();
    }

    public String getModelName() {
        return (String) fields.get(1);
    }

    public String getDateText() {
        return (String) fields.get(2);
    }

    public String getAmountText() {
        return (String) fields.get(4);
    }

    public Vector headerCodes() {
        Vector result = new Vector(0);
        result.add(TEXTS[117]);
        result.add(TEXTS[116]);
        result.add(TEXTS[122]);
        result.add(TEXTS[127]);
        result.add(TEXTS[128]);
        return result;
    }

    public Vector rowValues() {
        Vector result = new Vector(0);
        result.add(fields.get(2));
        result.add(fields.get(1));
        result.add(((String) fields.get(3)).trim());
        result.add(fields.get(4));
        result.add(((String) fields.get(5)).trim());
        return result;
    }

    public String toString() {
        fields = new Vector(0);
        String level2 = byteToString(level);
        StringBuffer buf = new StringBuffer();
        buf.append(level2);
        fields.add(level2);
        buf.append(separator);
        buf.append(category);
        fields.add(category);
        buf.append(separator);
        buf.append(dateFormat.format(timestamp));
        fields.add(dateFormat.format(timestamp));
        buf.append(separator);

        int i = 0;
        byte[] data1 = new byte[30];
        for (int kk = 21; kk < 51; kk++) {
            data1[i++] = payload[kk];
        }
        String tmp = bytesToString(data1);
        buf.append(tmp);
        fields.add(tmp);
        buf.append(separator);

        int j = 0;
        byte[] data = new byte[8];
        for (int kk = 51; kk < 59; kk++) {
            data[j++] = payload[kk];
        }
        String tmp3 = bytesToLongString(data);
        buf.append(tmp3);
        fields.add(tmp3);
        buf.append(separator);

        j = 0;
        byte[] data2 = new byte[30];
        for (int kk = 59; kk < 89; kk++) {
            data2[j++] = payload[kk];
        }
        String tmp2 = bytesToString(data2);
        buf.append(tmp2);
        fields.add(tmp2);
        buf.append(separator);
        return buf.toString();
    }
}
