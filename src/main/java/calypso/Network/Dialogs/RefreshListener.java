package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The refresh button of the network settings dialog: closes the dialog. */
class RefreshListener
    implements ActionListener {
  private final NetworkConfigDialog dialog;

  RefreshListener(NetworkConfigDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    this.dialog.onCancel(e);
  }
}
