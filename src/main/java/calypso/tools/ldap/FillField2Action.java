package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillField2Action implements ActionListener{FillField2Action(LdapConfigDialog parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){parent.portField.setText(parent.results.get(2).toString().trim());}
private final LdapConfigDialog parent;
}
