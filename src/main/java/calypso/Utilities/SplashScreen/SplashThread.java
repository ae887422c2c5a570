/*
 * Thread whose run builds a SplashFrame, so the splash's whole display and teardown happen on this
 * thread.
 */
package calypso.Utilities.SplashScreen;

public class SplashThread extends Thread
{
    public static boolean started=false;
    public void run()
    {
        new SplashFrame();
    }
}
