package calypso.Utilities.dragndrop;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class ListDropTarget implements DropTargetListener
{

    public void dragEnter(DropTargetDragEvent dropTargetDragEvent)
    {
        canAcceptDrop(dropTargetDragEvent);
    }

    public void dragOver(DropTargetDragEvent dropTargetDragEvent)
    {
        if(!canAcceptDrop(dropTargetDragEvent))
        {
            dropTargetDragEvent.rejectDrag();
        } else
        {
            dropTargetDragEvent.acceptDrag(dropTargetDragEvent.getDropAction());
        }
    }

    public void dropActionChanged(DropTargetDragEvent dropTargetDragEvent)
    {
    }

    public void dragExit(DropTargetEvent dropTargetEvent)
    {
    }

    public void drop(DropTargetDropEvent dropTargetDropEvent)
    {
    	int mode=ListTransferable.mode;
        DataFlavor dataflavor = getDropFlavor(dropTargetDropEvent);
        if(dataflavor == null)
        {
            dropTargetDropEvent.rejectDrop();
            return;
        }
        int i = dropTargetDropEvent.getDropAction();
        if((dropTargetDropEvent.getSourceActions() & 1) == 0)
        {
            list.setCursor(Cursor.getPredefinedCursor(0));
            dropTargetDropEvent.rejectDrop();
            return;
        }
        dropTargetDropEvent.acceptDrop(1);
        Vector v = null;
        try
        {
            v = (Vector) dropTargetDropEvent.getTransferable().getTransferData(dataflavor);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            dropTargetDropEvent.dropComplete(false);
            return;
        }
        if(v != null)
        {
            DefaultListModel dlm = (DefaultListModel) list.getModel();
            for(int j = 0; (mode==0)?j < v.size():(j == 0 || j < v.size()); j++)
            {
                if(dlm.contains(v.get(j))) continue;
                dlm.addElement(v.get(j));
            }
            dropTargetDropEvent.dropComplete(true);
            if(mode==0) return;
        }
        dropTargetDropEvent.dropComplete(false);
    }

    private boolean canAcceptDrop(DropTargetDragEvent dropTargetDragEvent)
    {
        if(!dropTargetDragEvent.isDataFlavorSupported(ListTransferable.dataFlavor))
        {
            return false;
        }
        int i = dropTargetDragEvent.getDropAction();
        if((i & 1) == 0)
        {
            return false;
        } else
        {
            return true;
        }
    }

    private DataFlavor getDropFlavor(DropTargetDropEvent dropTargetDropEvent)
    {
        if(dropTargetDropEvent.isLocalTransfer())
        {
            if(dropTargetDropEvent.isDataFlavorSupported(ListTransferable.dataFlavor))
            {
                return ListTransferable.dataFlavor;
            } else
            {
                return null;
            }
        } else
        {
            return null;
        }
    }

    JList list;

    public ListDropTarget(JList d)
    {
        list = d;
    }
}
