package calypso;

import static org.junit.Assert.*;

import java.util.Vector;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class ProxyTreeTest {

    /** Records what the tree hands its host. */
    static class RecordingHost implements NodeSelectionListener {
        Vector received = new Vector();

        public void onSelect(NodeData data, TreeSelectionEvent e) {
            received.add(data);
        }
    }

    /** Selecting a node hands its NodeData to the host; a node carrying anything else does not reach it. */
    @Test
    public void selectionReachesTheHostWithTheNodesData() {
        NodeData data = new NodeData();
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode dataNode = new DefaultMutableTreeNode(data);
        DefaultMutableTreeNode plainNode = new DefaultMutableTreeNode("plain");
        root.add(dataNode);
        root.add(plainNode);
        RecordingHost host = new RecordingHost();
        ProxyTree tree = new ProxyTree(new DefaultTreeModel(root), host);

        tree.setSelectionPath(new TreePath(plainNode.getPath()));
        assertEquals(0, host.received.size());

        tree.setSelectionPath(new TreePath(dataNode.getPath()));
        assertEquals(1, host.received.size());
        assertSame(data, host.received.get(0));
    }
}
