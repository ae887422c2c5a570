/*
 * Supplies rows and column titles for a filterable table of "disappeared" events from
 * LogEventSelector. initColumns loads the column titles into the shared rows field and copies them
 * into columnNames; load fetches all device-disappeared events, and loadFiltered picks one of five
 * disappeared-event queries from a numeric type code within a start and end range, then calls
 * refresh. Column 2 is rendered as upper-case hex, and errors are printed to standard error
 * instead of being thrown.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.LogEventSelector;
import calypso.LogEvents.Events.RowSource;
import calypso.Utilities.UtilityHelper;

public class StatusFilterTable extends FilterableTableModel
{
	/**
	 * Selector built by the latest load or loadFiltered; replaced on each call.
	 */
	LogEventSelector eventQuery;
    
    
    
    public StatusFilterTable(Connectable context)
    {
        super(context);
    }
    
    
    
    protected void initColumns()
    {
        try
        {
            // rows carries the title strings only until a load swaps in RowSource entries for the
            // casts below.
            rows = new LogEventSelector().getAllEventColumns();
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
            // Errors are reported on standard error only; nothing is rethrown.
            System.err.println(xorDecode("") + x); //$NON-NLS-1$
        }
        return;
    }
    
    
    
    protected Object getRowData(int row)
    {
        // Indexes at or past the end yield null.
        return (row < rows.size()) ? (RowSource) rows.get(row) : null;
    }
    
    
    
    protected Object getCellValue(int row, int col)
    {
        if (row < rows.size())
        {
            RowSource re = (RowSource) rows.get(row);
            Vector rowData = re.rowValues();
            
            /* If column is the entity ID, convert it to uppercase. */
            if (col == 2)
                return UtilityHelper.toHexUpper((String)rowData.get(col));
            
            else
                return rowData.get(col);
        }
        // Rows past the end show as an empty string.
        return ""; //$NON-NLS-1$
    }
    
    
    
    public void load()
    {
        try
        {
        	// If construction or the fetch fails, rows keeps its previous value and refresh is
        	// skipped.
        	this.eventQuery = new LogEventSelector(
        			(SessionStore)this.session);
			this.rows = eventQuery.getDeviceDisappearedEvents();
            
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
        	// "" becomes 0; non-numeric text throws NumberFormatException, caught below, so no
        	// query is run and rows is not touched.
        	int deviceType = msgType.equals("") ? 0 : Integer.parseInt(msgType);
        	this.eventQuery = new LogEventSelector(
        			(SessionStore)this.session, start, end);
      	        	
        	// Each of 0 to 4 selects one query, e.g. "1" gives getMatrixSwitchDisappearedEvents; a
        	// number outside that range matches no case, leaving rows as it was while refresh
        	// still runs.
        	switch(deviceType)
    		{
    			case 0: 
    				this.rows = eventQuery.getDeviceDisappearedEvents(); 
    				break;
    			case 1:
    				this.rows = eventQuery.getMatrixSwitchDisappearedEvents(); 
    				break;        			
    			case 2:
    				this.rows = eventQuery.getUserStationDisappearedEvents();  
    				break;
    			case 3: 
    				this.rows = eventQuery.getSamDisappearedEvents(); 
    				break;
    			case 4: 
    				this.rows = eventQuery.getErmDisappearedEvents(); 
    				break;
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
     * XORs every character with a five-entry key chosen by position modulo 5, so index 9 uses
     * key[4]; applying it again restores the input.
     */
    private static String xorDecode(String codeToParse)
	{
		char arr [] = codeToParse.toCharArray();
		char key[] = {(char) 0x7c, (char) 0x59, (char) 0x1f, (char) 0x1e,
				(char)0x4f};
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
