/*
 * Drop-target listener that lets a JList accept ListTransferable data by copying. During a drag,
 * canAcceptDrop requires the ListTransferable flavour and a copy action. On drop, getDropFlavor
 * also requires a transfer within the same JVM; the dropped items are then appended to the list's
 * DefaultListModel, skipping values already present. The static ListTransferable.mode, read once
 * at the start of drop, changes both the loop bound and how the drop is completed.
 */
package calypso.Utilities.dragndrop;

import java.awt.Cursor;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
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
        // The result is ignored here, so dragEnter neither accepts nor rejects the drag; dragOver
        // makes that decision on every move.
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
        DataFlavor flavor = getDropFlavor(dropTargetDropEvent);
        if(flavor == null)
        {
            dropTargetDropEvent.rejectDrop();
            return;
        }
        // This tests the actions the source allows, not the action the user chose, so a source
        // that offers copy passes even during a move gesture.
        if((dropTargetDropEvent.getSourceActions() & DnDConstants.ACTION_COPY) == 0)
        {
            list.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            dropTargetDropEvent.rejectDrop();
            return;
        }
        // The drop has to be accepted before getTransferData is called, and accepting here forces
        // the copy action.
        dropTargetDropEvent.acceptDrop(DnDConstants.ACTION_COPY);
        Vector items = null;
        try
        {
            items = (Vector) dropTargetDropEvent.getTransferable().getTransferData(flavor);
        }
        catch(Exception exception)
        {
            // A failed read of the transfer data ends the drop as unsuccessful, and the list is
            // left unchanged.
            exception.printStackTrace();
            dropTargetDropEvent.dropComplete(false);
            return;
        }
        if(items != null)
        {
            // The cast requires the list's model to be a DefaultListModel; any other model type
            // throws ClassCastException.
            DefaultListModel model = (DefaultListModel) list.getModel();
            // With mode 0 this is an ordinary bound; otherwise the j == 0 term forces a first pass
            // even for an empty vector.
            for(int j = 0; (mode==0)?j < items.size():(j == 0 || j < items.size()); j++)
            {
                // contains compares with equals, so both values already in the list and repeats
                // within the dropped items are skipped.
                if(model.contains(items.get(j))) continue;
                model.addElement(items.get(j));
            }
            dropTargetDropEvent.dropComplete(true);
            // With a nonzero mode, the method goes on to call dropComplete(false) after
            // dropComplete(true); a null items vector gets only the false call.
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
        int action = dropTargetDragEvent.getDropAction();
        if((action & DnDConstants.ACTION_COPY) == 0)
        {
            return false;
        } else
        {
            return true;
        }
    }

    private DataFlavor getDropFlavor(DropTargetDropEvent dropTargetDropEvent)
    {
        // A transfer from outside this JVM returns null, which makes drop reject it.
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

    public ListDropTarget(JList list)
    {
        this.list = list;
    }
}
