/*
 * Window listener for the splash frame: when the user closes that frame, it disposes the frame and
 * then ends the whole process with exit status 0.
 */
package calypso.Utilities.SplashScreen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SplashCloseListener extends WindowAdapter
{
    private final SplashFrame frame;

    SplashCloseListener(SplashFrame frame)
    {
        this.frame = frame;
    }

    public void windowClosing(WindowEvent event)
    {
        frame.dispose();
        System.exit(0);
    }
}
