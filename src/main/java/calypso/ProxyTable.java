/*
 * Backs a three-column sortable table of RecordProxy rows showing name, the id passed through
 * UtilityHelper.toHexUpper, and the level label. load fills rows from RecordProxy.queryList.
 * onRowSelected picks a RecordProxy subtype by selection code and fills rows from that subtype's
 * queryWithTwoKeys. Both build one RecordProxy per pair from its second element, load it, and call
 * resetOrder once rows is complete, while findRow searches rows by name.
 */
package calypso;

import calypso.Utilities.UtilityHelper;
import calypso.proxies.RecordProxy;
import calypso.proxies.CheckedRecordProxy;
import calypso.proxies.CountingRecordProxy;
import calypso.proxies.ToggleRecordProxy;
import calypso.proxies.ValidatingRecordProxy;
import java.util.Vector;

public class ProxyTable extends SortableTableModel
{
    public ProxyTable(Connectable connectable) {
        super(connectable);
    }

    /**
     * The first two headers use the same message numbers as DocumentTable and RecordTable. The
     * third heads getCellValue's column 2, the level label.
     */
    protected void initColumns() {
        this.columnNames = new String[3];
        this.columnNames[0] = Messages.getMessage(4);
        this.columnNames[1] = Messages.getMessage(5);
        this.columnNames[2] = Messages.getMessage(7);
    }

    /**
     * Returns the entry only when the position is inside rows and holds a RecordProxy, and null
     * otherwise.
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
     * Column 0 is the name, 1 the formatted id and 2 the level label, and anything else gives the
     * empty string.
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
                        return ((RecordProxy)entry).getLevelLabel();
                }
            }
        }

        return "";
    }

    public void load() {
        try {
            // Differs from onRowSelected only in the query: queryList on a plain RecordProxy
            // rather than queryWithTwoKeys on a chosen subtype.
            Vector pairs = new RecordProxy((SessionStore)this.context).queryList();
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
            System.err.println(xorDecode(""));
        }

    }

    /**
     * Selection codes 17 and 21 through 24 each choose a RecordProxy or subtype whose
     * queryWithTwoKeys supplies the pairs.
     */
    public void onRowSelected(int selection) {
        try {
            RecordProxy source = null;
            switch(selection) {
                case 17:
                    source = new RecordProxy((SessionStore)this.context);
                    break;
                case 21:
                    source = new CheckedRecordProxy((SessionStore)this.context);
                    break;
                case 22:
                    source = new CountingRecordProxy((SessionStore)this.context);
                    break;
                case 23:
                    source = new ToggleRecordProxy((SessionStore)this.context);
                    break;
                case 24:
                    source = new ValidatingRecordProxy((SessionStore)this.context);
                    break;
            }

            Vector pairs = source.queryWithTwoKeys();
            this.rows = new Vector(0);
            int index = 0;

            // in debug mode the first entry is read before the bounds check
            for(boolean skipCheck = Settings.debugMode; skipCheck || index < pairs.size(); ) {
                Vector pair = (Vector)pairs.get(index);
                // Every row is a plain RecordProxy whatever subtype ran the query, so the subtype
                // affects only which pairs are listed.
                RecordProxy record = new RecordProxy((SessionStore)this.context, (String)pair.get(1));
                record.load();
                this.rows.add(record);
                ++index;
                skipCheck = false;
            }

            this.resetOrder();
        } catch (Exception e) {
            // Logs and returns normally. If the query threw, rows still holds the previous list;
            // otherwise it holds the records added before the failure.
            System.err.println(xorDecode(""));
        }

    }

    /**
     * Scans rows by name, where the first equal name wins and -1 means no match or a target that
     * is not a RecordProxy.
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
                    key = 95;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 116;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }

        return new String(chars);
    }
}
