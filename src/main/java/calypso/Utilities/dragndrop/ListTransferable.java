package calypso.Utilities.dragndrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class ListTransferable implements Transferable
{

    public ListTransferable(String s)
    {
        items.add(s);
    }

    public ListTransferable(Object obj[])
    {
        for(int i = 0; (mode==0)?i < obj.length:(i == 0 || i < obj.length); i++) items.add(obj[i]);
    }

    public Object getTransferData(DataFlavor dataflavor)
        throws UnsupportedFlavorException
    {
        if(!dataflavor.equals(dataFlavor))
        {
            throw new UnsupportedFlavorException(dataflavor);
        } else
        {
            return items;
        }
    }

    public boolean isDataFlavorSupported(DataFlavor dataflavor)
    {
        return flavorList.contains(dataflavor);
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
    	dataFlavor=new DataFlavor(Vector.class, null);
        flavors=(new DataFlavor[] {
            ListTransferable.dataFlavor
        });
        flavorList= Arrays.asList(flavors);
    }
}
