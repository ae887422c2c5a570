package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The selection dialog's first button: opens its help page. */
class MediaSettingsDialog_firstButton_actionAdapter implements ActionListener
{
  private final SelectionDialog dialog;

  MediaSettingsDialog_firstButton_actionAdapter( SelectionDialog dialog )
  {
    this.dialog = dialog;
  }

  public void actionPerformed( ActionEvent event )
  {
    SelectionDialog.triggerHelp( dialog );
  }
}
