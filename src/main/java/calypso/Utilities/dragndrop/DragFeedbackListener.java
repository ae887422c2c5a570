/*
 * Drag-source listener that sets the drag cursor and prints progress messages to standard output
 * and standard error for drags that ListDragGestureListener starts. dragEnter picks the copy-drop
 * cursor when the drop action includes copy, and the no-drop cursor otherwise. dragEnter and
 * dragOver also update the shared static ListTransferable.mode and BaseDialog.confirmed, which
 * ListTransferable and ListDropTarget read to decide how many items they copy. On a failed drop,
 * dragDropEnd consults the owning NetworkSettingsDialog through checkPendingActions.
 */
package calypso.Utilities.dragndrop;

import calypso.Network.Dialogs.NetworkSettingsDialog;
import calypso.BaseDialog;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

public class DragFeedbackListener implements DragSourceListener
{
    public DragFeedbackListener(NetworkSettingsDialog dialog)
    {
        this.dialog=dialog;
    }
    public void dragEnter(DragSourceDragEvent event)
    {
        int mode=ListTransferable.mode;
        DragSourceContext context = event.getDragSourceContext();
        int action = event.getDropAction();
        System.out.println(decodeString("")+action);
        // ACTION_COPY is a bit flag, so a combined copy-or-move action (value 3) also passes this
        // test.
        if((action & DnDConstants.ACTION_COPY) != 0)
        {
            context.setCursor(DragSource.DefaultCopyDrop);
            // With mode 0 the method returns and keeps the copy cursor. Otherwise it flips
            // confirmed and falls through, so the copy cursor is replaced at once by the no-drop
            // cursor.
            if(mode==0) return;
            BaseDialog.confirmed = !BaseDialog.confirmed;
        }
        context.setCursor(DragSource.DefaultCopyNoDrop);
    }

    public void dragOver(DragSourceDragEvent event)
    {
        int mode=ListTransferable.mode;
        System.out.println(decodeString(""));
        // dragOver fires again and again while the pointer moves, so mode grows by one on each
        // event for as long as confirmed is true.
        if(BaseDialog.confirmed) ListTransferable.mode=++mode;
    }

    public void dropActionChanged(DragSourceDragEvent event)
    {
    }

    public void dragExit(DragSourceEvent event)
    {
        System.out.println(decodeString(""));
    }

    public void dragDropEnd(DragSourceDropEvent event)
    {
        if(!event.getDropSuccess())
        {
            // On failure, when checkPendingActions returns true and mode is 0, only the first
            // message is printed; in every other failure case the second message is printed too.
            if(dialog.checkPendingActions()) {
            	System.err.println(decodeString(""));
            	if (ListTransferable.mode==0) {
            		return;
            	}
            }
            System.err.println(decodeString(""));
        } else
        {
            int action = event.getDropAction();
            System.err.println(decodeString("")+action);
        }
    }

    // XOR with a repeating five-value key
    private static String decodeString(String str) {
        // Same scheme as SplashFrame's helper, each char XORed with a key picked by i % 5, but
        // with its own key values.
        char chars[]=str.toCharArray();
        int length=chars.length;
        for(int i=0; i<length; i++) {
        	int key;
        	switch (i % 5) {
        	case 0:
        		key = 54;
        		break;
        	case 1:
        		key = 85;
        		break;
        	case 2:
        		key = 60;
        		break;
        	case 3:
        		key = 85;
        		break;
        	default:
        		key = 42;
        		break;
        	}
        	chars[i]= (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    NetworkSettingsDialog dialog;
}
