package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetOptionVAction implements ActionListener{SetOptionVAction(LdapConfigDialog parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){LdapConfigDialog.setTabsEnabledFrom(parent,parent.sslBindRadio.isSelected());}
private final LdapConfigDialog parent;
}
