package calypso;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The picker dialogs: the prefix search while typing, and what Enter, OK and Cancel leave as
 * the choice. Their content pane's BorderLayout constraint is hidden (""), so their
 * constructors stop at it with a ValidationException; the pickers register these listeners
 * before that step, and are tested half-built as the rest of the constructor leaves them.
 */
public class PickerDialogsTest {

    static class HalfBuiltPicker extends ItemPickerDialog {
        HalfBuiltPicker(Lifecycle store) throws ValidationException {
            super(null, store, false);
        }

        void initComponents() throws Exception {
            try {
                super.initComponents();
            } catch (IllegalArgumentException hiddenConstraint) {
            }
        }
    }

    static class HalfBuiltPicker2 extends ItemPickerDialog2 {
        HalfBuiltPicker2(Lifecycle store) throws ValidationException {
            super(null, store, false);
        }

        void initComponents() throws Exception {
            try {
                super.initComponents();
            } catch (IllegalArgumentException hiddenConstraint) {
            }
        }
    }

    static void addRow(TestStore store, String nameColumn, String name, String idColumn, String id) {
        Map row = new HashMap();
        row.put(nameColumn, name);
        row.put(idColumn, id);
        store.addRow(row);
    }

    /** Hands a key event to the key listeners that the component has (it has no focus to take it from the keyboard). */
    static void key(JComponent target, int id, int code, char c) throws Exception {
        KeyEvent e = new KeyEvent(target, id, System.currentTimeMillis(), 0, code, c);
        SwingUtilities.invokeAndWait(() -> {
            for (KeyListener l : target.getKeyListeners())
                if (id == KeyEvent.KEY_RELEASED)
                    l.keyReleased(e);
                else
                    l.keyPressed(e);
        });
    }

    /** Typing selects the first host that begins with the text; Enter on the list takes its id. */
    @Test(timeout = 30000)
    public void typingSelectsTheFirstMatch() throws Exception {
        TestStore store = new TestStore();
        addRow(store, "NAME", "alpha", "HOST_ID", "11");
        addRow(store, "NAME", "Beta", "HOST_ID", "22");
        addRow(store, "NAME", "bravo", "HOST_ID", "33");
        try {
            new ItemPickerDialog(null, store, false);
            fail("the layout constraint is hidden");
        } catch (ValidationException expected) {
        }
        ItemPickerDialog picker = new HalfBuiltPicker(store);

        picker.searchField.setText("b");
        key(picker.searchField, KeyEvent.KEY_RELEASED, KeyEvent.VK_B, 'b');
        assertEquals(1, picker.list.getSelectedIndex());
        picker.searchField.setText("br");
        key(picker.searchField, KeyEvent.KEY_RELEASED, KeyEvent.VK_R, 'r');
        assertEquals(2, picker.list.getSelectedIndex());
        picker.searchField.setText("bx");
        key(picker.searchField, KeyEvent.KEY_RELEASED, KeyEvent.VK_X, 'x');
        assertEquals(-1, picker.list.getSelectedIndex());

        picker.list.setSelectedIndex(2);
        key(picker.list, KeyEvent.KEY_PRESSED, KeyEvent.VK_ENTER, '\n');
        assertEquals("33", picker.getSelected());
        SwingUtilities.invokeAndWait(picker.cancelButton::doClick);
        assertEquals("", picker.getSelected());
        picker.dispose();

        TestStore users = new TestStore();
        addRow(users, "NAME", "carol", "USER_ID", "7");
        addRow(users, "NAME", "dave", "USER_ID", "8");
        ItemPickerDialog2 picker2 = new HalfBuiltPicker2(users); // its key listeners come after the layout step
        picker2.list.setSelectedIndex(1);
        SwingUtilities.invokeAndWait(picker2.okButton::doClick); // labelled OK (40)
        assertEquals(8, picker2.getSelectedId());
        SwingUtilities.invokeAndWait(picker2.cancelButton::doClick); // labelled Cancel (41)
        assertEquals(0, picker2.getSelectedId());
        picker2.dispose();
    }
}
