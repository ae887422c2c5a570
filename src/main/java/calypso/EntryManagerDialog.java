package calypso;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * A dialog with an entry field over a list of entries: Enter in the field (EntryFieldEnterKeyAdapter)
 * selects the first entry that begins with what is typed, as the pickers' search does.
 */
public class EntryManagerDialog extends JDialog {
    Vector entries;
    JTextField entryField = new JTextField();
    JList entryList;
    JScrollPane entryScroll = new JScrollPane();

    public EntryManagerDialog(Frame owner, Vector entries) {
        super(owner, true);
        this.entries = entries;
        entryList = new JList(entries);
        entryField.setName("entryField");
        entryList.setName("entryList");
        entryField.addKeyListener(new EntryFieldEnterKeyAdapter(this));
        entryScroll.getViewport().add(entryList, null);
        getContentPane().add(entryField, BorderLayout.NORTH);
        getContentPane().add(entryScroll, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(owner);
    }

    void onEntryChanged() {
        int i = PrefixSearch.indexOfPrefix(entryField.getText().trim(), entries);
        if (i != -1) {
            entryList.setSelectedIndex(i);
            entryList.ensureIndexIsVisible(i);
            return;
        }
        entryList.clearSelection();
    }
}
