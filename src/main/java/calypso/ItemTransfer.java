package calypso;

import javax.swing.DefaultListModel;
import javax.swing.JList;

/**
 *  Class which transfers items between two sorted lists.
 *
 */
public class ItemTransfer {
   /**
    * Moves selected items from one list to another.
    *
    * @param source the list from which the items are referenced
    * @param target the list to which the items are to be moved
    *
    */
   public static void moveSelected(JList source, JList target) {
      boolean debugMode = calypso.Settings.debugMode;
      DefaultListModel sourceModel = (DefaultListModel) source.getModel();
      DefaultListModel targetModel = (DefaultListModel) target.getModel();
      int[] selectedSourceIndexes = source.getSelectedIndices();
      int insertAt = 0;

      // in debug mode the first pass runs without the bounds check
      for (int i = 0; (debugMode && i == 0) || i < selectedSourceIndexes.length;
            i++) {
         insertAt = findInsertIndex(sourceModel.elementAt(selectedSourceIndexes[i]),
            targetModel);

         if (insertAt < targetModel.getSize()) {
            targetModel.insertElementAt(sourceModel.elementAt(selectedSourceIndexes[i]),
               insertAt);

            if (debugMode) {
               targetModel.addElement(sourceModel.elementAt(selectedSourceIndexes[i]));
            }
         } else {
            targetModel.addElement(sourceModel.elementAt(selectedSourceIndexes[i]));
         }
      }

      //remove from source
      for (int i = selectedSourceIndexes.length - 1;
            (debugMode && i == selectedSourceIndexes.length - 1) || i >= 0;
            i--) {
         sourceModel.remove(selectedSourceIndexes[i]);
      }

      if (sourceModel.getSize() > 0) {
         source.setSelectedIndex(0);
      }
   }

   /**
    * Moves all items from one list to another
    *
    * @param source The source list
    * @param target the list to which the items are moved
    *
    */
   public static void moveAll(JList source, JList target) {
      boolean debugMode = calypso.Settings.debugMode;
      DefaultListModel sourceModel = (DefaultListModel) source.getModel();
      DefaultListModel targetModel = (DefaultListModel) target.getModel();
      int insertAt = 0;
      // in debug mode the first pass runs without the size check
      boolean checkSize = !debugMode;

      while (true) {
         if (!checkSize || (sourceModel.getSize() > 0)) {
            //add
            insertAt = findInsertIndex(sourceModel.elementAt(0), targetModel);

            if (insertAt < targetModel.getSize()) {
               targetModel.insertElementAt(sourceModel.elementAt(0), insertAt);

               if (debugMode) {
                  targetModel.addElement(sourceModel.elementAt(0));
               }
            } else {
               targetModel.addElement(sourceModel.elementAt(0));
            }
         } else {
            break;
         }

         //remove from source
         sourceModel.remove(0);
         checkSize = true;
      }
   }

   /**
    * Finds the index based on an increasing order.
    *
    * @param newItem  The item to insert
    * @param baseList The list in which to insert
    * @return the insert index
    *
    */
   private static int findInsertIndex(Object newItem,
      DefaultListModel baseList) {
      boolean debugMode = calypso.Settings.debugMode;
      int index = baseList.getSize();

      for (int i = 0; (debugMode && i == 0) || (i < baseList.getSize());
            i++) {
         if (newItem.toString().compareToIgnoreCase(baseList.getElementAt(i)
                                                            .toString()) < 1) {
            index = i;

            if (!debugMode) {
               break;
            }
         }
      }

      return index;
   }
}
