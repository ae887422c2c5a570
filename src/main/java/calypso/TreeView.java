package calypso;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * A base class for managing tree views. The default implementation creates a simple tree view.
 */

public class TreeView {
   JTree tree;
   DatabaseConnection host;
   MessageBundle context;
	DefaultMutableTreeNode root;
   DefaultTreeModel model;

	/** Creates the root node, its model and the tree */
	public TreeView(DatabaseConnection host, MessageBundle context) {
		this.host = host;
      this.context = context;
      root = new DefaultMutableTreeNode(xorDecode(""));

      model = new DefaultTreeModel(root);

      initialize();
      tree = new JTree(model);
	}

   public JTree getTree(){
      return tree;
   }

	private void initialize(){
      initHeader();
      initNodes();
      initRenderer();
      initKeys();
      initSelection();
	}

   /**
    * Default implementation that does nothing
    */
	private void initHeader(){

	}

	/**
	 * Default implementation that does nothing
	 */
	static void initNodes() {
	}
   /**
    * Default implementation that does nothing
    */
	static void initRenderer() {
	}

	/**
	 * Default implementation that does nothing
	 */
	static void initKeys(){
   }

	/**
    * Default implementation that does nothing
    */
	static void initSelection(){

	}
   private static String xorDecode(String input){
      char [] chars = input.toCharArray();
      int length = chars.length;
      for(int i =0; i < length; i++) {
         int key;
         switch (i % 5) {
            case 0:  key = 'W'; break;
            case 1:  key = 's'; break;
            case 2:  key = 'n'; break;
            case 3:  key = 'K'; break;
            default: key = 'I';
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars);
   }

}
