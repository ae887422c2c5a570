package calypso.Security;

import calypso.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows a message with a close button, which hides it, and a dismiss button, which also lets
 * it go. Nothing in this tree opens it yet.
 */
public class InfoDialog extends JDialog {
    JLabel messageLabel = new JLabel();
    JPanel buttonPanel = new JPanel();
    JButton closeButton = new JButton();
    JButton dismissButton = new JButton();

    public InfoDialog(Frame owner, String message) {
        super(owner, true);
        messageLabel.setText(message);
        closeButton.setText(Messages.get(42));
        closeButton.addActionListener(new CloseDialogListener(this));
        dismissButton.addActionListener(new DismissDialogListener(this));
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(closeButton);
        buttonPanel.add(dismissButton);
        getContentPane().add(messageLabel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    void dismiss() {
        dispose();
    }
}
