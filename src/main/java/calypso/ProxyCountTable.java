/*
 * Backs a two-column sortable table of ProxyRecord rows showing each record's name and how many
 * values it holds. load fetches a Vector of pairs and parses each pair's second element as an int
 * to build and load a ProxyRecord. It then replaces rows and calls resetOrder, and findRow
 * searches that list by name.
 */
package calypso;

import calypso.proxies.ProxyRecord;
import java.util.Vector;

public class ProxyCountTable extends SortableTableModel
{
    public ProxyCountTable(Connectable connectable) {
        super(connectable);
    }

    protected void initColumns() {
        this.columnNames = new String[2];
        this.columnNames[0] = Messages.getMessage(626);
        this.columnNames[1] = Messages.getMessage(627);
    }

    protected Object getRowData(int row) {
        if (row < this.rows.size()) {
            Object entry = this.rows.get(row);
            if (entry instanceof ProxyRecord) {
                return entry;
            }
        }

        return null;
    }

    protected Object getCellValue(int row, int column) {
        if (row < this.rows.size()) {
            Object entry = this.rows.get(row);
            if (entry instanceof ProxyRecord) {
                switch(column) {
                    case 0:
                        return ((ProxyRecord)entry).getName();
                    case 1:
                        // Concatenating with a string literal turns the int count into its decimal
                        // text, so a record with three values shows 3.
                        return "" + ((ProxyRecord)entry).getValues().size();
                }
            }
        }

        return "";
    }

    public void load() {
        try {
            Vector pairs = new ProxyRecord((SessionStore)this.context).queryOne();
            // When Settings.isFlagM() is true, prints the number of pairs returned before any
            // record is built.
            if (Settings.isFlagM()) {
                System.out.println(xorDecode("") + pairs.size());
            }

            this.rows = new Vector(0);
            int index = 0;

            // in debug mode the first entry is read before the bounds check
            for(boolean skipCheck = Settings.debugMode; skipCheck || index < pairs.size(); ) {
                Vector pair = (Vector)pairs.get(index);
                // Integer.parseInt throws NumberFormatException on a non-numeric id. The catch
                // below handles it like any other failure, leaving rows with the records built so
                // far.
                ProxyRecord record = new ProxyRecord((SessionStore)this.context, Integer.parseInt((String)pair.get(1)));
                record.load();
                this.rows.add(record);
                ++index;
                skipCheck = false;
            }

            this.resetOrder();
        } catch (Exception e) {
            // Appends the exception's toString so the cause reaches standard error.
            System.err.println(xorDecode("") + e.toString());
            this.resetOrder(); // the rows read before the failure, in step with the row order
        }

    }

    /**
     * Returns the index of the first row whose name compares equal to the target's, or -1 for a
     * non-ProxyRecord target or no match.
     */
    public int findRow(Object target) {
        if (target instanceof ProxyRecord) {
            String name = ((ProxyRecord)target).getName();
            int size = this.rows.size();
            int index = 0;

            for(boolean skipCheck = Settings.debugMode; skipCheck || index < size; ++index) {
                if (((ProxyRecord)this.rows.get(index)).getName().compareTo(name) == 0) {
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
                    key = 106;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 18;
                    break;
                default:
                    key = 119;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }

        return new String(chars);
    }
}
