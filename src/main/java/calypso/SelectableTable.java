package calypso;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * A table over a SortableTableModel: a click on a column header sorts the rows
 * by that column, a press selects the row under the pointer, and a double click
 * hands the row's value to rowActionHandler.
 */
public class SelectableTable extends JTable {

    /** Gets the value of a double-clicked row: the table itself unless a subclass overrides rowActivated. */
    SelectableTable rowActionHandler = this;

    /** Set once a row has been pressed. */
    boolean rowPressed = false;

    public SelectableTable(SortableTableModel model) {
        super(model);
        // HeaderClickModelAdapter does the same as ColumnClickModelAdapter: with both,
        // every click would sort twice and the second sort undo the first's order
        getTableHeader().addMouseListener(new ColumnClickModelAdapter(this));
        addMouseListener(new RowSelectionMouseAdapter(this));
        addMouseListener(new RowPopupMouseAdapter(this));
    }

    /**
     * Shares the given width out evenly among the columns.
     */
    public void resizeColumns(int width) {
        TableColumnModel columns = getColumnModel();
        int count = columns.getColumnCount();
        for (int i = 0; i < count; i++) {
            columns.getColumn(i).setPreferredWidth(width / count);
        }
    }

    /** A double click on a row: nothing opens a row here. */
    public void rowActivated(Object rowValue, MouseEvent e) {
    }

    /** A popup trigger over the selected row: these tables have no row menu. */
    public void showRowPopup(MouseEvent e, int row) {
    }

    /** A popup trigger over the selected row: these tables have no row menu. */
    public void onMouseClick(MouseEvent e, int row) {
    }
}
