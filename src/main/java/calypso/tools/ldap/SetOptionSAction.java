package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetOptionSAction implements ActionListener{SetOptionSAction(LdapConfigDialog parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){LdapConfigDialog.setTabsEnabledFrom(parent,!parent.anonymousRadio.isSelected());}
private final LdapConfigDialog parent;
}
