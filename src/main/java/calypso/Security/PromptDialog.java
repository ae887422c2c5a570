package calypso.Security;

import calypso.MainFrame2;
import calypso.Messages;
import calypso.Settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

/**
 * Asks for the password again once the session monitor has locked the idle main window.
 * OK (or Enter) checks the password against the key store and, when it passes, resumes the
 * session and restores the window; the second button only hides the prompt and leaves the
 * window iconified, and a restored window takes input again.
 */
public class PromptDialog extends JDialog {
    MainFrame2 host;
    SessionMonitor monitor;
    JPanel buttonPanel = new JPanel();
    JLabel messageLabel = new JLabel();
    JPasswordField passwordField = new JPasswordField(20);
    JButton okButton = new JButton();
    JButton closeButton = new JButton();

    public PromptDialog(MainFrame2 host, boolean modal, SessionMonitor monitor) {
        super(host, Messages.get(426), modal);
        this.host = host;
        this.monitor = monitor;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        messageLabel.setText(Messages.get(425));
        okButton.setText(Messages.get(40));
        closeButton.setText(Messages.get(41));
        okButton.setName("promptOk");
        closeButton.setName("promptClose");
        passwordField.setName("promptPassword");
        passwordField.addKeyListener(new EnterKeyListener(this));
        okButton.addActionListener(new PromptActionForwarder(this));
        closeButton.addActionListener(new PromptSecondaryActionForwarder(this));
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(okButton);
        buttonPanel.add(closeButton);
        getContentPane().add(messageLabel, BorderLayout.NORTH);
        getContentPane().add(passwordField, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(host);
    }

    /** Checks the password; the session resumes only when the key store accepts it. */
    public void submit() {
        boolean accepted;
        try {
            accepted = KeyStoreVerifier.verifyKeyStore(passwordField.getPassword());
        } catch (Exception e) {
            if (Settings.isDebug())
                System.err.println(e);
            accepted = false;
        }
        passwordField.setText("");
        if (!accepted) {
            JOptionPane.showMessageDialog(this, Messages.get(425), Messages.get(56), JOptionPane.ERROR_MESSAGE);
            return;
        }
        monitor.onResume();
        host.setState(Frame.NORMAL);
        setVisible(false);
        dispose();
    }

    void handleAction(ActionEvent e) {
        submit();
    }

    void handleSecondaryAction(ActionEvent e) {
        monitor.dismissDialog(this);
    }
}
