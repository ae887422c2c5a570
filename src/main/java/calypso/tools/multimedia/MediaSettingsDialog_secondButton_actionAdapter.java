package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The selection dialog's second button: closes the dialog. */
class MediaSettingsDialog_secondButton_actionAdapter implements ActionListener
{
  private final SelectionDialog dialog;

  MediaSettingsDialog_secondButton_actionAdapter( SelectionDialog dialog )
  {
    this.dialog = dialog;
  }

  public void actionPerformed( ActionEvent event )
  {
    dialog.setVisible( false );
  }
}
