package calypso;

import java.util.Vector;

public abstract class FilterableTableModel extends SortableTableModel {

    Connectable context3;
    /** The same connection as context (set once super() has returned). */
    Connectable session = context;
    /** Where a subclass's initColumns and load() put their rows instead of rows. */
    Vector data, entries;

    public FilterableTableModel(Connectable c) { super(c);  context3 = c; }
    
    protected abstract void initColumns();
    protected abstract Object getRowData(int i);
    protected abstract Object getCellValue(int row, int col);
    public abstract int findRow(Object item);

    public abstract void load() throws ValidationException ;

    public abstract void loadFiltered(String key, String startTime, String endTime) throws ValidationException ;

    /** Shows the rows load() put into data (or into rows), in their own order, and tells the table. */
    protected void refresh() {
	if (data != null) rows = data;
	resetOrder();
    }

    /** Shows the rows load() put into entries, in their own order, and tells the table. */
    protected void updateTable() {
	rows = entries;
	resetOrder();
    }
}
