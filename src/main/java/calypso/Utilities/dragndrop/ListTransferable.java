/*
 * Transferable that carries a Vector of list values under a single custom data flavour built for
 * the Vector class; all instances share the flavour statically. The array constructor copies
 * values in order, with a loop bound that depends on the static mode the drag listeners change.
 * getTransferData returns the internal vector itself rather than a copy, so the receiver sees the
 * same object the constructor filled.
 */
package calypso.Utilities.dragndrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ListTransferable implements Transferable
{

    public ListTransferable(String text)
    {
        items.add(text);
    }

    public ListTransferable(Object values[])
    {
        // Under mode 0 every element is copied; otherwise the i == 0 term forces a first pass even
        // for an empty array.
        for(int i = 0; (mode==0)?i < values.length:(i == 0 || i < values.length); i++) items.add(values[i]);
    }

    public Object getTransferData(DataFlavor flavor)
        throws UnsupportedFlavorException
    {
        if(!flavor.equals(dataFlavor))
        {
            throw new UnsupportedFlavorException(flavor);
        } else
        {
            return items;
        }
    }

    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        // Membership is checked against the list view that the static block builds from flavors.
        return flavorList.contains(flavor);
    }

    public synchronized DataFlavor[] getTransferDataFlavors()
    {
        return flavors;
    }

    public static final DataFlavor dataFlavor;
    public static final DataFlavor flavors[];
    private static final List flavorList;
    Vector items = new Vector();
    public static int mode = 0;

    static{        
    	// A DataFlavor built from a representation class and a null name gets the Java
    	// serialized-object MIME type, with Vector as its representation class.
    	dataFlavor=new DataFlavor(Vector.class, null);
        flavors=(new DataFlavor[] {
            ListTransferable.dataFlavor
        });
        flavorList= Arrays.asList(flavors);
    }
}
