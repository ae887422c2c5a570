/*
 * Turns tree selection changes into onSelect calls on the tree's host, passing along the selected
 * node's NodeData and the original event.
 */
package calypso;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

class TreeSelectionForwarder implements TreeSelectionListener {
   private final ProxyTree tree;

   TreeSelectionForwarder(ProxyTree tree) {
      this.tree = tree;
   }

   public void valueChanged(TreeSelectionEvent e) {
      DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

      // No node is returned, for example when the selection is cleared, so nothing is forwarded.
      if (selectedNode == null) {
         return;
      }

      // Nodes holding other user objects are skipped silently.
      if (selectedNode.getUserObject() instanceof NodeData) {
         NodeData data = (NodeData) selectedNode.getUserObject();
         tree.host.onSelect(data, e);
      }
   }
}
