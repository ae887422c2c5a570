/*
 * JFileChooser that ignores null or directory arguments to setSelectedFile, so the previous
 * selection stays in place.
 */
package calypso.Utilities;

import java.io.File;

import javax.swing.JFileChooser;

public class SafeFileChooser
extends JFileChooser
{
    public void setSelectedFile(final File file)
    {
        if ((file == null) || file.isDirectory())
        {
            return;
        }
        super.setSelectedFile(file);
    }
}
