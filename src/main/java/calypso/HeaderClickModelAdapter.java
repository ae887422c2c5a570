/*
 * Sorts the owning table's model by the clicked column on a single click, finding the model column
 * from the view column under the click's x position.
 */
package calypso;

import java.awt.event.MouseAdapter;

class HeaderClickModelAdapter extends MouseAdapter {

    private final SelectableTable owner;

    HeaderClickModelAdapter(SelectableTable owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        final int columnIndex =
                owner.convertColumnIndexToModel(owner.getColumnModel().getColumnIndexAtX(e.getX()));
        // An index of -1 means no column was under the pointer.
        if (columnIndex != -1 && e.getClickCount() == 1) {
            ((SortableTableModel) owner.getModel()).sortByColumn(columnIndex);
        }
    }
}
