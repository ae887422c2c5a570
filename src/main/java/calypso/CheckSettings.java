package calypso;

import java.util.Vector;

/**
 * The key check of the record settings, run on a thread of its own: it reads the host's
 * record again and reports to the dialog (handleResultSetter) 0 when the host's version
 * takes keys (a full version whose minor number is above 2), 2 when the host has an older
 * or partial version (the dialog then names it), 1 when the record cannot be read. It always
 * reports, so that the dialog's wait ends.
 */
public class CheckSettings implements Runnable {
    static final int NO_ERROR = 0;
    static final int WARNING = 1;
    static final int DETAILED_ERROR = 2;

    private final SettingsDialog2 owner;
    private final RecordSession session;

    public CheckSettings(SettingsDialog2 owner, RecordSession session) {
        this.owner = owner;
        this.session = session;
    }

    public void run() {
        int result = WARNING;
        try {
            result = check();
        } catch (Exception e) {
            owner.logInfo(e.getMessage());
        } finally {
            owner.handleResultSetter(result);
        }
    }

    /** The result code of the host's record as the database holds it now. */
    int check() throws ValidationException {
        if (!session.loadRecord())
            return WARNING;
        Vector parts = session.fetchExtras();
        if (parts.size() == 0)
            return WARNING;
        try {
            if (parts.size() == 4 && Integer.parseInt(parts.get(1).toString()) > 2)
                return NO_ERROR;
        } catch (NumberFormatException e) {
        }
        return DETAILED_ERROR;
    }
}
