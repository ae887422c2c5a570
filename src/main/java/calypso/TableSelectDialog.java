package calypso;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A dialog that shows rows in a table: a double click on a row (TableDoubleClickAdapter) keeps
 * that row as the selection and hides the dialog.
 */
public class TableSelectDialog extends JDialog {
    JTable table;
    JScrollPane tableScroll = new JScrollPane();
    Vector rows;
    Vector selectedRow;

    public TableSelectDialog(Frame owner, Vector rows, Vector columnNames) {
        super(owner, true);
        this.rows = rows;
        table = new JTable(rows, columnNames);
        table.setName("selectTable");
        table.addMouseListener(new TableDoubleClickAdapter(this));
        tableScroll.getViewport().add(table, null);
        getContentPane().add(tableScroll, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(owner);
    }

    static void confirmSelection(TableSelectDialog dialog) {
        int row = dialog.table.getSelectedRow();
        if (row >= 0) {
            dialog.selectedRow = (Vector) dialog.rows.get(row);
            dialog.setVisible(false);
        }
    }
}
