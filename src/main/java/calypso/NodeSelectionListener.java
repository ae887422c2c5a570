package calypso;

import javax.swing.event.TreeSelectionEvent;

/** Listener for selection change events on the tree view.
 */
public interface NodeSelectionListener {
	/**
	 * Indicates that the selected node has changed.
	 *
	 * @param data current node data
	 * @param e  Selection  event
	 */
	public void onSelect(NodeData data, TreeSelectionEvent e);
}
