package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillField6Action implements ActionListener{FillField6Action(LdapConfigDialog parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){parent.secondPortField.setText(parent.results.get(6).toString().trim());}
private final LdapConfigDialog parent;
}
