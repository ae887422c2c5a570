/*
 * Supplies rows and column titles for a filterable table of message events from LogEventSelector.
 * initColumns loads the column titles into the shared rows field and copies them into columnNames;
 * load and loadFiltered replace rows with message events, the latter within a start and end range,
 * and call refresh. Columns 2 and 5 are shown as upper-case hex, and failures are printed to
 * standard error.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.LogEventSelector;
import calypso.LogEvents.Events.RowSource;
import calypso.Utilities.UtilityHelper;

public class ThreadEventTable extends FilterableTableModel
{
	/**
	 * Selector from the most recent load or loadFiltered.
	 */
	LogEventSelector eventQuery;


    public ThreadEventTable(Connectable context)
    {
        super(context);
    }

    protected void initColumns()
    {
        boolean debug = Settings.debugMode;
        try
        {
            rows = new LogEventSelector().getPasswordEventColumns();
            if (rows.size() == 0)
            {
                columnNames = new String[0];
                // With debugMode set, an empty result does not return here; the loop below then
                // builds another zero-length array and copies nothing, so the outcome is the same.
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
            System.err.println(xorDecode("") //$NON-NLS-1$
                + x);
        }
        return;
    }



    protected Object getRowData(int row)
    {
        // An index at or beyond the size gives null.
        return (row < rows.size()) ? (RowSource) rows.get(row) : null;
    }



    protected Object getCellValue(int row, int col)
    {
        if (row < rows.size())
        {
            RowSource re = (RowSource) rows.get(row);
            Vector rowData = re.rowValues();
            // Both column 2 and column 5 go through upper-case hex formatting; all other columns
            // pass through unchanged.
            if (col == 2 || col == 5)
                return UtilityHelper.toHexUpper((String)rowData.get(col));
            else
                return rowData.get(col);
        }
        // Out-of-range rows yield an empty string.
        return ""; //$NON-NLS-1$
    }



    public void load()
    {
        try
        {
        	// On failure rows keeps its old contents and refresh is skipped.
        	this.eventQuery = new LogEventSelector(
        			(SessionStore)this.session);
			this.rows = eventQuery.getMessageEvents();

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
        	// msgType is ignored; only the start and end bounds narrow the same message-event
        	// query.
        	this.eventQuery = new LogEventSelector(
        			(SessionStore)this.session, start, end);
			this.rows = eventQuery.getMessageEvents();
			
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
     * XORs each character with a five-entry key indexed by position modulo 5, so index 8 uses
     * key[3]; a second pass undoes it.
     */
    private static String xorDecode(String codeToParse)
	{
		char arr [] = codeToParse.toCharArray();
		char key[] = {(char) 0x4e, (char) 0x31, (char) 0x04, (char) 0x37,
				(char)0x7a};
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
