package calypso;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import calypso.LogEvents.PacketBuilder;
import calypso.Network.NetworkException;
import calypso.Network.NetworkWorker;
import calypso.Network.Dialogs.AddressDialog;
import calypso.Network.Dialogs.NameEntryDialog;
import calypso.Network.Dialogs.NetworkConfigDialog;
import calypso.Network.Dialogs.ProgressDialog;
import calypso.Network.Dialogs.SessionDialog;
import calypso.Network.Dialogs.SoftwareUpgradeDialog;
import calypso.Network.Sockets.UdpServer;
import calypso.Security.SessionMonitor;
import calypso.TcpServer.ServerSyncThread;
import calypso.Utilities.SplashScreen.SplashThread;
import calypso.tools.database.DatabaseInstallDialog;
import calypso.tools.ldap.LdapConfigDialog;
import calypso.tools.multimedia.MediaPanel;
import calypso.tools.nvision.NetVisionDialog;

/**
 * The main window: it lists the entries (id, address) that the dialogs work on and opens
 * the dialogs and tools from its menu. StartupTask enables it once the database start-up ends.
 */
public class MainFrame2 extends JFrame implements ActionListener {

    /** The pages of the local database and of the server's, which the server sync compares (the name between quotes). */
    static final String SYNC_SOURCE = "SELECT HOST_ID, PAGE, NAME, ENTRY FROM SYNC_PAGES WHERE DATABASE_NAME = 'local'";
    static final String SYNC_DESTINATION = "SELECT HOST_ID, PAGE, NAME, ENTRY FROM SYNC_PAGES WHERE DATABASE_NAME = 'server'";

    /** The database connection, set when the start-up finds the database. */
    public DatabaseConnection connection = null;

    Vector entries = new Vector();
    Vector columnNames = new Vector();
    Vector profiles = new Vector();
    boolean checkRequired = false;
    boolean readOnly = false;
    NetworkWorker worker = new NetworkWorker(this);
    UdpServer udpServer = null;

    JTable entryTable = new JTable();
    JScrollPane entryScroll = new JScrollPane();
    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu();
    JMenu toolsMenu = new JMenu();
    JMenu networkMenu = new JMenu();
    JMenu eventsMenu = new JMenu();
    JMenu listsMenu = new JMenu();
    JMenu accountsMenu = new JMenu();
    JMenu helpMenu = new JMenu();
    JMenuItem exitItem = new JMenuItem();
    JMenuItem installItem = new JMenuItem();
    JMenuItem upgradeItem = new JMenuItem();
    JMenuItem repairItem = new JMenuItem();
    JMenuItem aboutItem = new JMenuItem();
    JMenuItem networkSettingsItem = new JMenuItem();
    JMenuItem addHostItem = new JMenuItem();
    JMenuItem nameEntryItem = new JMenuItem();
    JMenuItem statusAllItem = new JMenuItem();
    JMenuItem statusSelectedItem = new JMenuItem();
    JMenuItem hostDetailsItem = new JMenuItem();
    JMenuItem hostProfileItem = new JMenuItem();
    JMenuItem deviceEventsItem = new JMenuItem();
    JMenuItem userEventsItem = new JMenuItem();
    JMenuItem eventSummaryItem = new JMenuItem();
    JMenuItem deleteUsersItem = new JMenuItem();
    JMenuItem deleteClientsItem = new JMenuItem();
    JMenuItem deleteScopesItem = new JMenuItem();
    JMenuItem pickHostItem = new JMenuItem();
    JMenuItem pickUserItem = new JMenuItem();
    JMenuItem ldapItem = new JMenuItem();
    JMenuItem netVisionItem = new JMenuItem();
    JMenuItem softwareUpgradeItem = new JMenuItem();
    JMenuItem mediaSettingsItem = new JMenuItem();
    JMenuItem editAccountItem = new JMenuItem();
    JMenuItem changePasswordItem = new JMenuItem();
    JMenuItem hostSettingsItem = new JMenuItem();
    JMenuItem logSettingsItem = new JMenuItem();

    public MainFrame2() {
        initComponents();
    }

