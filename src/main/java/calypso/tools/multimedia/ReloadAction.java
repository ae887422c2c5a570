package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReloadAction implements ActionListener{ReloadAction(SettingsPanel parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){SettingsPanel.flagDirty(parent);}
private final SettingsPanel parent;
}
