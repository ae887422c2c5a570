package calypso.tools.ldap;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FillField3Action implements ActionListener{FillField3Action(LdapConfigDialog parent){this.parent=parent;}
public void actionPerformed(ActionEvent e){parent.portField.setText(parent.results.get(3).toString().trim());}
private final LdapConfigDialog parent;
}
