package calypso.tools.ldap;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class DocumentChangeListener implements DocumentListener{public DocumentChangeListener(LdapConfigDialog parent,int index){this.index=index;this.parent=parent;}
public void insertUpdate(DocumentEvent e){if(lastLength==0)notifyParent(e);}
public void removeUpdate(DocumentEvent e){if(lastLength>0)notifyParent(e);}
public void changedUpdate(DocumentEvent e){}
private void notifyParent(DocumentEvent e){if(parent==null)return;Document thisDoc=e.getDocument();lastLength=thisDoc.getLength();parent.updateTabState(index);}
private int index=-1;private LdapConfigDialog parent=null;private int lastLength=0;
}
