package calypso;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** The account editor's tabs: changing the tab changes nothing in the dialog. */
class TabChangeListener implements ChangeListener {
    private final EditDialog owner;

    TabChangeListener(EditDialog owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent e) {
    }
}
