package calypso;

public abstract class FilterableTableModel extends SortableTableModel {

    Connectable context3;

    public FilterableTableModel(Connectable c) { super(c);  context3 = c; }
    
    protected abstract void initColumns();
    protected abstract Object getRowData(int i);
    protected abstract Object getCellValue(int row, int col);
    public abstract int findRow(Object item);

    public abstract void load() throws ValidationException ;

    public abstract void loadFiltered(String remove, String startTime, String endTime) throws ValidationException ;
}
