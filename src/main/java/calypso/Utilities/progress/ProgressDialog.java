package calypso.Utilities.progress;


import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import calypso.Network.NetworkWorker;

/**
 * A please-wait window: a title, a message beside an optional icon and a running bar,
 * shown while a task works on another thread. The task changes the message with
 * setMessage; the window shows it at its next refresh, which run() does once an interval
 * until the window is closed (setText shows it at once).
 */
public class ProgressDialog extends JDialog implements Runnable {
    /** refresh interval of the constructor without one, in milliseconds */
    public static final long DEFAULT_INTERVAL = 1000L;

    /* GUI */
    JPanel mainPanel = new JPanel();
    BorderLayout borderLayout = new BorderLayout();
    JLabel messageLabel = new JLabel();
    JProgressBar progressBar = new JProgressBar();

    /* Data Members */
    private Icon icon = null;
    private volatile String message = "";
    private long interval = DEFAULT_INTERVAL;
    private boolean closed = false;

    /**
     * @param owner frame the window belongs to, or null
     * @param title window title
     * @param modal true for a modal window (show() then waits until it is closed)
     * @param message text shown in the window
     * @param interval milliseconds between two refreshes in run()
     */
    public ProgressDialog(Frame owner, String title, boolean modal, String message, long interval) {
        this(owner, null, title, modal, message, interval);
    }

    /**
     * @param owner frame the window belongs to, or null
     * @param icon icon shown beside the message, or null for none
     * @param title window title
     * @param modal true for a modal window
     * @param message text shown in the window
     */
    public ProgressDialog(Frame owner, Icon icon, String title, boolean modal, String message) {
        this(owner, icon, title, modal, message, DEFAULT_INTERVAL);
    }

    /**
     * @param owner frame the window belongs to, or null
     * @param icon icon shown beside the message, or null for none
     * @param title window title
     * @param modal true for a modal window
     * @param message text shown in the window
     * @param interval milliseconds between two refreshes in run()
     */
    public ProgressDialog(Frame owner, Icon icon, String title, boolean modal, String message, long interval) {
        super(owner, title, modal);
        this.icon = icon;
        if (message != null)
            this.message = message;
        if (interval > 0)
            this.interval = interval;
        try {
            jbInit();
            pack();
            setLocationRelativeTo(owner);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        mainPanel.setLayout(borderLayout);
        mainPanel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        messageLabel.setName("progressMessage");
        messageLabel.setIcon(icon);
        messageLabel.setText(message);
        progressBar.setIndeterminate(true);
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        mainPanel.add(messageLabel, BorderLayout.NORTH);
        mainPanel.add(progressBar, BorderLayout.CENTER);
    }

    /**
     * keeps the window refreshed, once an interval, until it is closed
     */
    public void run() {
        while (waitInterval())
            refresh();
    }

    private synchronized boolean waitInterval() {
        if (!closed) {
            try {
                wait(interval);
            } catch (InterruptedException ex) {
                closed = true;
            }
        }
        return !closed;
    }

    /**
     * sets the message; it shows at the next refresh
     *
     * @param msg new message
     */
    public void setMessage(String msg) {
        message = (msg == null) ? "" : msg;
    }

    /**
     * sets the message and shows it at once
     *
     * @param text new message
     */
    public void setText(String text) {
        setMessage(text);
        refresh();
    }

    /**
     * shows the current message in the window
     */
    public void refresh() {
        if (SwingUtilities.isEventDispatchThread()) {
            messageLabel.setText(message);
            if (isVisible())
                pack();
            repaint();
        } else {
            SwingUtilities.invokeLater(new ProgressDialog_refresher(this));
        }
    }

    /**
     * ends the refreshing and closes the window
     */
    public void close() {
        synchronized (this) {
            closed = true;
            notifyAll();
        }
        setVisible(false);
        dispose();
    }

    /**
     * the work is done: ends the refreshing and closes the window
     */
    public void finish() {
        close();
    }

    /**
     * hides the window for a while; showDialog shows it again
     */
    public void hideDialog() {
        setVisible(false);
    }

    public void showDialog() {
        setVisible(true);
    }

    /**
     * closing the window stops the worker's work
     *
     * @param worker the network worker whose work the window waits for
     */
    public void attachWorker(NetworkWorker worker) {
        addWindowListener(new ProgressDialog_stopper(worker));
    }
}

class ProgressDialog_stopper extends WindowAdapter {
    private NetworkWorker worker;

    ProgressDialog_stopper(NetworkWorker worker) {
        this.worker = worker;
    }

    public void windowClosing(WindowEvent e) {
        worker.setActive(false);
    }
}

class ProgressDialog_refresher implements Runnable {
    private ProgressDialog adaptee;

    ProgressDialog_refresher(ProgressDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void run() {
        adaptee.refresh();
    }
}
