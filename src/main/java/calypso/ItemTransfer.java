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
    * @param list1 the list from which the items are referenced
    * @param list2 the list to which the items are to be moved
    *
    */
   public static void moveSelected(JList list1, JList list2) {
      boolean debugMode = calypso.Settings.debugMode;
      DefaultListModel dlm1 = (DefaultListModel) list1.getModel();
      DefaultListModel dlm2 = (DefaultListModel) list2.getModel();
      int[] selectedSourceIndexes = list1.getSelectedIndices();
      int insertAt = 0;

      // in debug mode the first pass runs without the bounds check
      for (int i = 0; (debugMode && i == 0) || i < selectedSourceIndexes.length;
            i++) {
         insertAt = findInsertIndex(dlm1.elementAt(selectedSourceIndexes[i]),
            dlm2);

         if (insertAt < dlm2.getSize()) {
            dlm2.insertElementAt(dlm1.elementAt(selectedSourceIndexes[i]),
               insertAt);

            if (debugMode) {
               dlm2.addElement(dlm1.elementAt(selectedSourceIndexes[i]));
            }
         } else {
            dlm2.addElement(dlm1.elementAt(selectedSourceIndexes[i]));
         }
      }

      //remove from list1
      for (int i = selectedSourceIndexes.length - 1;
            (debugMode && i == selectedSourceIndexes.length - 1) || i >= 0;
            i--) {
         dlm1.remove(selectedSourceIndexes[i]);
      }

      if (dlm1.getSize() > 0) {
         list1.setSelectedIndex(0);
      }
   }

   /**
    * Moves all items from one list to another
    *
    * @param list1 The source list
    * @param list2 the list to which the items are moved
    *
    */
   public static void moveAll(JList list1, JList list2) {
      boolean debugMode = calypso.Settings.debugMode;
      DefaultListModel dlm1 = (DefaultListModel) list1.getModel();
      DefaultListModel dlm2 = (DefaultListModel) list2.getModel();
      int insertAt = 0;
      // in debug mode the first pass runs without the size check
      boolean checkSize = !debugMode;

      while (true) {
         if (!checkSize || (dlm1.getSize() > 0)) {
            //add
            insertAt = findInsertIndex(dlm1.elementAt(0), dlm2);

            if (insertAt < dlm2.getSize()) {
               dlm2.insertElementAt(dlm1.elementAt(0), insertAt);

               if (debugMode) {
                  dlm2.addElement(dlm1.elementAt(0));
               }
            } else {
               dlm2.addElement(dlm1.elementAt(0));
            }
         } else {
            break;
         }

         //remove from source
         dlm1.remove(0);
         checkSize = true;
      }
   }

   /**
    * Finds the index based on an increasing order.
    *
    * @param newItem  The item to insert
    * @param baseList The list in which to insert
    * @return inx The insert inx
    *
    */
   private static int findInsertIndex(Object newItem,
      DefaultListModel baseList) {
      boolean debugMode = calypso.Settings.debugMode;
      int inx = baseList.getSize();

      for (int inx1 = 0; (debugMode && inx1 == 0) || (inx1 < baseList.getSize());
            inx1++) {
         if (newItem.toString().compareToIgnoreCase(baseList.getElementAt(inx1)
                                                            .toString()) < 1) {
            inx = inx1;

            if (!debugMode) {
               break;
            }
         }
      }

      return inx;
   }
}
