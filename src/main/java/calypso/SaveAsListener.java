package calypso;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import calypso.LogEvents.LogFileManager;

/** The log settings' save-as button (47): copies the log file to a file the dialog's chooser picks. */
class SaveAsListener implements ActionListener {
    private final SettingsDialog owner;

    SaveAsListener(SettingsDialog owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (this.owner.fileChooser.showSaveDialog(this.owner) != JFileChooser.APPROVE_OPTION)
            return;
        try {
            new LogFileManager().saveAs(this.owner.fileChooser.getSelectedFile());
        } catch (IOException x) {
            JOptionPane.showMessageDialog(this.owner, x.getMessage(), this.owner.getTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
