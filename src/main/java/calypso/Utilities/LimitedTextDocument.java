/*
 * PlainDocument that refuses, with a beep, any insert that would push the text past maxLength (80
 * by default). With 78 characters present, a 3-character paste is dropped whole and not cut short.
 */
package calypso.Utilities;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LimitedTextDocument extends PlainDocument
{
    int maxLength;

    public LimitedTextDocument(int maxLen)
    {
        this.maxLength = maxLen;
    }

    public LimitedTextDocument()
    {
        this.maxLength = 80;
    }

    public void insertString(int offs, String str, AttributeSet a)
        throws BadLocationException
    {
        if ((getLength() + str.length()) <= maxLength)
        {
            super.insertString(offs, str, a);
            if(UtilityHelper.debugFlag == 0)
              return;
        }
        Toolkit.getDefaultToolkit().beep();
    }
}
