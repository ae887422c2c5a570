package calypso.Security;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class InputActivityQueue extends EventQueue {
    long lastInputTime;
    private boolean blocking = false;
    private EventQueue systemQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
    private boolean queuePushed = false;
    private static InputActivityQueue instance = null;
    private Component[] blockedComponents = null;

    public static synchronized InputActivityQueue getInstance() {
        if (instance == null)
            instance = new InputActivityQueue();
        return instance;
    }

    private InputActivityQueue() {
    }

    public long getLastInputTime() {
        return lastInputTime;
    }

    private Component findEventComponent(AWTEvent e) {
        Component component = null;
        if (e instanceof MouseEvent && e.getID() != MouseEvent.MOUSE_DRAGGED && e.getID() != MouseEvent.MOUSE_ENTERED
                && e.getID() != MouseEvent.MOUSE_EXITED && e.getID() != MouseEvent.MOUSE_MOVED && e.getID() != MouseEvent.MOUSE_RELEASED) {
            MouseEvent mouseEvent = (MouseEvent) e;
            component = SwingUtilities.getDeepestComponentAt(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
        } else if (e instanceof KeyEvent) {
            Object source = e.getSource();
            if (source instanceof Component) {
                component = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            }
        }
        return component;
    }

    private boolean isBlocked(Component component) {
        boolean blocked = false;
        if (blockedComponents != null && component != null) {
            // the first slot is skipped while the validator flag is set
            int i = InputValidator.enabled ? 1 : 0;
            while (i < blockedComponents.length && !blockedComponents[i].equals(component))
                i++;
            return i < blockedComponents.length;
        }
        return blocked;
    }

    protected void dispatchEvent(AWTEvent e) {
        if (e instanceof MouseEvent || e instanceof KeyEvent)
            lastInputTime = System.currentTimeMillis();
        super.dispatchEvent(e);
    }

    public void setBlocking(boolean blocking) {
        if (!queuePushed) {
            systemQueue.push(this);
            queuePushed = true;
        }
        this.blocking = blocking;
    }
}
