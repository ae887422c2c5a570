package calypso;

import java.awt.event.MouseAdapter;

class DialogDoubleClickAdapter extends MouseAdapter {

    private final LookupDialog owner;

    DialogDoubleClickAdapter(LookupDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        if(e.getClickCount() == 2) LookupDialog.confirmSelection(owner);
    }
}
