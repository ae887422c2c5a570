package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillField7Action implements ActionListener{FillField7Action(LdapConfigDialog parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){parent.secondPortField.setText(parent.results.get(7).toString().trim());}
private final LdapConfigDialog parent;
}
