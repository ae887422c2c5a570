package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetOptionUAction implements ActionListener{SetOptionUAction(LdapConfigDialog parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){LdapConfigDialog.setTabsEnabledFrom(parent,parent.digestBindRadio.isSelected());}
private final LdapConfigDialog parent;
}
