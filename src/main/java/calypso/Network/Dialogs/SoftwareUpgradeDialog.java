package calypso.Network.Dialogs;

import calypso.Network.NetworkContext;
import calypso.Network.NetworkTask;
import calypso.Network.ProgressListener;
import calypso.Network.SoftwareUpgrades.UpgradeDownloader;
import calypso.Network.SoftwareUpgrades.UpgradeDownloader2;
import calypso.Network.SoftwareUpgrades.UpgradeDownloader3;
import calypso.Utilities.NodeFormatter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The software upgrade window: for the hosts chosen in the main window (rows [id, address])
 * it pushes the upgrade file named in its field (UpgradeDownloader), runs the second
 * downloader over them (UpgradeDownloader2) or the patch download (UpgradeDownloader3), in
 * one or two passes, one host at a time or all at once. It is the running downloader's
 * NetworkContext (and UpgradeDownloader's ProgressListener): it shows the downloader's log,
 * its numbers on the host and total progress bars, and its end; Stop cancels the downloader
 * and, through the update listener, each host's task.
 */
public class SoftwareUpgradeDialog extends JDialog implements ProgressListener, NetworkContext, ActionListener {
    Vector hosts;
    NetworkTask task = null;
    UpgradeDownloader updateListener = null;
    volatile boolean cancelled = false;
    int shown = 0;
    boolean afterNumber = false;

    JPanel contentPanel = new JPanel();
    GridBagLayout panelLayout = new GridBagLayout();
    JTextField fileField = new JTextField();
    JCheckBox twoPassBox = new JCheckBox();
    JCheckBox serialBox = new JCheckBox();
    JLabel statusLabel = new JLabel();
    JProgressBar hostBar = new JProgressBar();
    JProgressBar totalBar = new JProgressBar();
    JScrollPane listScroll = new JScrollPane();
    DefaultListModel messageModel = new DefaultListModel();
    JList messageList = new JList(messageModel);
    JButton pushButton = new JButton();
    JButton downloadButton = new JButton();
    JButton patchButton = new JButton();
    JButton stopButton = new JButton();
    JButton closeButton = new JButton();

    public SoftwareUpgradeDialog(Frame parent, String title, Vector hosts) {
        super(parent, title, false);
        this.hosts = hosts;
        buildUi();
        pack();
        setLocationRelativeTo(parent);
    }

    void buildUi() {
        fileField.setName("upgradeFile");
        twoPassBox.setName("twoPasses");
        serialBox.setName("oneHostAtATime");
        pushButton.setName("pushUpgrade");
        downloadButton.setName("downloadUpgrade");
        patchButton.setName("downloadPatches");
        stopButton.setName("stopUpgrade");
        closeButton.setName("closeUpgrade");
        messageList.setName("upgradeMessages");
        pushButton.setText(DialogMessages.get(11));
        downloadButton.setText(DialogMessages.get(11));
        patchButton.setText(DialogMessages.get(11));
        stopButton.setText(DialogMessages.get(1));
        closeButton.setText(DialogMessages.get(2));
        JButton[] buttons = { pushButton, downloadButton, patchButton, stopButton, closeButton };
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].addActionListener(this);
            contentPanel.add(buttons[i], new GridBagConstraints(i, 6, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                                GridBagConstraints.NONE, new Insets(12, 3, 12, 3), 0, 0));
        }
        stopButton.setEnabled(false);
        fileField.setPreferredSize(new Dimension(420, 21));
        listScroll.setPreferredSize(new Dimension(420, 200));
        hostBar.setStringPainted(true);
        totalBar.setStringPainted(true);
        contentPanel.setLayout(panelLayout);
        contentPanel.add(fileField, new GridBagConstraints(0, 0, 5, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                                           GridBagConstraints.HORIZONTAL, new Insets(11, 3, 0, 11), 0, 0));
        contentPanel.add(twoPassBox, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                            GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
        contentPanel.add(serialBox, new GridBagConstraints(2, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                           GridBagConstraints.NONE, new Insets(3, 3, 0, 0), 0, 0));
        contentPanel.add(statusLabel, new GridBagConstraints(0, 2, 5, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                                             GridBagConstraints.HORIZONTAL, new Insets(6, 3, 0, 11), 0, 17));
        contentPanel.add(hostBar, new GridBagConstraints(0, 3, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                         GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 11), 0, 0));
        contentPanel.add(totalBar, new GridBagConstraints(0, 4, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                                          GridBagConstraints.HORIZONTAL, new Insets(3, 3, 0, 11), 0, 0));
        contentPanel.add(listScroll, new GridBagConstraints(0, 5, 5, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                                                            GridBagConstraints.BOTH, new Insets(9, 3, 0, 11), 0, 0));
        listScroll.getViewport().add(messageList, null);
        getContentPane().add(contentPanel, BorderLayout.CENTER);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == stopButton)
            stop();
        else if (source == closeButton) {
            stop();
            setVisible(false);
        } else if (task == null)
            start(source);
    }

    /** Builds the downloader the button asks for over the hosts and runs it on a thread of its own. */
    void start(Object source) {
        File file = new File(fileField.getText());
        int mode = twoPassBox.isSelected() ? 2 : 1;
        boolean oneAtATime = serialBox.isSelected();
        cancelled = false;
        shown = 0;
        if (source == pushButton)
            task = new UpgradeDownloader(this, hosts, file, mode, oneAtATime, this);
        else if (source == downloadButton)
            task = new UpgradeDownloader2(this, hosts, file, mode, oneAtATime);
        else
            task = new UpgradeDownloader3(this, hosts, file, mode, oneAtATime);
        onStart();
        new Thread(new SoftwareUpgradeDialog_starter(task)).start();
    }

    /** The user stops the work: the downloader's checks see it, and each host's task is cancelled. */
    void stop() {
        if (task == null)
            return;
        cancelled = true;
        stopButton.setEnabled(false);
        UpgradeDownloader downloader = updateListener;
        if (downloader != null)
            for (int i = 0; i < hosts.size(); i++)
                try {
                    downloader.updateStatus(Long.parseLong(((Vector) hosts.get(i)).get(0).toString()),
                                            UpgradeDownloader.STATE_CANCEL, Messages.getText(40));
                } catch (NumberFormatException e) {
                }
    }

    /** The downloader that reports to this window (UpgradeDownloader sets itself when it starts). */
    public void setUpdateListener(UpgradeDownloader downloader) {
        updateListener = downloader;
    }

    public void onStart() {
        messageModel.removeAllElements();
        hostBar.setValue(0);
        totalBar.setValue(0);
        statusLabel.setText("");
        pushButton.setEnabled(false);
        downloadButton.setEnabled(false);
        patchButton.setEnabled(false);
        stopButton.setEnabled(true);
    }

    /** Each host row [id, address, ...] as [[id, address, node label], [the row's further elements]]. */
    public Vector resolveTargets(Vector requests) {
        Vector items = new Vector(requests.size());
        for (int i = 0; i < requests.size(); i++) {
            Vector row = (Vector) requests.get(i);
            Vector names = new Vector(3);
            names.add(row.get(0).toString());
            names.add(row.get(1).toString());
            names.add(NodeFormatter.format(row.get(0).toString()));
            Vector first = new Vector(1);
            first.add(names);
            Vector item = new Vector(2);
            item.add(first);
            item.add(new Vector(row.subList(2, row.size())));
            items.add(item);
        }
        return items;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void showMessages(Vector messages) {
        SwingUtilities.invokeLater(new SoftwareUpgradeDialog_updater(this, newLines(messages), -1));
    }

    public void finish(Vector messages, int status) {
        SwingUtilities.invokeLater(new SoftwareUpgradeDialog_updater(this, newLines(messages), status));
    }

    public void reportError() {
        SwingUtilities.invokeLater(new SoftwareUpgradeDialog_updater(this, new Vector(0), 2));
    }

    public void refresh() {
        messageList.repaint();
    }

    /** The log's lines that the window has not shown yet. */
    Vector newLines(Vector messages) {
        synchronized (messages) {
            Vector lines = new Vector(messages.subList(Math.min(shown, messages.size()), messages.size()));
            shown = messages.size();
            return lines;
        }
    }

    /**
     * Shows log lines, on the event thread: a number sets the host's progress bar and a number
     * right after one the total's; a text goes to the list (without its leading mark, '#' for a
     * heading, '@' or '`' for the start of a part), and a heading to the status line.
     */
    void showLines(Vector lines) {
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).toString();
            try {
                int value = Integer.parseInt(line.trim());
                (afterNumber ? totalBar : hostBar).setValue(value);
                afterNumber = !afterNumber;
                continue;
            } catch (NumberFormatException e) {
                afterNumber = false;
            }
            String text = line.length() > 0 && "#@`".indexOf(line.charAt(0)) >= 0 ? line.substring(1) : line;
            if (line.startsWith("#"))
                statusLabel.setText(text);
            messageModel.addElement(text);
        }
    }

    /** The downloader ended: 0 done, 1 stopped, 2 failed (the texts the upgrade tasks give these ends). */
    void ended(int status) {
        statusLabel.setText(Messages.getText(status == 0 ? 120 : status == 1 ? 40 : 105));
        pushButton.setEnabled(true);
        downloadButton.setEnabled(true);
        patchButton.setEnabled(true);
        stopButton.setEnabled(false);
        task = null;
        updateListener = null;
    }
}

/** Runs the downloader the upgrade window built. */
class SoftwareUpgradeDialog_starter implements Runnable {
    private NetworkTask task;

    SoftwareUpgradeDialog_starter(NetworkTask task) {
        this.task = task;
    }

    public void run() {
        if (task instanceof UpgradeDownloader)
            ((UpgradeDownloader) task).runUpgrade();
        else if (task instanceof UpgradeDownloader2)
            ((UpgradeDownloader2) task).download();
        else
            ((UpgradeDownloader3) task).download();
    }
}

/** Hands log lines and the end of the work to the upgrade window on the event thread. */
class SoftwareUpgradeDialog_updater implements Runnable {
    private SoftwareUpgradeDialog adaptee;
    private Vector lines;
    private int status;

    /** status: the end (0 done, 1 stopped, 2 failed), -1 when the work goes on. */
    SoftwareUpgradeDialog_updater(SoftwareUpgradeDialog adaptee, Vector lines, int status) {
        this.adaptee = adaptee;
        this.lines = lines;
        this.status = status;
    }

    public void run() {
        adaptee.showLines(lines);
        if (status >= 0)
            adaptee.ended(status);
    }
}
