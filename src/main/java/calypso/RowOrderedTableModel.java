/*
 * Base for table models whose content is picked by the list of source codes passed to setRowOrder;
 * it keeps the connection in context2, which is still null while initColumns runs from the super
 * constructor.
 */
package calypso;

public abstract class RowOrderedTableModel extends SortableTableModel {

    Connectable context2;

    public RowOrderedTableModel(Connectable c) { super(c); context2 = c; }
    
    protected abstract void initColumns();
    protected abstract Object getRowData(int i);
    protected abstract Object getCellValue(int row, int col);
    public abstract int findRow(Object item);

    public abstract void setRowOrder(int[] rowOrder);

    public abstract void setRowOrderFiltered(int[] rowOrder, String userFilter, String hostFilter);

    public abstract void load();
}
