package calypso.tools.multimedia;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FinishListener implements ActionListener{FinishListener(OptionPanel parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){parent.setBusyCursor(true);if(parent.callback!=null)parent.callback.runAction(parent.mode);}
private final OptionPanel parent;
}
