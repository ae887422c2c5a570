package calypso.Utilities.progress;

import static org.junit.Assert.*;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ProgressDialogTest {

    private static String shown(ProgressDialog pd) throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        return pd.messageLabel.getText();
    }

    /** A new message shows at the next refresh; setText shows it at once. */
    @Test
    public void messageShowsAtRefresh() throws Exception {
        ProgressDialog pd = new ProgressDialog(null, "title", false, "first", 60000L);
        pd.show();
        pd.setMessage("second");
        assertEquals("first", shown(pd));
        pd.refresh();
        assertEquals("second", shown(pd));
        pd.setText("third");
        assertEquals("third", shown(pd));
        pd.close();
        assertFalse(pd.isDisplayable());
    }

    /** run() shows each new message within its interval and ends when the window is closed. */
    @Test(timeout = 20000)
    public void runRefreshesUntilClosed() throws Exception {
        ProgressDialog pd = new ProgressDialog(null, null, "title", false, "first", 20L);
        pd.show();
        Thread refresher = new Thread(pd);
        refresher.start();
        pd.setMessage("copying");
        while (!"copying".equals(shown(pd)))
            Thread.sleep(10);
        pd.finish();
        refresher.join(5000);
        assertFalse(refresher.isAlive());
        assertFalse(pd.isDisplayable());
    }
}
