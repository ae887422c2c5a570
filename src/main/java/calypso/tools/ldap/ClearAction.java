package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAction implements ActionListener{ClearAction(LdapConfigDialog parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){LdapConfigDialog.openHelpFrom(parent);}
private final LdapConfigDialog parent;
}
