package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The close button (42) of RecordListDialog: hides the dialog. */
class RecordListCloseListener implements ActionListener {
    private final RecordListDialog owner;

    RecordListCloseListener(RecordListDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        this.owner.setVisible(false);
    }
}
