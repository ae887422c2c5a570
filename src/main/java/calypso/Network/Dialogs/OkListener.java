package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The apply button of the network settings dialog: applies the chosen settings. */
class OkListener
    implements ActionListener {
  private final NetworkConfigDialog dialog;

  OkListener(NetworkConfigDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    this.dialog.onOk(e);
  }
}
