/*
 * Supplies the rows and column titles for a filterable table of event-log entries, backed by
 * EventLogQuery. initColumns first fills the shared rows field with column titles and copies them
 * into columnNames; load and loadFiltered later overwrite rows with RowSource entries and call
 * refresh. getCellValue formats two columns: column 6 as upper-case hex, and column 3 replaced by
 * a label looked up through a ReportRecord. Query failures are printed to standard error, not
 * thrown.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.EventLogQuery;
import calypso.LogEvents.Events.RowSource;
import calypso.Utilities.UtilityHelper;

/**
 * The Model portion of the event log table MVC.
 * 
 */
public class EventListTable extends FilterableTableModel
{
    /**
     * Query built by the most recent load or loadFiltered call; each call replaces it.
     */
    EventLogQuery eventQuery;
    /**
     * The same context handed to the superclass, kept so getCellValue can cast it to SessionStore
     * when building a ReportRecord.
     */
    Connectable reportContext = null;
    
    
    
    public EventListTable(Connectable context)
    {
        super(context);
        reportContext = context;
        return;
    }
    
    
    
    protected void initColumns()
    {
        try
        {
            // rows briefly holds column title strings here; the RowSource casts in getRowData and
            // getCellValue expect load or loadFiltered to have replaced it.
            rows = new EventLogQuery().getEventColumns();
            if (rows.size() == 0)
            {
                columnNames = new String[0];
                return;
            }
            /* Populate the column titles. */
            columnNames = new String[rows.size()];
            for (int i = 0; i < rows.size(); i++)
            {
                columnNames[i] = (String) rows.get(i);
            }
        }
        catch (Exception x)
        {
            // Errors are only reported to standard error; the caller gets no exception.
            System.err.println(xorDecode("") + x); //$NON-NLS-1$
            
        }
        return;
    }
    
    
    
    protected Object getRowData(int row)
    {
        // A row index at or beyond the size yields null instead of an index error.
        return (row < rows.size()) ? (RowSource) rows.get(row) : null;
    }
    
    
    
    protected Object getCellValue(int row, int col)
    {
        if (row < rows.size())
        {
            RowSource re = (RowSource) rows.get(row);
            Vector rowData = re.rowValues();
            /*
             * If column is the entity ID, convert it to uppercase.
             * If it's the source column, look for the device name and
             * use that.
             */
            if (col == 6)
                return UtilityHelper.toHexUpper((String)rowData.get(col));
            else if (col == 3)
            {
                // The unit string is the key for a ReportRecord that is loaded anew on every call;
                // an empty label or any exception while loading falls back to the unit in
                // upper-case hex.
                String unit = (String) rowData.get(col);
                try
                {
                    ReportRecord report = new ReportRecord(
                    		(SessionStore)this.reportContext, unit);
                    report.load();
                    String name = report.getLabel();
                    return (!name.equals("")) ? name : UtilityHelper.toHexUpper(unit); //$NON-NLS-1$
                }
                catch(Exception x)
                {
                    return UtilityHelper.toHexUpper(unit);
                }
            }
            else
                return rowData.get(col);
        }
        // Row indexes at or past the end give an empty string, unlike getRowData, which gives
        // null.
        return ""; //$NON-NLS-1$
    }
    
    
    
    public void load()
    {
        try
        {
            // If building the query or fetching fails, rows keeps its previous contents and
            // refresh is skipped.
            this.eventQuery = new EventLogQuery((SessionStore)this.session);
            this.rows = eventQuery.getEvents(true);
            refresh();
        }
        catch (Exception x)
        {
            System.err.println(xorDecode("")); //$NON-NLS-1$
        }
        return;
    }
    
    
    
    public void loadFiltered(String msgType, String start, String end)
    {
    	try
        {
    		// Picks the query from which filters are set: msgType "" with any range uses the
    		// date-range query and getEvents(true); msgType "A" with start "x" uses type plus
    		// range and getEvents(false); msgType "A" with both dates "" uses the type-only query
    		// and getEvents(false).
    		if (msgType.equals("")) //$NON-NLS-1$
    		{
      			this.eventQuery = new EventLogQuery((SessionStore)this.session, start, end);
    			this.rows = eventQuery.getEvents(true);
    		}
    		else if (!start.equals("") || !end.equals("")) //$NON-NLS-1$ //$NON-NLS-2$
    		{
    			this.eventQuery = new EventLogQuery((SessionStore)this.session, msgType, start, end);
        		this.rows = eventQuery.getEvents(false);
    		}
    		else
    		{
    			this.eventQuery = new EventLogQuery((SessionStore)this.session, msgType);
        		this.rows = eventQuery.getEvents(false);
    		}
    		
    		refresh();
        }
        catch (Exception x)
        {
            System.err.println(xorDecode("")); //$NON-NLS-1$
        }
        return;
    }
    
    
    
    public int findRow(Object lookForThis)
    {
        return 0;
    }
    
    
	/**
	 * XORs each character with a five-entry key chosen by position modulo 5, so index 7 uses
	 * key[2]; applying it twice with the same key restores the input.
	 */
	private static String xorDecode(String codeToParse)
	{
		char arr [] = codeToParse.toCharArray();
		char key[] = {(char) 0x54, (char) 0x59, (char) 0x05, (char) 0x1b,
				(char)0x42};
		int i = 0, j = 0;
		while (i < arr.length)
		{
			arr[i] = (char) (arr[i] ^ key[j]);
			i++;
			j = i % key.length;
		}
		return new String(arr);
	}
}
