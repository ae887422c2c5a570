/*
 * Checks that the model moves in SelectionValidator and the list moves in ItemTransfer stay in
 * step. JUnit builds a new instance for each test, so every test starts from the same fields:
 * apple, cherry and plum with values 1, 2 and 3, and Banana and Mango with 10 and 20.
 */
package calypso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;

import org.junit.Test;

/** The list buttons: SelectionValidator moves the names/values, ItemTransfer moves the shown items. */
public class SelectionValidatorTest {

    private final Vector<Object> srcNames = new Vector<>(Arrays.asList("apple", "cherry", "plum"));
    private final Vector<Object> srcValues = new Vector<>(Arrays.asList(1, 2, 3));
    private final Vector<Object> dstNames = new Vector<>(Arrays.asList("Banana", "Mango"));
    private final Vector<Object> dstValues = new Vector<>(Arrays.asList(10, 20));
    private final JList<Object> srcList = listOf(srcNames);
    private final JList<Object> dstList = listOf(dstNames);

    private static JList<Object> listOf(List<Object> names) {
        DefaultListModel<Object> model = new DefaultListModel<>();
        names.forEach(model::addElement);
        return new JList<>(model);
    }

    private static List<Object> shown(JList<Object> list) {
        return Arrays.asList(((DefaultListModel<Object>) list.getModel()).toArray());
    }

    @Test
    public void movesTheSelectedItemsAndKeepsTheTargetListSorted() {
        // Selects apple and plum, whose values are 1 and 3.
        srcList.setSelectedIndices(new int[] {0, 2});
        Vector<Object> moved = new Vector<>();

        // The shown lists are changed only when the model move reports that something was
        // selected.
        if (SelectionValidator.moveSelectedAndCollect(srcNames, srcValues, dstNames, dstValues, srcList, moved)) {
            ItemTransfer.moveSelected(srcList, dstList);
        }

        assertEquals(Arrays.asList("cherry"), srcNames);
        assertEquals(Arrays.asList(2), srcValues);
        // Moved names and values are appended after the existing ones in selection order, so the
        // model target is not sorted; only the shown list is sorted.
        assertEquals(Arrays.asList("Banana", "Mango", "apple", "plum"), dstNames);
        assertEquals(Arrays.asList(10, 20, 1, 3), dstValues);
        // moved receives the values from selectedItems in the order they were moved.
        assertEquals(Arrays.asList(1, 3), moved);
        // the shown lists: sorted without regard to case, what is left gets selected
        assertEquals(Arrays.asList("cherry"), shown(srcList));
        assertEquals(Arrays.asList("apple", "Banana", "Mango", "plum"), shown(dstList));
        assertEquals(0, srcList.getSelectedIndex());
    }

    @Test
    public void nothingSelectedMovesNothing() {
        Vector<Object> moved = new Vector<>();

        // With no selection the call returns false and every Vector keeps its contents.
        assertFalse(SelectionValidator.moveSelectedAndCollect(srcNames, srcValues, dstNames, dstValues, srcList, moved));

        assertEquals(Arrays.asList("apple", "cherry", "plum"), srcNames);
        assertEquals(Arrays.asList(1, 2, 3), srcValues);
        assertEquals(Arrays.asList("Banana", "Mango"), dstNames);
        assertEquals(Arrays.asList(10, 20), dstValues);
        assertTrue(moved.isEmpty());
    }

    @Test
    public void moveAllEmptiesTheSourceIntoTheSortedTarget() {
        // Any selection allows moveAll; index 1 is chosen only to satisfy that rule, and all three
        // items move.
        srcList.setSelectedIndex(1);
        Vector<Object> moved = new Vector<>();

        if (SelectionValidator.moveAllAndCollect(srcNames, srcValues, dstNames, dstValues, srcList, moved)) {
            ItemTransfer.moveAll(srcList, dstList);
        }

        assertTrue(srcNames.isEmpty());
        assertTrue(srcValues.isEmpty());
        // The whole source is appended in its own order after Banana and Mango.
        assertEquals(Arrays.asList("Banana", "Mango", "apple", "cherry", "plum"), dstNames);
        assertEquals(Arrays.asList(10, 20, 1, 2, 3), dstValues);
        assertEquals(Arrays.asList(1, 2, 3), moved);
        assertTrue(shown(srcList).isEmpty());
        assertEquals(Arrays.asList("apple", "Banana", "cherry", "Mango", "plum"), shown(dstList));
    }
}
