/*
 * Starts a drag from a JList when a drag gesture is recognised. It packs the list's current
 * selection into a ListTransferable and attaches the DragFeedbackListener given at construction,
 * which handles cursor and status feedback.
 */
package calypso.Utilities.dragndrop;

import java.awt.Cursor;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

import javax.swing.JList;

public class ListDragGestureListener implements DragGestureListener
{

    public void dragGestureRecognized(DragGestureEvent dragGestureEvent)
    {
        Cursor dragCursor = DragSource.DefaultCopyNoDrop;
        // The cast requires the gesture's component to be a JList; any other component throws
        // ClassCastException.
        dragGestureEvent.startDrag(dragCursor, createTransferable((JList) dragGestureEvent.getComponent()), listener);
    }

    public ListTransferable createTransferable(JList list)
    {
        Object selected[] = list.getSelectedValues();
        // With nothing selected, the transferable still carries one item, the string passed here,
        // rather than an empty vector.
        ListTransferable listTransferable = new ListTransferable("");
        if(selected.length > 0)
        {
            listTransferable = new ListTransferable(selected);
        }
        return listTransferable;
    }

    DragFeedbackListener listener;
    public ListDragGestureListener(DragFeedbackListener listener)
    {
        this.listener = listener;
    }
}
