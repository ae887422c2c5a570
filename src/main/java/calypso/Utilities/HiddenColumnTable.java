/*
 * JTable whose DefaultTableModel is filled from data and column-name vectors at construction, with
 * a list of column indexes marked hidden. hideColumn and setHiddenColumns only add indexes to that
 * list, without duplicates, and nothing here removes columns from the column model. When a column
 * has no renderer, one is chosen from the cell value's runtime class. Every cell is read-only.
 */
package calypso.Utilities;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * 独自JTable。
 * JTableを継承している。
 */
public class HiddenColumnTable
extends JTable
{
    /**
     * 非表示の列番号リスト
     */
    Vector hiddenColumns;

    /**
     * jtableを生成する
     */
    public HiddenColumnTable(final Vector data,
                             final Vector columnNames)
    {
        super();
        hiddenColumns = new Vector(0);
        // The cast in setTableData relies on the no-argument JTable constructor, which installs a
        // DefaultTableModel.
        setTableData(data, columnNames);
    }

    /**
     * セルのレンダラを決定
     */
    public TableCellRenderer getCellRenderer(final int row, final int col)
    {
        // A renderer set on the column itself takes precedence over the type-based default.
        TableCellRenderer renderer = getColumnModel().getColumn(col).getCellRenderer();
        if (renderer == null)
        {
            Class type = getColumnClass(col);
            // If the column class equals the class loaded once into stringClassCache and the cell
            // is non-null, the value's own class picks the renderer, so an Integer cell gets the
            // Integer renderer.
            if (type.equals((stringClassCache == null) ? (stringClassCache = loadClass(decodeText(""))) : stringClassCache)
                && getValueAt(row, col) != null)
            {
                type = getValueAt(row, col).getClass();
            }
            renderer = getDefaultRenderer(type);
        }
        return renderer;
    }

    /**
     * セルの編集可否
     */
    public boolean isCellEditable(final int row, final int col)
    {
        // Both branches return false, so no cell can be edited whatever the hidden list holds.
        if (hiddenColumns.contains(new Integer(col)))
        {
            return false;
        }
        else
        {
            return false;
        }
    }


    /**
     * 非表示カラムをセットする
     */
    public void setHiddenColumns(final Vector hiddenColumns)
    {
        final int debug = UtilityHelper.debugFlag;
        // A null argument clears the list and marks every current column hidden, for example
        // indexes 0, 1 and 2 in a three-column table.
        if (hiddenColumns == null)
        {
            final int ncols = getColumnCount();
            this.hiddenColumns.clear();
            int i = 0;
            if (debug != 0 || i < ncols)
            {
                do
                {
                    hideColumn(i);
                }
                while(++i < ncols);
            }
            return;
        }

        int i = 0;
        if (debug != 0 || i < hiddenColumns.size())
        {
            do
            {
                // Elements that are not Integer are skipped; continue jumps to the while test, so
                // i still advances.
                if (!(hiddenColumns.get(i) instanceof Integer))
                    continue;
                hideColumn((Integer)hiddenColumns.get(i));
            }
            while(++i < hiddenColumns.size());
        }
    }


    /**
     * 指定カラムを非表示にする
     *
     * @param column int 非表示にするカラム
     */
    public void hideColumn(final int column)
    {
        Integer columnInteger = new Integer(column);

        // Integer equality is by value, so each index is stored at most once.
        if (!hiddenColumns.contains(columnInteger))
        {
            hiddenColumns.add(columnInteger);
        }
    }

    /**
     * 指定カラムを非表示にする
     *
     * @param column Integer 非表示にするカラム
     */
    public void hideColumn(final Integer column)
    {
        if (!hiddenColumns.contains(column))
        {
            hiddenColumns.add(column);
        }
    }

    /**
     * テーブル内のデータ設定
     */
    private void setTableData(final Vector data,
                              final Vector columnNames)
    {
        ((DefaultTableModel) getModel()).setDataVector(data, columnNames);
    }

    static Class stringClassCache;

    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError so the lookup can sit
     * inside an expression without a catch.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * XORs each character with a five-value key that repeats by position.
     */
    private static String decodeText(String encryptedText) {

        final char[] buffer = encryptedText.toCharArray();
        final int maxLength = buffer.length;
        int index = 0;
        for (; index < maxLength; ++index)
            buffer[index] ^= new int[] { 34, 24, 39, 1, 39 }[index % 5];

        return new String(buffer);
    }
}
