/*
 * Backs a sortable table of ReportRecord rows with three columns: label, the id string passed
 * through UtilityHelper.toHexUpper, and a value read from the record's keyed entries. load and
 * onRowSelected each fetch a Vector of pairs, build and load one ReportRecord from each pair's
 * second element, replace rows, then call resetOrder. getRowData, getCellValue and findRow read
 * rows by position, so they see whatever the latest load left there.
 */
package calypso;

import calypso.Utilities.UtilityHelper;
import calypso.proxies.AuditProxy;
import calypso.proxies.ReportProxy;
import calypso.proxies.StatsProxy;
import calypso.proxies.UserHostProxy;
import java.util.Vector;

public class DocumentTable extends SortableTableModel
{
    public DocumentTable(Connectable connectable) {
        super(connectable);
    }

    protected void initColumns() {
        this.columnNames = new String[3];
        this.columnNames[0] = Messages.getMessage(4);
        this.columnNames[1] = Messages.getMessage(5);
        this.columnNames[2] = Messages.getMessage(6);
    }

    /**
     * Returns the ReportRecord at the given position, or null when the position is at or past the
     * end or the entry there is some other type.
     */
    protected Object getRowData(int row) {
        if (row < this.rows.size()) {
            Object entry = this.rows.get(row);
            if (entry instanceof ReportRecord) {
                return entry;
            }
        }

        return null;
    }

    protected Object getCellValue(int row, int column) {
        if (row < this.rows.size()) {
            Object entry = this.rows.get(row);
            if (entry instanceof ReportRecord) {
                switch(column) {
                    case 0:
                        return ((ReportRecord)entry).getLabel();
                    case 1:
                        return UtilityHelper.toHexUpper(((ReportRecord)entry).getIdString());
                    case 2:
                        // Default returned when no entry is read or the fetch throws a
                        // ValidationException.
                        String lastValue = "";

                        try {
                            // Each element is itself a Vector, and the loop overwrites lastValue
                            // with element 0 of every one in turn, so only the last one survives.
                            // For entries [[x, ...], [y, ...]] the cell shows y.
                            Vector entries = ((ReportRecord)entry).fetchRecordsByKey();
                            int index = 0;

                            // in debug mode the first entry is read before the bounds check
                            for(boolean skipCheck = Settings.debugMode; skipCheck || index < entries.size(); ++index) {
                                lastValue = ((Vector)entries.get(index)).get(0).toString();
                                skipCheck = false;
                            }
                        } catch (ValidationException e) {
                            // The failure is reported only when Settings.isFlagM() is true. The
                            // exception can only come from the fetch, so the cell then shows the
                            // default value.
                            if (Settings.isFlagM()) {
                                System.out.println(xorDecode("") + e.toString());
                            }
                        }

                        return lastValue;
                }
            }
        }

        return "";
    }

    /**
     * Rebuilds rows from ReportRecord.fetchRecords(), where each pair's second element, cast to
     * String, identifies the record to create and load. A fresh Vector is assigned before the
     * loop, so records from an earlier load are dropped even if this one fails partway. Any
     * exception is caught and logged rather than passed to the caller.
     */
    public void load() {
        try {
            Vector pairs = new ReportRecord((SessionStore)this.context).fetchRecords();
            this.rows = new Vector(0);
            int index = 0;

            // in debug mode the first entry is read before the bounds check
            for(boolean skipCheck = Settings.debugMode; skipCheck || index < pairs.size(); ) {
                Vector pair = (Vector)pairs.get(index);
                ReportRecord record = new ReportRecord((SessionStore)this.context, (String)pair.get(1));
                record.load();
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
     * The selection code picks which ReportRecord subtype performs the fetch. The rows themselves
     * are always plain ReportRecord objects built from each pair's second element, so the subtype
     * only decides which list of pairs is read.
     */
    public void onRowSelected(int selection) {
        try {
            ReportRecord source = null;
            switch(selection) {
                case 13:
                    source = new ReportRecord((SessionStore)this.context);
                    break;
                case 28:
                    source = new AuditProxy((SessionStore)this.context);
                    break;
                case 29:
                    source = new ReportProxy((SessionStore)this.context);
                    break;
                case 30:
                    source = new StatsProxy((SessionStore)this.context);
                    break;
                case 31:
                    source = new UserHostProxy((SessionStore)this.context);
                    break;
            }

            Vector pairs = source.fetchRecords();
            this.rows = new Vector(0);
            int index = 0;

            // in debug mode the first entry is read before the bounds check
            for(boolean skipCheck = Settings.debugMode; skipCheck || index < pairs.size(); ) {
                Vector pair = (Vector)pairs.get(index);
                ReportRecord record = new ReportRecord((SessionStore)this.context, (String)pair.get(1));
                record.load();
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
     * Scans for the first row whose label compares equal to the target's, so with duplicate labels
     * the lowest index wins. Returns -1 for a non-ReportRecord target or when no label matches.
     */
    public int findRow(Object target) {
        if (target instanceof ReportRecord) {
            String label = ((ReportRecord)target).getLabel();
            int size = this.rows.size();
            int index = 0;

            for(boolean skipCheck = Settings.debugMode; skipCheck || index < size; ++index) {
                if (((ReportRecord)this.rows.get(index)).getLabel().compareTo(label) == 0) {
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
                    key = 1;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 37;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        }

        return new String(chars);
    }
}
