package calypso;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** The login and password fields of the account editor: any edit marks the dialog changed. */
class FieldChangeListener implements DocumentListener {
    private final EditDialog owner;

    FieldChangeListener(EditDialog owner) {
        this.owner = owner;
    }

    public void insertUpdate(DocumentEvent e) {
        this.owner.setChanged(true);
    }

    public void removeUpdate(DocumentEvent e) {
        this.owner.setChanged(true);
    }

    public void changedUpdate(DocumentEvent e) {
        this.owner.setChanged(true);
    }
}
