package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The media panel's button: opens the selection dialog. */
class MediaPanel_actionButton_actionAdapter implements ActionListener
{
  private final MediaPanel panel;

  MediaPanel_actionButton_actionAdapter( MediaPanel panel )
  {
    this.panel = panel;
  }

  public void actionPerformed( ActionEvent event )
  {
    MediaPanel.showDialogOf( panel );
  }
}
