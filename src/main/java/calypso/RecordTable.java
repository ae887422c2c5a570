/*
 * Backs a two-column sortable table of SyncRecord rows showing label and the id passed through
 * UtilityHelper.toHexUpper. load takes pairs from a plain SyncRecord, while onRowSelected lets a
 * selection code choose a SyncRecord subtype whose loadPairs supplies them. In both, each pair's
 * second element names a SyncRecord that is built, given loadState and added to a fresh rows list
 * before resetOrder runs. findRow searches that list by label.
 */
package calypso;

import calypso.Utilities.UtilityHelper;
import calypso.proxies.CounterProxy;
import calypso.proxies.ListProxy;
import calypso.proxies.SessionProxy;
import java.util.Vector;

public class RecordTable extends SortableTableModel
{
    public RecordTable(Connectable connectable) {
        super(connectable);
    }

    protected void initColumns() {
        this.columnNames = new String[2];
        this.columnNames[0] = Messages.getMessage(4);
        this.columnNames[1] = Messages.getMessage(5);
    }

    /**
     * Null unless the position is inside rows and the entry there is a SyncRecord.
     */
    protected Object getRowData(int row) {
        if (row < this.rows.size()) {
            Object entry = this.rows.get(row);
            if (entry instanceof SyncRecord) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Only columns 0 (label) and 1 (formatted id) exist. Other columns, out-of-range positions and
     * non-SyncRecord entries give the empty string.
     */
    protected Object getCellValue(int row, int column) {
        if (row < this.rows.size()) {
            Object entry = this.rows.get(row);
            if (entry instanceof SyncRecord) {
                switch(column) {
                    case 0:
                        return ((SyncRecord)entry).getLabel();
                    case 1:
                        return UtilityHelper.toHexUpper(((SyncRecord)entry).getIdString());
                }
            }
        }

        return "";
    }

    /**
     * rows is replaced before the loop, so records from a previous load are dropped once loadPairs
     * succeeds, even when a later step fails.
     */
    public void load() {
        try {
            Vector pairs = new SyncRecord((SessionStore)this.context).loadPairs();
            this.rows = new Vector(0);
            int index = 0;

            // in debug mode the first entry is read before the bounds check
            for(boolean skipCheck = Settings.debugMode; skipCheck || index < pairs.size(); ) {
                Vector pair = (Vector)pairs.get(index);
                SyncRecord record = new SyncRecord((SessionStore)this.context, (String)pair.get(1));
                record.loadState();
                this.rows.add(record);
                ++index;
                skipCheck = false;
            }

            this.resetOrder();
        } catch (Exception e) {
            System.err.println(xorDecode(""));
            this.resetOrder(); // the rows read before the failure, in step with the row order
        }

    }

    /**
     * Codes 15 and 25 to 27 select the SyncRecord type that lists the pairs. Rows are still built
     * as plain SyncRecord objects, so the choice only changes which ids are listed.
     */
    public void onRowSelected(int selection) {
        try {
            SyncRecord source = null;
            switch(selection) {
                case 15:
                    source = new SyncRecord((SessionStore)this.context);
                    break;
                case 25:
                    source = new CounterProxy((SessionStore)this.context);
                    break;
                case 26:
                    source = new ListProxy((SessionStore)this.context);
                    break;
                case 27:
                    source = new SessionProxy((SessionStore)this.context);
                    break;
            }

            // If loadPairs throws, rows keeps its earlier contents and the catch block calls
            // resetOrder on them.
            Vector pairs = source.loadPairs();
            this.rows = new Vector(0);
            int index = 0;

            // in debug mode the first entry is read before the bounds check
            for(boolean skipCheck = Settings.debugMode; skipCheck || index < pairs.size(); ) {
                Vector pair = (Vector)pairs.get(index);
                SyncRecord record = new SyncRecord((SessionStore)this.context, (String)pair.get(1));
                record.loadState();
                this.rows.add(record);
                ++index;
                skipCheck = false;
            }

            this.resetOrder();
        } catch (Exception e) {
            System.err.println(xorDecode(""));
            this.resetOrder(); // the rows read before the failure, in step with the row order
        }

    }

    /**
     * Returns the index of the first row whose label compares equal to the target's label, or -1
     * when none does or the target is not a SyncRecord.
     */
    public int findRow(Object target) {
        if (target instanceof SyncRecord) {
            String label = ((SyncRecord)target).getLabel();
            int size = this.rows.size();
            int index = 0;

            for(boolean skipCheck = Settings.debugMode; skipCheck || index < size; ++index) {
                if (((SyncRecord)this.rows.get(index)).getLabel().compareTo(label) == 0) {
                    return index;
                }

                skipCheck = false;
            }
        }

        return -1;
    }

    // decodes an obfuscated string literal with a five-value XOR key
    private static String xorDecode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = 0;

        while (index < length) {
            int key;
            switch(index % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 80;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }

        return new String(chars);
    }
}
