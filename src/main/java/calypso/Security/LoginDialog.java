package calypso.Security;

import calypso.Messages;
import calypso.Settings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Asks for a user name and a password; OK checks the password against the key store and
 * closes only when it passes.
 */
public class LoginDialog extends JDialog {
    JPanel fieldPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JTextField userNameField = new JTextField(20);
    JPasswordField passwordField = new JPasswordField(20);
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();

    public LoginDialog(Frame owner) {
        super(owner, true);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        okButton.setText(Messages.get(40));
        cancelButton.setText(Messages.get(41));
        okButton.setName("loginOk");
        cancelButton.setName("loginCancel");
        okButton.addActionListener(new LoginConfirmListener(this));
        cancelButton.addActionListener(new LoginActionForwarder(this));
        addWindowListener(new FocusOnOpenListener(this));
        fieldPanel.setLayout(new GridLayout(2, 1));
        fieldPanel.add(userNameField);
        fieldPanel.add(passwordField);
        buttonPanel.setLayout(new FlowLayout());
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(fieldPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /** OK: the login passes only when the key store accepts the password. */
    void confirm() {
        boolean confirmed = false;
        try {
            confirmed = KeyStoreVerifier.verifyKeyStore(passwordField.getPassword());
        } catch (Exception e) {
            if (Settings.isDebug())
                System.err.println(e);
        }
        passwordField.setText("");
        if (confirmed)
            setVisible(false);
    }

    /** Cancel: closes without logging in. */
    void handleAction(ActionEvent e) {
        setVisible(false);
    }
}
