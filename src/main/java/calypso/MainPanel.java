package calypso;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel with a list: a double click (ListDoubleClickAdapter) keeps the selected item as
 * the panel's selection. Not the main window (that is MainFrame2).
 */
public class MainPanel extends JPanel {
    JList list;
    JScrollPane listScroll = new JScrollPane();
    Object selected;

    public MainPanel(Vector items) {
        list = new JList(items);
        list.setName("mainPanelList");
        list.addMouseListener(new ListDoubleClickAdapter(this));
        listScroll.getViewport().add(list, null);
        setLayout(new BorderLayout());
        add(listScroll, BorderLayout.CENTER);
    }

    static void confirmSelection(MainPanel panel) {
        if (panel.list.getSelectedIndex() >= 0)
            panel.selected = panel.list.getSelectedValue();
    }
}
