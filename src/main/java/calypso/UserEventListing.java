package calypso;

import calypso.LogEvents.LogEventSelector;
import calypso.LogEvents.Events.RowSource;

/**
 * Filterable table model over event log rows.
 */

public class UserEventListing extends FilterableTableModel
{
    LogEventSelector selector;
    
    
    /**
     * Default constructor
     */
    public UserEventListing(Connectable context)
    {
        super(context);
    }


    /**
     * Initialize the list of columns for this table model
     */
    protected void initColumns()
    {
        boolean debug = Settings.debugMode;

        try 
        {
            LogEventSelector logSelector = new LogEventSelector();
            data = logSelector.getSessionEventColumns();

            if (data.size() == 0)
            {
                /* In debug mode this falls through to the copy below. */
                
                columnNames = new String[0];
                if (! debug)
                {
                    return;
                }
            }
            
            columnNames = new String[data.size()];
            
            int lCnt = 0;
            // in debug mode the first entry is copied before the bounds check
            if (debug)
            {
                columnNames[lCnt] = (String)data.get(lCnt);
                lCnt++;
            }
            while (lCnt < data.size())
            {
                columnNames[lCnt] = (String)data.get(lCnt);
                lCnt++;
            }
        }
        catch (Exception e) 
        { 
            System.err.println(decode("")+e); 
        }
    }


    /**
     * Fetches a row data object.
     * The row data objects are of type Events::RowSource
     * 
     * @param rx The row index.
     * @return The row data object, or null past the last row.
     */
    protected Object getRowData(int rx)
    {
        return (rx < data.size()) ? (RowSource)data.get(rx) : null;
    }


    /**
     * Get the actual cell data for the specified row/column.
     */
    protected Object getCellValue(int row, int col)
    {
        return (row<data.size()) ? ((RowSource)data.get(row)).rowValues().get(col) : "";
    }


    /**
     * Load the table
     */
    public void load() 
    {
        try
        {
            selector = new LogEventSelector((SessionStore)this.context);
            data = selector.getAdminSwitchEvents();
            refresh();
        } 
        catch (Exception e) 
        { 
            System.err.println(decode("")); 
        }
    }


    /**
     * Executes a query that returns a table.
     * @param criteria Not used
     * @param startdate Starting date of query.
     * @param enddate Ending date of query.
     */
    public void loadFiltered(String criteria, String startdate, String enddate) 
    {
        try
        {
            selector = new LogEventSelector((SessionStore)this.context, startdate, enddate);
            data = selector.getAdminSwitchEvents();
            refresh();
        } 
        catch (Exception e) 
        { 
            System.err.println(decode("")); 
        }
    }


    /**
     * Returns the number of the row that contains an object value.
     * 
     * @param seek Object to seek.
     * @return Always 0.
     */
    public int findRow(Object seek)
    {
        return 0;
    }
    
    // XOR each character with a five-value rotating key
    private static String decode(String data)
    {
        int lyCount;
        char[] lyChars;
        
        lyChars = data.toCharArray();
        lyCount = lyChars.length;

        int lCnt = 0;
        while (lCnt < lyCount)
        {
            lyChars[lCnt] = (char)(lyChars[lCnt] ^ switch (lCnt % 5) { case 0-> 0x2D;case 1-> 0x5B;case 2-> 0x6E;case 3-> 0x64;default -> 0x43;});lCnt++;
        }
        return new String(lyChars);

    } // decode
}
