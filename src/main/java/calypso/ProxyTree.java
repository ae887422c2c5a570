package calypso;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * A tree that hands each selected node's NodeData to its host: TreeSelectionForwarder calls
 * host.onSelect(data, event).
 */
public class ProxyTree extends JTree {
    NodeSelectionListener host;

    public ProxyTree(TreeModel model, NodeSelectionListener host) {
        super(model);
        this.host = host;
        setName("proxyTree");
        addTreeSelectionListener(new TreeSelectionForwarder(this));
    }
}
