package calypso;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A dialog that shows a text read-only; on opening (WindowOpenCaretAdapter) the caret goes to
 * the start and the text takes the focus.
 */
public class TextViewerDialog extends JDialog {
    JTextArea textArea = new JTextArea();
    JScrollPane textScroll = new JScrollPane();

    public TextViewerDialog(Frame owner, String text) {
        super(owner, true);
        textArea.setName("viewerText");
        textArea.setEditable(false);
        textArea.setText(text);
        textScroll.getViewport().add(textArea, null);
        getContentPane().add(textScroll, BorderLayout.CENTER);
        addWindowListener(new WindowOpenCaretAdapter(this));
        pack();
        setLocationRelativeTo(owner);
    }
}
