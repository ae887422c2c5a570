package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetAction implements ActionListener{ResetAction(OptionPanel parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){SettingsPanel.flagDirty(parent);}
private final OptionPanel parent;
}
