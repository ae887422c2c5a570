/*
 * Backs a login-event table. initColumns copies titles from
 * LogEventSelector.getDatabaseMergeEventColumns into columnNames. load and loadFiltered refill the
 * inherited entries vector from getLoginEvents and call updateTable. getRowData and getCellValue
 * index that vector, so event rows are read only after a load. Filtering narrows by date alone.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.LogEventSelector;
import calypso.LogEvents.Events.RowSource;
import calypso.Utilities.UtilityHelper;

/**
 * Table model listing login events.
 */
public class UserEventModel extends FilterableTableModel {
    /**
     * Standard-error prefix, computed once through decode when the class loads.
     */
    private static final String log_info = decode("");
    LogEventSelector query;

    public UserEventModel(Connectable context){
        super(context);
    }

    protected void initColumns() {
        // Read once; it decides whether the loop starts with a copy or with a bounds check.
        boolean flag = Settings.debugMode;

        try {
            entries = new LogEventSelector().getDatabaseMergeEventColumns();

            // With no titles and the flag clear, the header stays empty and the loop is skipped.
            if (entries.size()==0){
                columnNames = new String[0];
                if(!flag) {
                    return;
                }
            }

            columnNames = new String[entries.size()];
            int i = 0;
            // with the flag set the first entry is copied before the bounds check
            boolean check = !flag;

            // Alternates a bounds test with one copy. One title with the flag clear takes three
            // passes: check, copy, then a check that returns.
            while(true) {
                if (check) {
                    if (i >= entries.size()) {
                        return;
                    }
                    check = false;
                }else{
                    columnNames[i] = (String)entries.get(i);
                    i++;
                    check = true;
                }

            }
        } catch (Exception e) {
            // Failures print the prefix and the exception, and the titles copied so far stay.
            System.err.println(log_info+e);
        }

    }

    protected Object getRowData(int i) {
        return i<entries.size()?(RowSource)entries.get(i):null;
    }

    protected Object getCellValue(int i, int n) {
        // Rows beyond the end give an empty cell. A bad column index is not caught here.
        if (i<entries.size()){
            Vector row = ((RowSource)entries.get(i)).rowValues();

            // Column 4 is passed through UtilityHelper.toHexUpper and must hold a String.
            if(n ==4){
                return UtilityHelper.toHexUpper((String)row.get(n));
            }
            return row.get(n);
        }
        return "";
    }

    public void load(){
        try {
            // context must be a SessionStore, or the cast fails into the catch before updateTable.
            query = new LogEventSelector((SessionStore) context);
            entries = query.getLoginEvents();
            updateTable();
        } catch (Exception e){
            System.err.println(log_info);
        }
    }

    /**
     * clientName is not used; only fromDate and endDate reach the selector.
     */
    public void loadFiltered(String clientName, String fromDate, String endDate){
        try {
            query = new LogEventSelector((SessionStore) context, fromDate, endDate);
            entries = query.getLoginEvents();
            updateTable();
        }catch (Exception e){
            System.err.println(log_info);
        }
    }

    /**
     * Returns 0 whatever id is passed.
     */
    public int findRow(Object id){
        return 0;
    }

    // XOR with a key that repeats every five characters
    private static String decode(String str) {
        char[] data = str.toCharArray();
        int i = 0;
        while (i < data.length) {
            int mask;
            // Position modulo 5 selects the mask, so indexes 1, 6 and 11 share one mask.
            switch(i % 5) {
                case 0:
                    mask = 104;
                    break;
                case 1:
                    mask = 70;
                    break;
                case 2:
                    mask = 65;
                    break;
                case 3:
                    mask = 35;
                    break;
                default:
                    mask = 112;
            }

            // XOR reverses itself, so a second decode restores the input. The cast narrows the int
            // back to char.
            data[i] = (char)(data[i] ^ mask);
            i++;
        }
        return new String(data);
    }


}
