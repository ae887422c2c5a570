package calypso;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A panel with a combo box of items: choosing an item (ActionForwarder) keeps it as the
 * panel's selected item.
 */
public class SelectorPanel extends JPanel {
    JComboBox itemCombo;
    Object selectedItem;

    public SelectorPanel(Vector items) {
        itemCombo = new JComboBox(items);
        itemCombo.setName("selectorItems");
        itemCombo.addActionListener(new ActionForwarder(this));
        setLayout(new BorderLayout());
        add(itemCombo, BorderLayout.CENTER);
    }

    void onItemChanged(ActionEvent e) {
        selectedItem = itemCombo.getSelectedItem();
    }
}