    void initComponents() {
        setTitle(Messages.get(652));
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
        networkMenu.setName("networkMenu");
        networkSettingsItem.setName("networkSettings");
        addHostItem.setName("addHost");
        nameEntryItem.setName("nameEntry");
        statusAllItem.setName("networkStatusAll");
        statusSelectedItem.setName("networkStatusSelected");
        hostDetailsItem.setName("hostDetails");
        hostProfileItem.setName("hostProfile");
        eventsMenu.setName("eventsMenu");
        deviceEventsItem.setName("deviceEvents");
        userEventsItem.setName("userEvents");
        eventSummaryItem.setName("eventSummary");
        listsMenu.setName("listsMenu");
        deleteUsersItem.setName("deleteUsers");
        deleteClientsItem.setName("deleteClients");
        deleteScopesItem.setName("deleteSyncScopes");
        pickHostItem.setName("pickHost");
        pickUserItem.setName("pickUser");
        deleteUsersItem.setText(Messages.get(80));
        deleteClientsItem.setText(Messages.get(140));
        deleteScopesItem.setText(Messages.get(110));
        pickHostItem.setText(Messages.get(212));
        pickUserItem.setText(Messages.get(63));
        exitItem.setName("exit");
        installItem.setName("databaseInstall");
        upgradeItem.setName("databaseUpgrade");
        repairItem.setName("databaseRepair");
        ldapItem.setName("ldapSettings");
        netVisionItem.setName("netVision");
        softwareUpgradeItem.setName("softwareUpgrade");
        mediaSettingsItem.setName("mediaSettings");
        accountsMenu.setName("accountsMenu");
        editAccountItem.setName("editAccount");
        changePasswordItem.setName("changePassword");
        hostSettingsItem.setName("hostSettings");
        logSettingsItem.setName("logSettings");
        editAccountItem.setText(Messages.get(61));
        changePasswordItem.setText(Messages.get(259));
        hostSettingsItem.setText(Messages.get(150));
        logSettingsItem.setText(Messages.get(230));
        aboutItem.setName("about");
        aboutItem.setText(Messages.get(656));
        JMenu[] bar = { fileMenu, toolsMenu, networkMenu, eventsMenu, listsMenu, accountsMenu, helpMenu };
        JMenuItem[][] items = { { exitItem },
                                { installItem, upgradeItem, repairItem, ldapItem, netVisionItem, mediaSettingsItem },
                                { networkSettingsItem, addHostItem, nameEntryItem, statusAllItem, statusSelectedItem,
                                  hostDetailsItem, hostProfileItem, softwareUpgradeItem },
                                { deviceEventsItem, userEventsItem, eventSummaryItem },
                                { deleteUsersItem, deleteClientsItem, deleteScopesItem, pickHostItem, pickUserItem },
                                { editAccountItem, changePasswordItem, hostSettingsItem, logSettingsItem },
                                { aboutItem } };
        for (int m = 0; m < bar.length; m++) {
            for (int i = 0; i < items[m].length; i++) {
                items[m][i].addActionListener(this);
                bar[m].add(items[m][i]);
            }
            menuBar.add(bar[m]);
        }
        setJMenuBar(menuBar);
        setSize(new Dimension(640, 480));
        setLocationRelativeTo(null);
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
        else if (source == networkSettingsItem)
            new NetworkConfigDialog(this, networkSettingsItem.getText(), true).setVisible(true);
        else if (source == addHostItem) {
            new AddressDialog(this, worker, connection).setVisible(true);
            loadEntries();
        }
        else if (source == nameEntryItem)
            new NameEntryDialog(this, connection).setVisible(true);
        else if (source == statusAllItem || source == statusSelectedItem)
            new ProgressDialog(worker, this, connection, false, ((JMenuItem) source).getText(),
                               source == statusAllItem).setVisible(true);
        else if (source == hostDetailsItem)
            showHostDetails();
        else if (source == softwareUpgradeItem)
            new SoftwareUpgradeDialog(this, softwareUpgradeItem.getText(), getSelectedRows()).setVisible(true);
        else if (source == ldapItem)
            new LdapConfigDialog(this, connection).setVisible(true);
        else if (source == netVisionItem)
            new NetVisionDialog(this, connection).setVisible(true);
        else if (source == mediaSettingsItem)
            showMediaSettings();
        else
            openDialog(source);
    }

