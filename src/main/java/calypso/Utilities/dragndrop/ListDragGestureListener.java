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
        dragGestureEvent.startDrag(dragCursor, createTransferable((JList) dragGestureEvent.getComponent()), listener);
    }

    public ListTransferable createTransferable(JList componentD)
    {
        Object sel[] = componentD.getSelectedValues();
        ListTransferable listTransferable = new ListTransferable("");
        if(sel.length > 0)
        {
            listTransferable = new ListTransferable(sel);
        }
        return listTransferable;
    }

    DragFeedbackListener listener;
    public ListDragGestureListener(DragFeedbackListener dragFeedbackListener)
    {
        listener = dragFeedbackListener;
    }
}
