package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshAction implements ActionListener{RefreshAction(LdapConfigDialog parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){LdapConfigDialog.runValidation(parent);}
private final LdapConfigDialog parent;
}