    /**
     * Opens the dialog of the menu item whose constructor may refuse (shown as an error): the event
     * viewers, the lists, the profile and settings of the first selected host, the log settings,
     * and the account editor or password change of a user picked first.
     */
    void openDialog(Object source) {
        Vector rows = getSelectedRows();
        String hostId = rows.isEmpty() ? null : ((Vector) rows.get(0)).get(0).toString();
        try {
            if (source == deviceEventsItem)
                new QueryDialog(this, connection, false).setVisible(true);
            else if (source == userEventsItem)
                new SearchResultsDialog(this, connection, false).setVisible(true);
            else if (source == eventSummaryItem)
                new ResultsDialog(this, connection, false).setVisible(true);
            else if (source == deleteUsersItem)
                new ConnectionListDialog(this, connection, true, worker).setVisible(true);
            else if (source == deleteClientsItem)
                new EntryListDialog(this, connection, true).setVisible(true);
            else if (source == deleteScopesItem)
                new RecordListDialog(this, connection, true).setVisible(true);
            else if (source == pickHostItem)
                new ItemPickerDialog(this, connection, true).setVisible(true);
            else if (source == pickUserItem)
                new ItemPickerDialog2(this, connection, true).setVisible(true);
            else if (source == hostProfileItem && hostId != null)
                new ProfileDialog(this, connection, true, hostId, worker).setVisible(true);
            else if (source == hostSettingsItem && hostId != null)
                new SettingsDialog2(this, connection, true, hostId, worker).setVisible(true);
            else if (source == logSettingsItem)
                new SettingsDialog(this, connection, true).setVisible(true);
            else if (source == editAccountItem || source == changePasswordItem) {
                ItemPickerDialog2 picker = new ItemPickerDialog2(this, connection, true);
                picker.setVisible(true);
                int userId = picker.getSelectedId();
                if (userId != 0 && source == editAccountItem)
                    new EditDialog(this, connection, true, userId, worker).setVisible(true);
                else if (userId != 0)
                    new ChangePasswordDialog(this, connection, true, userId, worker).setVisible(true);
            }
        } catch (ValidationException ve) {
            JOptionPane.showMessageDialog(this, ve.getMessage(), Messages.get(56), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Shows the status, address, version and interfaces that the database holds for each selected host. */
    void showHostDetails() {
        SessionDialog queries = new SessionDialog(this, connection, new Dimension(0, 0), false);
        Vector rows = getSelectedRows();
        Vector details = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            String id = ((Vector) rows.get(i)).get(0).toString();
            details.add(id + ": " + queries.queryStatus(id) + ", " + queries.queryAddress(id) + ", "
                        + queries.queryVersion(id) + ", " + queries.queryInterfaces(id));
        }
        queries.dispose();
        if (rows.size() > 0)
            details.add(detailPanels(((Vector) rows.get(0)).get(0).toString()));
        JOptionPane.showMessageDialog(this, details.toArray(), hostDetailsItem.getText(), JOptionPane.INFORMATION_MESSAGE);
    }

    /** The detail panels of one host, each filled from its record by the host id. */
    JTabbedPane detailPanels(String id) {
        BasePanel[] panels = { new DetailPanel(connection), new ResultPanel(connection),
                               new RecordDetailPanel(connection, worker), new SortableTablePanel(connection) };
        String[] names = { "hostDetail", "hostSessions", "hostReport", "hostPages" };
        JTabbedPane tabs = new JTabbedPane();
        for (int i = 0; i < panels.length; i++) {
            panels[i].setName(names[i]);
            panels[i].setCaption(id);
            tabs.addTab("", panels[i]);
        }
        return tabs;
    }

    /** Opens the media settings of the first selected host: the media panel in a dialog of its own. */
    void showMediaSettings() {
        Vector rows = getSelectedRows();
        if (rows.isEmpty())
            return;
        JDialog dialog = new JDialog(this, mediaSettingsItem.getText(), true);
        dialog.setName("mediaSettingsDialog");
        dialog.getContentPane().add(new MediaPanel(dialog, Integer.parseInt(((Vector) rows.get(0)).get(0).toString()), connection));
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /** The session monitor found the database connection gone: the window drops it and says so. */
    public void onConnectionLost() {
        if (connection == null)
            return;
        connection = null;
        JOptionPane.showMessageDialog(this, Messages.get(1), Messages.get(56), JOptionPane.ERROR_MESSAGE);
    }

    /** The network settings were saved (NetworkSetup has reloaded them): the running UDP server binds to the new local address. */
    public void networkSettingsChanged() {
        if (udpServer != null) {
            udpServer.stopListening();
            startUdpServer();
        }
    }

    /** Starts the UDP server that writes the received event records into the database. */
    void startUdpServer() {
        try {
            udpServer = new UdpServer(connection, connection);
            udpServer.start();
        } catch (NetworkException ne) {
            System.err.println(ne.getMessage());
        }
    }

    /** Starts the UDP server and the server sync. */
    void startNetwork() {
        startUdpServer();
        if (connection != null)
            new ServerSyncThread(SYNC_SOURCE, new byte[PacketBuilder.RECORD_LENGTH], SYNC_DESTINATION).start();
    }

    /**
     * Called from StartupTask's thread when the database start-up has ended: on success the
     * window takes a connection to the database, on error it shows the message.
     */
    public void startupFinished(boolean error, String message) {
        if (!error) {
            try {
                connection = new DatabaseConnection();
            } catch (CheckException ce) {
                message = ce.getMessage();
            }
        }
        setEnabled(true);
        loadEntries();
        startNetwork();
        new SessionMonitor(this);
        if (connection == null)
            JOptionPane.showMessageDialog(this, message, Messages.get(56), JOptionPane.ERROR_MESSAGE);
    }

    /** Lists the hosts that the database holds as rows [id, address]; with no database the list stays empty. */
    void loadEntries() {
        if (connection == null)
            return;
        entries.clear();
        try {
            Vector rows = new HostRecord(connection).getTabRows();
            for (int i = 0; i < rows.size(); i++) {
                Vector row = (Vector) rows.get(i);
                Vector entry = new Vector(2);
                entry.add(row.get(2));
                entry.add(row.get(0));
                entries.add(entry);
            }
        } catch (ValidationException ve) {
            System.err.println(ve.getMessage());
        }
        ((DefaultTableModel) entryTable.getModel()).fireTableDataChanged();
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
        profiles.add(String.valueOf(profiles.size() + 1));
    }

    /** True when the profile is a known one. */
    public boolean loadProfile(String name) {
        return profiles.contains(name);
    }

    /** Closes the database connection and ends the program. */
    public void close() {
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
        new Thread(new StartupTask(frame, args.length > 0 ? args[0] : null)).start();
    }
}
