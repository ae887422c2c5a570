package calypso.Network.Dialogs;

import calypso.Utilities.dragndrop.DragFeedbackListener;
import calypso.Utilities.dragndrop.ListDragGestureListener;
import calypso.Utilities.dragndrop.ListDropTarget;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * A dialog with two lists: items are dragged from the source list (ListDragGestureListener,
 * DragFeedbackListener) and dropped into the target list (ListDropTarget), where they are
 * pending; checkPendingActions tells whether there are any.
 */
public class NetworkSettingsDialog extends JDialog {
    JList sourceList;
    DefaultListModel targetModel = new DefaultListModel();
    JList targetList = new JList(targetModel);
    JScrollPane sourceScroll = new JScrollPane();
    JScrollPane targetScroll = new JScrollPane();

    public NetworkSettingsDialog(Frame owner, Vector items) {
        super(owner, true);
        sourceList = new JList(items);
        sourceList.setName("settingsSourceList");
        targetList.setName("settingsTargetList");
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(sourceList,
            DnDConstants.ACTION_COPY, new ListDragGestureListener(new DragFeedbackListener(this)));
        new DropTarget(targetList, DnDConstants.ACTION_COPY, new ListDropTarget(targetList), true);
        sourceScroll.getViewport().add(sourceList, null);
        targetScroll.getViewport().add(targetList, null);
        getContentPane().setLayout(new GridLayout(1, 2));
        getContentPane().add(sourceScroll, null);
        getContentPane().add(targetScroll, null);
        pack();
        setLocationRelativeTo(owner);
    }

    public boolean checkPendingActions() {
        return targetModel.size() > 0;
    }
}
