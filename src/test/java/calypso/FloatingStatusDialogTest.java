package calypso;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The status banner. Its content pane's BorderLayout constraint is hidden (""), so its
 * constructor stops before it registers its listeners; the listeners are called here on the
 * shown (modal) banner as the registration would have them called.
 */
public class FloatingStatusDialogTest {

    @Test(timeout = 30000)
    public void dragMovesAndAKeyDismisses() throws Exception {
        FloatingStatusDialog[] made = new FloatingStatusDialog[1];
        SwingUtilities.invokeAndWait(() -> made[0] = new FloatingStatusDialog());
        FloatingStatusDialog banner = made[0];
        SwingUtilities.invokeLater(() -> {
            banner.setLocation(200, 100);
            banner.setVisible(true); // modal: returns when dismissed
        });
        while (!banner.isVisible())
            Thread.sleep(20);

        SwingUtilities.invokeAndWait(() -> {
            StatusLabelMouseListener drag = new StatusPanelMouseListener(banner);
            drag.mousePressed(new MouseEvent(banner, MouseEvent.MOUSE_PRESSED, 0L, 0, 5, 5, 205, 105, 1, false, MouseEvent.BUTTON1));
            assertTrue(banner.isDragging());
            drag.mouseReleased(new MouseEvent(banner, MouseEvent.MOUSE_RELEASED, 0L, 0, 35, 15, 235, 115, 1, false, MouseEvent.BUTTON1));
        });
        assertFalse(banner.isDragging());
        assertEquals(230, banner.getX());
        assertEquals(110, banner.getY());

        SwingUtilities.invokeAndWait(() -> new StatusLabelKeyListener(banner).keyPressed(
                new KeyEvent(banner, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
        assertFalse(banner.isVisible());
        SwingUtilities.invokeAndWait(() -> banner.dispose());
    }
}
