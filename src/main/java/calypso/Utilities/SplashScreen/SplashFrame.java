/*
 * Shows the splash screen from start to finish inside one constructor call. It centres a 200x200
 * frame, loads an image and blocks until the MediaTracker reports it ready, and hands the image to
 * a SplashWindow for display. It then sleeps on the calling thread and tears everything down.
 * Because the whole lifetime runs in the constructor, the thread that builds the frame
 * (SplashThread) is held for the full display period. The frame reads and writes the static flags
 * SplashThread.started and BaseDialog.confirmed, which SplashWindow also touches.
 */
package calypso.Utilities.SplashScreen;

import calypso.Settings;
import calypso.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowListener;

class SplashFrame extends Frame
{
    SplashWindow splashWindow;
    Image splashImage;

    SplashFrame()
    {
    	boolean started = SplashThread.started;
        addWindowListener(new SplashCloseListener(this));
        setSize(200, 200);
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle rectangle = getBounds();
        // Centring example: on a 1920x1080 screen the 200x200 bounds give the location (860, 440).
        setLocation((dimension.width - rectangle.width) / 2, (dimension.height - rectangle.height) / 2);
        MediaTracker mediatracker = new MediaTracker(this);
        splashImage = Toolkit.getDefaultToolkit().getImage(decodeString(""));
        mediatracker.addImage(splashImage, 0);
        try
        {
            // Blocks until image ID 0 finishes loading or fails; an interrupt is swallowed and
            // construction goes on with the image in whatever state it reached.
            mediatracker.waitForID(0);
        }
        catch(InterruptedException interruptedexception)
        {
        }
        splashWindow = new SplashWindow(this, splashImage);
        // The do-while body runs exactly once (j becomes 1, and 1 < 1 is false), so the splash
        // stays up for one 60000 ms sleep, about a minute, unless the thread is interrupted.
        int j = 0;
        do
            try
            {
                Thread.sleep(60000L);
            }
            catch(InterruptedException interruptedexception1)
            {
                if(Settings.isFlagM())
                    System.out.println(decodeString(""));
            }
        while(++j < 1);
        if(Settings.isFlagM()) {
        	System.out.println(decodeString(""));
        }
        // Teardown releases the image from the tracker and flushes it, disposes the splash window,
        // and only then hides and disposes this frame.
        mediatracker.removeImage(splashImage, 0);
        splashImage.flush();
        splashImage = null;
        splashWindow.dispose();
        splashWindow = null;
        setVisible(false);
        dispose();
        // started was captured on entry, so when BaseDialog.confirmed is set, the flag becomes the
        // inverse of its value at construction time, not of its current value.
        if(BaseDialog.confirmed) {
        	SplashThread.started = !started;
        }
    }

    protected void finalize()
    {
        // A pass with checkNext true only tests i against the array length (continue jumps to the
        // while(true) test); a pass with it false removes listeners[i] and advances. Starting with
        // checkNext true, every listener is therefore removed in order, and the loop breaks once i
        // reaches the length.
        WindowListener listeners[] = getWindowListeners();
        int i = 0;
        boolean checkNext = !SplashThread.started;
        do {
        	if(checkNext) {
        		if(i<listeners.length) {
        			checkNext=false;
        			continue;
        		}
        		else {
        			break;
        		}
        	}
        	removeWindowListener(listeners[i++]);
        	checkNext=true;
        } while(true);
    }

    // XOR with a repeating five-value key
    private static String decodeString(String str) {
        // Each char at index i is XORed with the key value chosen by i % 5, so the key repeats
        // every five characters; index 7 uses the same key as index 2.
        char chars[]=str.toCharArray();
        int length=chars.length;
        for(int i=0; i<length; i++) {
        	int key;
        	switch (i % 5) {
        	case 0:
        		key = 58;
        		break;
        	case 1:
        		key = 54;
        		break;
        	case 2:
        		key = 86;
        		break;
        	case 3:
        		key = 73;
        		break;
        	default:
        		key = 98;
        		break;
        	}
        	chars[i]= (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
