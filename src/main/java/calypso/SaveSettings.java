package calypso;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * The background save of the record settings: on a thread of its own it writes the accounts
 * chosen in the key chooser as the host's keys, agents and sources (table HOST_KEYS, kind 0,
 * 1, 2) and commits, then, on the event thread, lets the dialog finish: closed without a
 * word when nothing was chosen, else a notice of the result (3, the other hosts refreshed,
 * when auto-save is on; 1 when the database refused; 2 when the connection failed).
 */
public class SaveSettings implements Runnable {
    private final SettingsDialog2 owner;
    private final RecordSession session;
    private String message = "";
    private boolean done = false;
    private boolean quiet = false;
    private int mode = 0;

    public SaveSettings(SettingsDialog2 owner, RecordSession session) {
        this.owner = owner;
        this.session = session;
    }

    /** The text the please-wait window shows while the save runs. */
    public void setMessage(String message) {
        this.message = message;
    }

    public void run() {
        if (done) {
            owner.finishWithMessage(quiet, mode);
            return;
        }
        if (owner.progressDialog != null)
            owner.setProgressText(message);
        Vector[] chosen = { owner.getKeysSelected(), owner.getAgentsSelected(), owner.getSourcesSelected() };
        quiet = chosen[0].isEmpty() && chosen[1].isEmpty() && chosen[2].isEmpty();
        mode = quiet ? 0 : save(chosen);
        done = true;
        SwingUtilities.invokeLater(this);
    }

    /** Writes the chosen accounts; the result code for finishWithMessage. */
    int save(Vector[] chosen) {
        Long host = Long.valueOf(session.getSerial());
        try {
            if (!session.connection.execute("DELETE FROM HOST_KEYS WHERE HOST_ID = ?", new Object[] { host }))
                return 1;
            for (int kind = 0; kind < 3; kind++)
                for (int i = 0; i < chosen[kind].size(); i++)
                    if (!session.connection.execute("INSERT INTO HOST_KEYS (HOST_ID, USER_ID, KIND) VALUES (?, ?, ?)",
                            new Object[] { host, chosen[kind].get(i), Integer.valueOf(kind) }))
                        return 1;
            session.connection.commit();
            return owner.isAutoSave() ? 3 : 0;
        } catch (CheckException e) {
            owner.logInfo(e.getMessage());
            return 2;
        }
    }
}
