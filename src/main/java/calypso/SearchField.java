package calypso;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * A search field over a list of rows: Enter in the field (SearchEnterKeyListener) selects the
 * first row that begins with what is typed; a double click on a row (RowDoubleClickAdapter)
 * keeps it as the selection.
 */
public class SearchField extends JPanel {
    Vector rows;
    JTextField searchText = new JTextField();
    JList rowList;
    JScrollPane rowScroll = new JScrollPane();
    Object selected;

    public SearchField(Vector rows) {
        this.rows = rows;
        rowList = new JList(rows);
        searchText.setName("searchText");
        rowList.setName("searchRows");
        searchText.addKeyListener(new SearchEnterKeyListener(this));
        rowList.addMouseListener(new RowDoubleClickAdapter(this));
        rowScroll.getViewport().add(rowList, null);
        setLayout(new BorderLayout());
        add(searchText, BorderLayout.NORTH);
        add(rowScroll, BorderLayout.CENTER);
    }

    static void searchOf(SearchField field) {
        int i = PrefixSearch.indexOfPrefix(field.searchText.getText().trim(), field.rows);
        if (i != -1) {
            field.rowList.setSelectedIndex(i);
            field.rowList.ensureIndexIsVisible(i);
            return;
        }
        field.rowList.clearSelection();
    }

    static void confirmSelection(SearchField field) {
        if (field.rowList.getSelectedIndex() >= 0)
            field.selected = field.rowList.getSelectedValue();
    }
}
