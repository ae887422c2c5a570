package calypso;

import java.awt.event.MouseEvent;

/** Listener for mouse events on a node.
 */
public interface NodeMouseListener {
	/**
	 * Indicates a mouse event on a node.
	 *
    * @param data current node data
    * @param e  mouse event
	 */
	public void onMouse(NodeData data, MouseEvent e);
}
