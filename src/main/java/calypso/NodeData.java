package calypso;

/**
 * The value a node of a ProxyTree carries: TreeSelectionForwarder hands it to the tree's host
 * (NodeSelectionListener), NodeMouseListener names it. Its users call no member of it.
 */
public class NodeData {
}
