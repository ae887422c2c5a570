package calypso;

import java.awt.Dimension;
import java.awt.Frame;
import javax.swing.JDialog;

/**
 * The base of the program's dialogs: a dialog of a given size over its frame,
 * opened for a connection.
 */
public class BaseDialog extends JDialog {
    /** Breaks the dialogs' loops when set: starts false. */
    public static boolean confirmed = false;
    public static boolean controlFlag = false;
    public static boolean toggleState = false;
    public static boolean toggled = false;
    /** The connection the dialog was opened for; the dialogs cast it to the store they query. */
    protected Lifecycle owner;

    public BaseDialog(Frame frame, Lifecycle lifecycle, Dimension size, boolean modal) {
        super(frame, modal);
        this.owner = lifecycle;
        setSize(size);
        setLocationRelativeTo(frame);
    }
}
