package calypso.Configuration;

import java.awt.Dialog;
import javax.swing.JDialog;

/**
 * The log settings window that the About box would open over itself; nothing in the
 * program opens it yet (MainFrame_AboutBox.showConfigDialog has no caller).
 */
public class LogSettingsDialog extends JDialog {
    public LogSettingsDialog(Dialog owner) {
        super(owner, true);
    }
}
