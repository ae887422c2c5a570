package calypso;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A panel with a tree: Enter (TreeEnterKeyListener) or a double click (TreeDoubleClickAdapter)
 * on a node keeps that node's value as the panel's selection.
 */
public class EditorPanel extends JPanel {
    JTree tree;
    JScrollPane treeScroll = new JScrollPane();
    Object selected;

    public EditorPanel(DefaultMutableTreeNode root) {
        tree = new JTree(root);
        tree.setName("editorTree");
        tree.addKeyListener(new TreeEnterKeyListener(this));
        tree.addMouseListener(new TreeDoubleClickAdapter(this));
        treeScroll.getViewport().add(tree, null);
        setLayout(new BorderLayout());
        add(treeScroll, BorderLayout.CENTER);
    }

    private void confirm() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (node != null)
            selected = node.getUserObject();
    }

    static void invokeEnterAction(EditorPanel panel) {
        panel.confirm();
    }

    static void confirmSelection(EditorPanel panel) {
        panel.confirm();
    }
}
