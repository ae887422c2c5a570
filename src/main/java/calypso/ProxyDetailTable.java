/*
 * Backs a three-column sortable table of RecordProxy rows showing name, the record id passed
 * through UtilityHelper.toHexUpper, and description. load obtains pairs from
 * RecordProxy.queryWithTwoKeys, then builds and loads one RecordProxy from each pair's second
 * element. It replaces rows before calling resetOrder, and findRow searches the same list by name.
 */
package calypso;

import calypso.Utilities.UtilityHelper;
import calypso.proxies.RecordProxy;
import java.util.Vector;

public class ProxyDetailTable extends SortableTableModel
{
    public ProxyDetailTable(Connectable connectable) {
        super(connectable);
    }

    protected void initColumns() {
        this.columnNames = new String[3];
        this.columnNames[0] = Messages.getMessage(636);
        this.columnNames[1] = Messages.getMessage(637);
        this.columnNames[2] = Messages.getMessage(638);
    }

    /**
     * Null for a position at or past the end, or for an entry that is not a RecordProxy.
     */
    protected Object getRowData(int row) {
        if (row < this.rows.size()) {
            Object entry = this.rows.get(row);
            if (entry instanceof RecordProxy) {
                return entry;
            }
        }

        return null;
    }

    /**
     * Column 0 is the name, 1 the formatted id and 2 the description. Any other column, a position
     * past the end, or a non-RecordProxy entry gives the empty string.
     */
    protected Object getCellValue(int row, int column) {
        if (row < this.rows.size()) {
            Object entry = this.rows.get(row);
            if (entry instanceof RecordProxy) {
                switch(column) {
                    case 0:
                        return ((RecordProxy)entry).getName();
                    case 1:
                        return UtilityHelper.toHexUpper(((RecordProxy)entry).getRecordIdString());
                    case 2:
                        return ((RecordProxy)entry).getDescription();
                }
            }
        }

        return "";
    }

    public void load() {
        try {
            // If this query throws, rows is never reassigned and keeps its previous contents. A
            // failure later in the loop leaves only the records added so far.
            Vector pairs = new RecordProxy((SessionStore)this.context).queryWithTwoKeys();
            this.rows = new Vector(0);
            int index = 0;

            // in debug mode the first entry is read before the bounds check
            for(boolean skipCheck = Settings.debugMode; skipCheck || index < pairs.size(); ) {
                Vector pair = (Vector)pairs.get(index);
                RecordProxy record = new RecordProxy((SessionStore)this.context, (String)pair.get(1));
                record.load();
                this.rows.add(record);
                ++index;
                skipCheck = false;
            }

            this.resetOrder();
        } catch (Exception e) {
            // Logs to standard error and returns normally, so the exception does not reach the
            // caller.
            System.err.println(xorDecode(""));
        }

    }

    /**
     * The first row with an equal name wins, and -1 means the target is not a RecordProxy or
     * nothing matches.
     */
    public int findRow(Object target) {
        if (target instanceof RecordProxy) {
            String name = ((RecordProxy)target).getName();
            int size = this.rows.size();
            int index = 0;

            for(boolean skipCheck = Settings.debugMode; skipCheck || index < size; ++index) {
                if (((RecordProxy)this.rows.get(index)).getName().compareTo(name) == 0) {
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
                    key = 52;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 111;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }

        return new String(chars);
    }
}
