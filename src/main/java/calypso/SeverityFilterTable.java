/*
 * Supplies rows and column titles for a filterable table of "appeared" events from
 * LogEventSelector. initColumns puts the column titles into the shared rows field and copies them
 * into columnNames; load fetches all device-appeared events, and loadFiltered chooses one of five
 * appeared-event queries by a numeric type code within a start and end range. Both then call
 * refresh. Column 2 is shown as upper-case hex, and failures are printed to standard error rather
 * than thrown.
 */
package calypso;

import java.util.Vector;

import calypso.LogEvents.LogEventSelector;
import calypso.LogEvents.Events.RowSource;
import calypso.Utilities.UtilityHelper;

public class SeverityFilterTable extends FilterableTableModel
{
	/**
	 * Selector from the most recent load or loadFiltered; each call builds a new one.
	 */
	LogEventSelector eventQuery;
    
    
    
    public SeverityFilterTable(Connectable context)
    {
        super(context);
    }
    
    
    
    protected void initColumns()
    {
        try
        {
            // rows holds the title strings until load or loadFiltered replaces it with RowSource
            // entries.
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
            // Failures are only printed; columnNames keeps whatever was last assigned.
            System.err.println(xorDecode("") + x); //$NON-NLS-1$
        }
        return;
    }
    
    
    
    protected Object getRowData(int row)
    {
        // An index at or beyond the size returns null.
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
        // Out-of-range rows show as an empty string.
        return ""; //$NON-NLS-1$
    }
    
    
    
    public void load()
    {
        try
        {
            // Without start and end bounds the selector is built from the session alone.
            this.eventQuery = new LogEventSelector((SessionStore)this.session);
			this.rows = eventQuery.getDeviceAppearedEvents();
            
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
        	// An empty msgType maps to 0; a non-numeric value throws NumberFormatException, which
        	// the catch below prints, leaving rows unchanged.
        	int devType = msgType.equals("") ? 0 : Integer.parseInt(msgType);
        	this.eventQuery = new LogEventSelector((SessionStore)this.session, start, end);
        	        	
        	// Codes 0 to 4 each pick one query, e.g. "3" gives getSamAppearedEvents; any other
        	// number matches no case, so rows keeps its previous contents but refresh still runs.
        	switch(devType)
    		{
    			case 0:
    				this.rows = eventQuery.getDeviceAppearedEvents(); 
    				break;
    			case 1:
    				this.rows = eventQuery.getMatrixSwitchAppearedEvents();
    				break;        			
    			case 2:
    				this.rows = eventQuery.getUserStationAppearedEvents();
    				break;
    			case 3:
    				this.rows = eventQuery.getSamAppearedEvents();
    				break;
    			case 4:
    				this.rows = eventQuery.getErmAppearedEvents();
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
     * XORs each character with a five-entry key indexed by position modulo 5, so index 6 uses
     * key[1]; a second pass restores the input.
     */
    private static String xorDecode(String codeToParse)
	{
		char arr [] = codeToParse.toCharArray();
		char key[] = {(char) 0x7d, (char) 0x3a, (char) 0x28, (char) 0x28,
				(char)0x63};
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
