/*
 * Backs an audit-event table for FilterableTableModel. initColumns copies column titles from an
 * AuditEventQuery into columnNames. load and loadFiltered replace the inherited entries vector
 * with event rows and then call updateTable. getRowData and getCellValue read entries by row
 * index, and entries holds the column list until a load replaces it with rows. Failures are caught
 * and printed instead of propagating.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.AuditEventQuery;
import calypso.LogEvents.Events.RowSource;
import calypso.Utilities.UtilityHelper;

/**
 * Table model listing audit events.
 */
public class AuditEventModel extends FilterableTableModel {
    /**
     * Prefix for messages printed to standard error, computed once through decode when the class
     * loads.
     */
    private static final String log_info = decode("");
    /**
     * Query from the most recent load or loadFiltered; each call builds a new one.
     */
    AuditEventQuery query;
    /**
     * Keeps the constructor's context, though load and loadFiltered read the inherited context
     * instead.
     */
    Connectable parentContext = null;

    public AuditEventModel(Connectable context){
        super(context);
        this.parentContext =context;
    }

    protected void initColumns() {
        // Read once, so the whole loop below follows a single order.
        boolean flag = Settings.debugMode;
        try {
            entries= new AuditEventQuery().getAuditColumns();

            // With no titles and the flag clear, the header becomes a zero-length array and the
            // loop is skipped.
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

            // Each pass either tests i against the size and returns at the end, or copies one
            // title and advances i. With three titles and the flag clear this takes seven passes,
            // and the last one returns.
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
            // A failed cast or lookup prints the prefix and the exception, and the titles copied
            // so far stay in columnNames.
            System.err.println(log_info+e);
        }

    }

    protected Object getRowData(int i) {
        // Indexes past the end give null instead of an exception.
        return i<entries.size()?(RowSource)entries.get(i):null;
    }

    protected Object getCellValue(int i, int n) {
        try{
            // Rows beyond the end show as an empty cell.
            if (i>=entries.size()){
                return "";
            }
            Vector row = ((RowSource)entries.get(i)).rowValues();

            // Column 6 is passed through UtilityHelper.toHexUpper, so it must hold a String. Every
            // other column is returned as stored.
            if(n ==6){
                return UtilityHelper.toHexUpper((String)row.get(n));
            }
            return row.get(n);
        }catch (Exception e){
            if (Settings.isVerbose()){
                System.out.println(decode("")+e.toString());
            }
            return "";
        }
    }

    public void load(){
        try {
            // context must be a SessionStore. If the cast fails, the catch prints the prefix and
            // updateTable is not reached.
            query = new AuditEventQuery((SessionStore) context);
            entries = query.getAuditEvents(true);
            updateTable();
        } catch (Exception e){
            System.err.println(log_info);
        }
    }

    public void loadFiltered(String clientName, String fromDate, String endDate){
        boolean flag = Settings.debugMode;
        try {
            // With the flag clear, one query is built. An empty client name gives a date query,
            // read with getAuditEvents(true). Otherwise, empty from and end dates give a client
            // query, and any other input gives a dates-plus-client query; both are read with
            // getAuditEvents(false). With the flag set no break runs, so the dates-plus-client
            // query is always built last and read.
            selection: {
                // A null clientName throws inside the try and is only printed.
                if (clientName.equals("")) {
                    query = new AuditEventQuery((SessionStore) context, fromDate, endDate);
                    entries = query.getAuditEvents(true);
                    if(!flag) {
                        break selection;
                    }
                }
                byClient: {
                    if (fromDate.equals("") && endDate.equals("")) {
                        query = new AuditEventQuery((SessionStore) context, clientName);
                        if(!flag) {
                            break byClient;
                        }
                    }
                    query = new AuditEventQuery((SessionStore) context, fromDate, endDate, clientName);
                }
                entries = query.getAuditEvents(false);
            }
            updateTable();
        }catch (Exception e){
            System.err.println(log_info);
        }
    }

    public int findRow(Object id){
        // Reports row 0 for any id.
        return 0;
    }

    // XOR with a key that repeats every five characters
    private static String decode(String str) {
        char[] data = str.toCharArray();
        int i = 0;
        while (i < data.length) {
            int mask;
            // The mask depends only on position modulo 5, so a seven-character input uses the
            // masks for 0, 1, 2, 3, 4 and then 0, 1.
            switch(i % 5) {
                case 0:
                    mask = 63;
                    break;
                case 1:
                    mask = 116;
                    break;
                case 2:
                    mask = 29;
                    break;
                case 3:
                    mask = 102;
                    break;
                default:
                    mask = 71;
            }

            // XOR undoes itself, so decoding an output again returns the input. The cast is needed
            // because char XOR int yields an int.
            data[i] = (char)(data[i] ^ mask);
            i++;
        }
        return new String(data);
    }


}
