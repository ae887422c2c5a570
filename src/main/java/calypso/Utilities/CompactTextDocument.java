package calypso.Utilities;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 文字列長を制限するテキストドキュメント。
 */

public class CompactTextDocument extends PlainDocument
{
    /** 文字列長さの最大長 */
    int maxLength;

    /**
     * コンストラクタ。
     * 長さの最大値を指定する。
     */
    public CompactTextDocument(final int maxLen)
    {
        this.maxLength = maxLen;
    }

    /**
     * コンストラクタ。
     * 規定値は15文字。
     */
    public CompactTextDocument()
    {
        this.maxLength = 15;
    }

    /**
     * テキスト挿入。
     * 長さがオーバーしているかチェックし、オーバーしていれば挿入しない。
     *
     * @param offs int 挿入位置
     * @param str String 挿入文字列
     * @param a AttributeSet 属性設定
     * @throws BadLocationException javax.swing.text.Document#insertString でスローされる標準例外
     */
    public void insertString(final int offs,
                             final String str,
                             final AttributeSet a)
        throws BadLocationException
    {
        if ((getLength() + str.length()) <= this.maxLength)
        {
            super.insertString(offs, str, a);
            if(UtilityHelper.debugFlag == 0)
              return;
        }
        Toolkit.getDefaultToolkit().beep();
    }
}
