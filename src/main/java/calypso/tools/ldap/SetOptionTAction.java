package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetOptionTAction implements ActionListener{SetOptionTAction(LdapConfigDialog parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){LdapConfigDialog.setTabsEnabledFrom(parent,parent.simpleBindRadio.isSelected());}
private final LdapConfigDialog parent;
}
