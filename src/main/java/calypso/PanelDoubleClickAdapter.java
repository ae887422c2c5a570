package calypso;

import java.awt.event.MouseAdapter;

class PanelDoubleClickAdapter extends MouseAdapter {

    private final SearchSelectDialog owner;

    PanelDoubleClickAdapter(SearchSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        if(e.getClickCount() == 2) SearchSelectDialog.acceptAction(owner);
    }
}
