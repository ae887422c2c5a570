package calypso;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A dialog with a list: a double click (WindowDoubleClickAdapter) keeps the selected item as
 * the choice and hides the dialog.
 */
public class ChooserDialog extends JDialog {
    JList list;
    JScrollPane listScroll = new JScrollPane();
    Object chosen;

    public ChooserDialog(Frame owner, Vector items) {
        super(owner, true);
        list = new JList(items);
        list.setName("chooserList");
        list.addMouseListener(new WindowDoubleClickAdapter(this));
        listScroll.getViewport().add(list, null);
        getContentPane().add(listScroll, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(owner);
    }

    static void confirmSelection(ChooserDialog dialog) {
        if (dialog.list.getSelectedIndex() >= 0) {
            dialog.chosen = dialog.list.getSelectedValue();
            dialog.setVisible(false);
        }
    }
}
