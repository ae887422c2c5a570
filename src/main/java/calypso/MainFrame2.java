/*
 * Builds the main window, which holds a two-column table of entries and a menu, and starts it
 * disabled. main shows the window, starts the splash screen and runs StartupTask on its own
 * thread. When the start-up ends, startupFinished tries to open a DatabaseConnection and then
 * enables the window. The tool dialogs receive that connection, and close() stops it. Dialogs read
 * the table through getEntries and getSelectedRows, which return copies of the rows, so changes
 * the dialogs make do not reach the entries Vector behind the table.
 */
package calypso;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import calypso.Utilities.SplashScreen.SplashThread;
import calypso.tools.database.DatabaseInstallDialog;

/**
 * The main window: it lists the entries (id, address) that the dialogs work on and opens
 * the dialogs and tools from its menu. StartupTask enables it once the database start-up ends.
 */
public class MainFrame2 extends JFrame implements ActionListener {

    /** The database connection, set when the start-up finds the database. */
    public DatabaseConnection connection = null;

    /**
     * The table model is built on this Vector in initComponents, so rows added to the model appear
     * here, as MainFrame2Test shows. Each row is a Vector holding the id and then the address.
     */
    Vector entries = new Vector();
    Vector columnNames = new Vector();
    /**
     * Profile names "1", "2" and so on, in the order newProfile adds them.
     */
    Vector profiles = new Vector();
    boolean checkRequired = false;
    boolean readOnly = false;

    JTable entryTable = new JTable();
    JScrollPane entryScroll = new JScrollPane();
    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu();
    JMenu toolsMenu = new JMenu();
    JMenu helpMenu = new JMenu();
    JMenuItem exitItem = new JMenuItem();
    JMenuItem installItem = new JMenuItem();
    JMenuItem upgradeItem = new JMenuItem();
    JMenuItem repairItem = new JMenuItem();
    JMenuItem aboutItem = new JMenuItem();

    public MainFrame2() {
        initComponents();
    }

    void initComponents() {
        setTitle(Messages.get(652));
        // The title-bar close button does nothing by itself; the WindowCloseListener added next
        // receives the closing event.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowCloseListener(this));
        columnNames.add(Messages.get(0));
        columnNames.add(Messages.get(1));
        entryTable.setModel(new DefaultTableModel(entries, columnNames));
        entryTable.setName("entryTable");
        entryScroll.getViewport().add(entryTable, null);
        getContentPane().add(entryScroll, BorderLayout.CENTER);

        fileMenu.setName("fileMenu");
        toolsMenu.setName("toolsMenu");
        helpMenu.setName("helpMenu");
        exitItem.setName("exit");
        installItem.setName("databaseInstall");
        upgradeItem.setName("databaseUpgrade");
        repairItem.setName("databaseRepair");
        aboutItem.setName("about");
        aboutItem.setText(Messages.get(656));
        // Every item reports to actionPerformed, which tells the items apart by their event
        // source.
        JMenuItem[] items = { exitItem, installItem, upgradeItem, repairItem, aboutItem };
        for (int i = 0; i < items.length; i++)
            items[i].addActionListener(this);
        fileMenu.add(exitItem);
        toolsMenu.add(installItem);
        toolsMenu.add(upgradeItem);
        toolsMenu.add(repairItem);
        helpMenu.add(aboutItem);
        menuBar.add(fileMenu);
        menuBar.add(toolsMenu);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);
        setSize(new Dimension(640, 480));
        setLocationRelativeTo(null);
        // The window starts disabled so no menu item can open a dialog before the database
        // start-up has ended; startupFinished enables it.
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == exitItem)
            close();
        else if (source == installItem)
            new DatabaseInstallDialog(this, connection, 0).setVisible(true);
        else if (source == upgradeItem)
            new DatabaseInstallDialog(this, connection, 1).setVisible(true);
        else if (source == repairItem)
            new DatabaseInstallDialog(this, connection, 2).setVisible(true);
        else if (source == aboutItem)
            new MainFrame_AboutBox(this).setVisible(true);
    }

    /**
     * Called from StartupTask's thread when the database start-up has ended: on success the
     * window takes a connection to the database, on error it shows the message.
     */
    public void startupFinished(boolean error, String message) {
        // On a start-up error, connection stays null and the start-up message is shown. If the
        // start-up succeeded but opening the connection throws, the exception's message is shown
        // instead. In every case the window is enabled, so the menu works with or without a
        // database.
        if (!error) {
            try {
                connection = new DatabaseConnection();
            } catch (CheckException ce) {
                message = ce.getMessage();
            }
        }
        setEnabled(true);
        if (connection == null)
            JOptionPane.showMessageDialog(this, message, Messages.get(56), JOptionPane.ERROR_MESSAGE);
    }

    /** Copies of all the entry rows (id at [0], address at [1]). */
    public Vector getEntries() {
        Vector copy = new Vector();
        for (int i = 0; i < entries.size(); i++)
            copy.add(new Vector((Vector) entries.get(i)));
        return copy;
    }

    /** Copies of the selected entry rows (id at [0], address at [1]). */
    public Vector getSelectedRows() {
        Vector copy = new Vector();
        int[] selected = entryTable.getSelectedRows();
        for (int i = 0; i < selected.length; i++)
            copy.add(new Vector((Vector) entries.get(entryTable.convertRowIndexToModel(selected[i]))));
        return copy;
    }

    public Vector getPairs() {
        return getSelectedRows();
    }

    public boolean isCheckRequired() {
        return checkRequired;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public Vector getProfiles() {
        return new Vector(profiles);
    }

    /** Starts a new, empty profile. */
    public void newProfile() {
        // A new name counts up from the current size: with "1" and "2" present, the next name is
        // "3".
        profiles.add(String.valueOf(profiles.size() + 1));
    }

    /** True when the profile is a known one. */
    public boolean loadProfile(String name) {
        return profiles.contains(name);
    }

    /** Closes the database connection and ends the program. */
    public void close() {
        // A failed stop is only printed. The window is still disposed and the program exits with
        // status 0.
        if (connection != null) {
            try {
                connection.stop();
            } catch (CheckException ce) {
                System.err.println(ce.getMessage());
            }
        }
        dispose();
        System.exit(0);
    }

    public static void main(String[] args) {
        new SplashThread().start();
        MainFrame2 frame = new MainFrame2();
        frame.setVisible(true);
        // The start-up runs off the main thread with the first argument, or null when there is
        // none. By this point the window is already visible and disabled.
        new Thread(new StartupTask(frame, args.length > 0 ? args[0] : null)).start();
    }
}
