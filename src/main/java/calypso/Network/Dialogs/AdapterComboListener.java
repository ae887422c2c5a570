package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The adapter list of the network settings dialog: shows the chosen adapter's address. */
class AdapterComboListener
    implements ActionListener {
  private final NetworkConfigDialog dialog;

  AdapterComboListener(NetworkConfigDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    this.dialog.onAdapterChanged(e);
  }
}
