/*
 * An owned window with no decorations that centres itself at 265x385, shows itself from its
 * constructor, and paints the supplied image at its top-left corner. The constructor may flip
 * BaseDialog.confirmed, depending on the value of SplashThread.started it read on entry.
 */
package calypso.Utilities.SplashScreen;

import calypso.BaseDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

class SplashWindow extends Window
{

    SplashWindow(Frame owner, Image image)
    {
        super(owner);
        boolean started=SplashThread.started;
        this.image = image;
        setSize(265, 385);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle bounds = getBounds();
        setLocation((screenSize.width - bounds.width) / 2, (screenSize.height - bounds.height) / 2);
        setVisible(true);
        // The flag read on entry decides the flip, so a change to SplashThread.started during
        // construction has no effect here.
        if(started) BaseDialog.confirmed = !BaseDialog.confirmed;
    }

    public void paint(Graphics graphics)
    {
        // The null check covers the image cleared by finalize. Passing this window as the observer
        // lets repaints follow progressive image loading.
        if(image != null)
        {
            graphics.drawImage(image, 0, 0, this);
        }
    }

    public void finalize()
    {
        image.flush();
        image = null;
        dispose();
    }

    Image image;
}
