/*
 * Gives a ConfigDialog a fixed keyboard focus order: four header fields, then rows 1 to 9 (one
 * field in row 1, two in row 2, four in each of rows 3 to 9), then three footer fields, wrapping
 * round at both ends. Going forward, a row is entered only if its first field is enabled;
 * otherwise focus jumps straight to the footer, so tabbing forward never reaches the rows after
 * the first disabled one. Going backward, findEnabledComponent picks the nearest enabled row end
 * above. Every call reads the dialog's fields afresh, so enabling or disabling rows takes effect
 * at once.
 */
package calypso;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JComponent;

class FocusOrderPolicy extends FocusTraversalPolicy
{
    /**
     * The dialog's fields are compared by reference; the policy holds no other state.
     */
    private final ConfigDialog dialog;

    FocusOrderPolicy(ConfigDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Focus starts at the first header field, with no enabled check.
     */
    public Component getDefaultComponent(Container container)
    {
        return this.dialog.headerCol1;
    }

    public Component getFirstComponent(Container container)
    {
        return this.dialog.headerCol1;
    }

    /**
     * Matches the wrap in getComponentAfter, where footerCol3 leads back to headerCol1.
     */
    public Component getLastComponent(Container container)
    {
        return this.dialog.footerCol3;
    }

    /**
     * Within a row the next field is returned without an enabled check, so only a row's first
     * field decides whether the row is visited.
     */
    public Component getComponentAfter(Container container, Component component)
    {
        if (component == dialog.headerCol1) return dialog.headerCol2;
        if (component == dialog.headerCol2) return dialog.headerCol3;
        if (component == dialog.headerCol3) return dialog.headerCol4;
        // At each row boundary the next row's first field is tested: with row4Col1 disabled,
        // tabbing from row3Col4 lands on footerCol1 and skips rows 4 to 9.
        if (component == dialog.headerCol4) return dialog.row1Col1.isEnabled() ? dialog.row1Col1 : dialog.footerCol1;
        if (component == dialog.row1Col1) return dialog.row2Col1.isEnabled() ? dialog.row2Col1 : dialog.footerCol1;
        if (component == dialog.row2Col1) return dialog.row2Col2;
        if (component == dialog.row2Col2) return dialog.row3Col1.isEnabled() ? dialog.row3Col1 : dialog.footerCol1;
        if (component == dialog.row3Col1) return dialog.row3Col2;
        if (component == dialog.row3Col2) return dialog.row3Col3;
        if (component == dialog.row3Col3) return dialog.row3Col4;
        if (component == dialog.row3Col4) return dialog.row4Col1.isEnabled() ? dialog.row4Col1 : dialog.footerCol1;
        if (component == dialog.row4Col1) return dialog.row4Col2;
        if (component == dialog.row4Col2) return dialog.row4Col3;
        if (component == dialog.row4Col3) return dialog.row4Col4;
        if (component == dialog.row4Col4) return dialog.row5Col1.isEnabled() ? dialog.row5Col1 : dialog.footerCol1;
        if (component == dialog.row5Col1) return dialog.row5Col2;
        if (component == dialog.row5Col2) return dialog.row5Col3;
        if (component == dialog.row5Col3) return dialog.row5Col4;
        if (component == dialog.row5Col4) return dialog.row6Col1.isEnabled() ? dialog.row6Col1 : dialog.footerCol1;
        if (component == dialog.row6Col1) return dialog.row6Col2;
        if (component == dialog.row6Col2) return dialog.row6Col3;
        if (component == dialog.row6Col3) return dialog.row6Col4;
        if (component == dialog.row6Col4) return dialog.row7Col1.isEnabled() ? dialog.row7Col1 : dialog.footerCol1;
        if (component == dialog.row7Col1) return dialog.row7Col2;
        if (component == dialog.row7Col2) return dialog.row7Col3;
        if (component == dialog.row7Col3) return dialog.row7Col4;
        if (component == dialog.row7Col4) return dialog.row8Col1.isEnabled() ? dialog.row8Col1 : dialog.footerCol1;
        if (component == dialog.row8Col1) return dialog.row8Col2;
        if (component == dialog.row8Col2) return dialog.row8Col3;
        if (component == dialog.row8Col3) return dialog.row8Col4;
        if (component == dialog.row8Col4) return dialog.row9Col1.isEnabled() ? dialog.row9Col1 : dialog.footerCol1;
        if (component == dialog.row9Col1) return dialog.row9Col2;
        if (component == dialog.row9Col2) return dialog.row9Col3;
        if (component == dialog.row9Col3) return dialog.row9Col4;
        if (component == dialog.row9Col4) return dialog.footerCol1;
        if (component == dialog.footerCol1) return dialog.footerCol2;
        if (component == dialog.footerCol2) return dialog.footerCol3;
        if (component == dialog.footerCol3) return dialog.headerCol1;
        // Any component not matched above sends focus to the last header field.
        return dialog.headerCol4;
    }

    /**
     * From a row's first field or from footerCol1 it calls findEnabledComponent with a level for
     * the row above: 2 for row 1, 4 for row 2, then 4 more per row, up to 32 for row 9.
     */
    public Component getComponentBefore(Container container, Component component)
    {
        // Going back from the first header field wraps to the last footer field.
        if (component == dialog.headerCol1) return dialog.footerCol3;
        if (component == dialog.headerCol2) return dialog.headerCol1;
        if (component == dialog.headerCol3) return dialog.headerCol2;
        if (component == dialog.headerCol4) return dialog.headerCol3;
        // Row 1 leads back to the header without any check.
        if (component == dialog.row1Col1) return dialog.headerCol4;
        if (component == dialog.row2Col1) return this.findEnabledComponent(2);
        if (component == dialog.row2Col2) return dialog.row2Col1;
        if (component == dialog.row3Col1) return this.findEnabledComponent(4);
        if (component == dialog.row3Col2) return dialog.row3Col1;
        if (component == dialog.row3Col3) return dialog.row3Col2;
        if (component == dialog.row3Col4) return dialog.row3Col3;
        if (component == dialog.row4Col1) return this.findEnabledComponent(8);
        if (component == dialog.row4Col2) return dialog.row4Col1;
        if (component == dialog.row4Col3) return dialog.row4Col2;
        if (component == dialog.row4Col4) return dialog.row4Col3;
        if (component == dialog.row5Col1) return this.findEnabledComponent(12);
        if (component == dialog.row5Col2) return dialog.row5Col1;
        if (component == dialog.row5Col3) return dialog.row5Col2;
        if (component == dialog.row5Col4) return dialog.row5Col3;
        if (component == dialog.row6Col1) return this.findEnabledComponent(16);
        if (component == dialog.row6Col2) return dialog.row6Col1;
        if (component == dialog.row6Col3) return dialog.row6Col2;
        if (component == dialog.row6Col4) return dialog.row6Col3;
        if (component == dialog.row7Col1) return this.findEnabledComponent(20);
        if (component == dialog.row7Col2) return dialog.row7Col1;
        if (component == dialog.row7Col3) return dialog.row7Col2;
        if (component == dialog.row7Col4) return dialog.row7Col3;
        if (component == dialog.row8Col1) return this.findEnabledComponent(24);
        if (component == dialog.row8Col2) return dialog.row8Col1;
        if (component == dialog.row8Col3) return dialog.row8Col2;
        if (component == dialog.row8Col4) return dialog.row8Col3;
        if (component == dialog.row9Col1) return this.findEnabledComponent(28);
        if (component == dialog.row9Col2) return dialog.row9Col1;
        if (component == dialog.row9Col3) return dialog.row9Col2;
        if (component == dialog.row9Col4) return dialog.row9Col3;
        // The search starts at row 9, so disabled trailing rows are passed over: with rows 6 to 9
        // disabled, level 32 falls through 28, 24 and 20 and returns row5Col4.
        if (component == dialog.footerCol1) return this.findEnabledComponent(32);
        if (component == dialog.footerCol2) return dialog.footerCol1;
        if (component == dialog.footerCol3) return dialog.footerCol2;
        return dialog.headerCol4;
    }

    // returns the last enabled row end at or above the given level, falling back to the last header field
    private JComponent findEnabledComponent(int level)
    {
        // The cases have no break, so each tests one row's last field and, if it is disabled,
        // falls into the case for the row above; a level that matches no case goes straight to
        // headerCol4.
        switch (level) {
            case 32:
                if (dialog.row9Col4.isEnabled()) return dialog.row9Col4;
            case 28:
                if (dialog.row8Col4.isEnabled()) return dialog.row8Col4;
            case 24:
                if (dialog.row7Col4.isEnabled()) return dialog.row7Col4;
            case 20:
                if (dialog.row6Col4.isEnabled()) return dialog.row6Col4;
            case 16:
                if (dialog.row5Col4.isEnabled()) return dialog.row5Col4;
            case 12:
                if (dialog.row4Col4.isEnabled()) return dialog.row4Col4;
            case 8:
                if (dialog.row3Col4.isEnabled()) return dialog.row3Col4;
            case 4:
                // Row 2 ends at its second field and row 1 at its only one, so these cases test
                // row2Col2 and row1Col1 instead of a fourth column.
                if (dialog.row2Col2.isEnabled()) return dialog.row2Col2;
            case 2:
                if (dialog.row1Col1.isEnabled()) return dialog.row1Col1;
            default:
                return dialog.headerCol4;
        }
    }
}
