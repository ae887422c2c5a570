package calypso.Network.Dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The help button of the network settings dialog: opens its help page. */
class HelpListener
    implements ActionListener {
  private final NetworkConfigDialog dialog;

  HelpListener(NetworkConfigDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    this.dialog.onHelp(e);
  }
}
