package calypso.Security;

import calypso.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Shows a message, in a read-only field where Enter does nothing, with a close button, which
 * hides it, and a dismiss button, which also lets it go.
 */
public class InfoDialog extends JDialog {
    JTextField messageField = new JTextField();
    JPanel buttonPanel = new JPanel();
    JButton closeButton = new JButton();
    JButton dismissButton = new JButton();

    public InfoDialog(Frame owner, String message) {
        super(owner, true);
        messageField.setText(message);
        messageField.setEditable(false);
        messageField.addActionListener(new NoOpActionListener(this));
        closeButton.setText(Messages.get(42));
        closeButton.setName("infoClose");
        dismissButton.setName("infoDismiss");
        closeButton.addActionListener(new CloseDialogListener(this));
        dismissButton.addActionListener(new DismissDialogListener(this));
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(closeButton);
        buttonPanel.add(dismissButton);
        getContentPane().add(messageField, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    void dismiss() {
        dispose();
    }
}
