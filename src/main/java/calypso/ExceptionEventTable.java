/*
 * Supplies the rows and column titles for a filterable table of exception-log entries from
 * ExceptionLogQuery. initColumns loads column titles into the shared rows field and copies them
 * into columnNames; load and loadFiltered then replace rows with RowSource entries and call
 * refresh. Unlike the other event tables, query failures here are rethrown as ValidationException
 * carrying the original message, while cell lookups return null on any error.
 */
package calypso;

import calypso.LogEvents.ExceptionLogQuery;
import calypso.LogEvents.Events.RowSource;

public class ExceptionEventTable extends FilterableTableModel
{
    /**
     * Query built by the latest load or loadFiltered; replaced on each call.
     */
    ExceptionLogQuery eventQuery;
    

    
    public ExceptionEventTable(Connectable context)
    {
        super(context);
        return;
    }
    
    
    
    protected void initColumns()
    {
        try
        {
            // rows holds title strings only until a load replaces it with RowSource entries.
            rows = new ExceptionLogQuery().getColumns();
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
            System.err.println(xorDecode("") + x); //$NON-NLS-1$
        }
        return;
    }
    
    
    
    protected Object getRowData(int row)
    {
        // An index at or past the end gives null.
        return (row < rows.size()) ? (RowSource) rows.get(row) : null;
    }
    
    
    
    protected Object getCellValue(int row, int col)
    {
        // Any exception, such as a column index beyond the row's values, makes the cell null
        // instead of propagating.
        try
        {
            if (row >= rows.size())
                return null;
            RowSource re = (RowSource) rows.get(row);
            return re.rowValues().get(col);
        }
        catch (Exception x)
        {
            return null;
        }
    }
    

    
    public void load()
        throws ValidationException
    {
        try
        {
            // The true flag is passed in both load paths; failures leave rows unchanged and skip
            // refresh.
            this.eventQuery = 
            	new ExceptionLogQuery((SessionStore)this.session, true);
            this.rows = eventQuery.getEvents();
            refresh();
        }
        catch (Exception x)
        {
            // Only the message of the original exception is kept; its type and stack trace are
            // dropped.
            throw new ValidationException(x.getMessage());
        }
        return;
    }
    

    
    public void loadFiltered(String msgType, String start, String end)
        throws ValidationException
    {
        try
        {
            // msgType is not used; only the start and end bounds reach the query.
            this.eventQuery = 
            	new ExceptionLogQuery((SessionStore)this.session, true, start, end);
            this.rows = eventQuery.getEvents();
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
     * XORs each character with a five-entry key picked by position modulo 5, so index 5 reuses
     * key[0]; running it twice restores the input.
     */
    private static String xorDecode(String codeToParse)
	{
		char arr [] = codeToParse.toCharArray();
		char key[] = {(char) 0x03, (char) 0x58, (char) 0x07, (char) 0x72,
				(char)0x0a};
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
