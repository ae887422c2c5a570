package calypso.Utilities.SplashScreen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SplashCloseListener extends WindowAdapter
{
    private final SplashFrame frame;

    SplashCloseListener(SplashFrame paramFrame)
    {
        frame = paramFrame;
    }

    public void windowClosing(WindowEvent paramEvent)
    {
        frame.dispose();
        System.exit(0);
    }
}
