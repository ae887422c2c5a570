/*
 * CompactTextDocument subclass that admits only text Integer.parseInt accepts, and only while the
 * total length stays within maxDigits; anything refused beeps.
 */
package calypso.Utilities;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class IntegerDocument extends CompactTextDocument
{
    /** 文字列長さの最大長 */
    int maxDigits;

    /**
     * 長さの最大値を指定する。
     */
    public IntegerDocument(final int maxLen)
    {
        // super() leaves the parent's limit at 15, and super.insertString checks that limit again,
        // so inserts past 15 characters are refused even when maxDigits is larger.
        super();
        this.maxDigits = maxLen;
    }

    /**
     * 入力文字列が整数か判定を行う。
     * 整数以外はビープを鳴らして処理を終了する。
     *
     * @param offs int 挿入位置
     * @param str String 挿入文字列
     * @param a AttributeSet 属性設定
     * @throws BadLocationException javax.swing.text.Document#insertString でスローされる標準例外
     */
    public void insertString(final int offs,
                             String str,
                             final AttributeSet a)
        throws BadLocationException
    {
        try
        {
            // Each inserted chunk is parsed on its own, so "-5" passes but a pasted "1a" beeps.
            if ( str != "")
            {
                // 整数以外はNumberFormatExceptionが捕捉される。
                Integer.parseInt(str);
            }

            if ((getLength() + str.length()) <= this.maxDigits)
            {
                super.insertString(offs, str, a);
                if(UtilityHelper.debugFlag == 0)
                  return;
            }
            Toolkit.getDefaultToolkit().beep();
        }
        catch(NumberFormatException e)
        {
            // 整数以外の場合
            Toolkit.getDefaultToolkit().beep();
        }
    }
}
