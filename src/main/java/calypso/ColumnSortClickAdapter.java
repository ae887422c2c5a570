/*
 * Sorts the owner dialog's rows when a column of its sortableTable is clicked once, mapping the x
 * position through the view column order to a model index.
 */
package calypso;

import java.awt.event.MouseAdapter;

class ColumnSortClickAdapter extends MouseAdapter {

    private final ProfileDialog owner;

    ColumnSortClickAdapter(ProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        final int columnIndex =
                owner.sortableTable.convertColumnIndexToModel(
                owner.sortableTable.getColumnModel().getColumnIndexAtX(e.getX()));
        // A result of -1 means no column was hit, and double clicks are ignored.
        if (columnIndex != -1 && e.getClickCount() == 1) ProfileDialog.sortRowsOf(owner, columnIndex);
    }
}
