package calypso.Network.Dialogs;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.swing.JFrame;

import org.junit.Test;

import calypso.CheckException;
import calypso.DatabaseConnection;
import calypso.Network.LoopbackHost;
import calypso.Network.Protocol.BaseMessage;
import calypso.Network.Protocol.RowPacket;

public class SubmitTaskTest {

    /** A database that takes every statement, keeping the updates, and finds no rows; with failing set, updates throw. */
    static class StatementDatabase extends DatabaseConnection {
        Vector updates = new Vector();
        boolean failing = false;

        StatementDatabase() throws CheckException {
        }

        public void start() {
        }

        public void setAutoCommit(boolean autocommit) {
        }

        public Vector queryRows(String sql, Vector columns) {
            return new Vector();
        }

        public boolean updateRow(String sql) throws CheckException {
            if (failing)
                throw new CheckException("refused");
            updates.add(sql);
            return true;
        }

        public boolean executeUpdate(String sql) {
            return true;
        }

        public boolean execute(String sql, Object[] params) {
            return true;
        }

        public boolean insertRows(Vector seq, Vector params) {
            return true;
        }

        public void dropSchema() {
        }
    }

    /** The name entry dialog, keeping its messages instead of showing them. */
    static class QuietDialog extends NameEntryDialog {
        Vector messages = new Vector();

        QuietDialog(DatabaseConnection db) {
            super(new JFrame(), db);
        }

        protected void showMessage(String title, String content, int errorType) {
            messages.add(content);
        }
    }

    /** The host named in the dialog is asked for its rows, and its reply, applied by the dialog, is saved and clears the form. */
    @Test(timeout = 30000)
    public void hostRowsAreAskedForAndApplied() throws Exception {
        final Vector requestTypes = new Vector();
        LoopbackHost host = new LoopbackHost(request -> {
            requestTypes.add(Integer.valueOf(BaseMessage.typeOf(request)));
            Vector row = new Vector();
            row.add("1");
            Vector rows = new Vector();
            rows.add(row);
            return new RowPacket(rows).toBytes();
        });
        JFrame frame = new JFrame();
        StatementDatabase db = new StatementDatabase();
        NameEntryDialog dialog = new NameEntryDialog(frame, db);
        dialog.nameField.setText("127.0.0.1");
        dialog.nameField.setEnabled(false);
        new SubmitTask(dialog, "127.0.0.1", "station").run();
        host.finish();
        assertEquals(Integer.valueOf(RowPacket.TYPE), requestTypes.get(0));
        assertEquals("127.0.0.1station", db.updates.get(0)); // the new entity: its name and domain
        assertEquals("", dialog.nameField.getText());
        assertTrue(dialog.nameField.isEnabled());
        dialog.dispose();
        frame.dispose();
    }

    /** A save that the database refuses is shown, and the form keeps what was entered. */
    @Test(timeout = 30000)
    public void refusedSaveIsShown() throws Exception {
        StatementDatabase db = new StatementDatabase();
        db.failing = true;
        QuietDialog dialog = new QuietDialog(db);
        dialog.nameField.setText("127.0.0.1");
        dialog.applyResponse(new RowPacket(new Vector()).toBytes(), "127.0.0.1", "station");
        assertEquals(1, dialog.messages.size());
        assertEquals("127.0.0.1", dialog.nameField.getText());
        dialog.getOwner().dispose();
    }
}
