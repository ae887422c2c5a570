package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideDialogAction implements ActionListener{HideDialogAction(LdapConfigDialog parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){parent.setVisible(false);}
private final LdapConfigDialog parent;
}
