/*
 * Supplies rows and column titles for a filterable table of timed events from EventLogQuery.
 * initColumns puts the column titles into the shared rows field and copies them into columnNames;
 * load and loadFiltered replace rows with getTimedEvents(true) results, the latter within a start
 * and end range, and call refresh. Columns 2 and 4 are shown as upper-case hex. Query failures are
 * rethrown as ValidationException, while cell lookups return null on any error.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.EventLogQuery;
import calypso.LogEvents.Events.RowSource;
import calypso.Utilities.UtilityHelper;

/**
 * The Model portion of the timed log table MVC.
 * 
 */
public class TimedEventTable extends FilterableTableModel
{
    /**
     * Query built by the latest load or loadFiltered; replaced each time.
     */
    EventLogQuery eventQuery;
    
    
    
    public TimedEventTable(Connectable context)
    {
        super(context);
    }
    
    
    
    protected void initColumns()
    {
        boolean debug = Settings.debugMode;
        try
        {
            rows = new EventLogQuery().getTimedColumns();
            if (rows.size() == 0)
            {
                columnNames = new String[0];
                // In debugMode an empty result falls through; the loop allocates a fresh
                // zero-length array and copies nothing, giving the same outcome.
                if (!debug) return;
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
            // Column setup failures are only printed, unlike load and loadFiltered, which rethrow.
            System.err.println(xorDecode("") + x); //$NON-NLS-1$
        }
        return;
    }
    
    
    
    protected Object getRowData(int row)
    {
        // An index at or past the end yields null.
        return (row < rows.size()) ? (RowSource) rows.get(row) : null;
    }
    
    
    
    protected Object getCellValue(int row, int col)
    {
        // Any exception while reading or formatting the cell, such as a bad column index, gives
        // null.
        try
        {
            if (row >= rows.size())
                return null;
            RowSource re = (RowSource) rows.get(row);
            Vector rowData = re.rowValues();
            
            /* If column is the entity ID, convert it to uppercase. */
            if (col == 2 || col == 4)
                return UtilityHelper.toHexUpper((String)rowData.get(col));
            else
                return rowData.get(col);
        }
        catch(Exception x)
        {
            return null;
        }
    }
    
    
    
    public void load()
        throws ValidationException
    {
        try
        {
            // Failures leave rows unchanged, skip refresh, and surface as ValidationException with
            // the original message only.
            this.eventQuery = 
            	new EventLogQuery((SessionStore)this.session);
            this.rows = eventQuery.getTimedEvents(true);
            refresh();
        }
        catch (Exception x)
        {
            throw new ValidationException(x.getMessage());
        }
        return;
    }
    
    
    
    public void loadFiltered(String msgType, String start, String end)
        throws ValidationException
    {
        try
        {
            // msgType is ignored; only start and end reach the query, and the same true flag is
            // passed as in load.
            this.eventQuery = 
            	new EventLogQuery((SessionStore)this.session, start, end);
            this.rows = eventQuery.getTimedEvents(true);
            refresh();
        }
        catch (Exception x)
        {
            throw new ValidationException(x.getMessage());
        }
        return;
    }
    
    
    
    public int findRow(Object lookForThis)
    {
        return 0;
    }
    
    
    /**
     * XORs each character with a five-entry key picked by position modulo 5, so index 5 wraps back
     * to key[0]; running it twice restores the input.
     */
    private static String xorDecode(String codeToParse)
	{
		char arr [] = codeToParse.toCharArray();
		char key[] = {(char) 0x7c, (char) 0x3a, (char) 0x0d, (char) 0x4d,
				(char)0x2e};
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
