package calypso;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A frame that shows a text; on opening (WindowOpenFocusListener) the caret goes to the start
 * and the text takes the focus. Not the main window (that is MainFrame2).
 */
public class MainFrame extends JFrame {
    JTextArea textComponent = new JTextArea();
    JScrollPane textScroll = new JScrollPane();

    public MainFrame(String text) {
        textComponent.setName("frameText");
        textComponent.setText(text);
        textScroll.getViewport().add(textComponent, null);
        getContentPane().add(textScroll, BorderLayout.CENTER);
        addWindowListener(new WindowOpenFocusListener(this));
        pack();
    }
}
