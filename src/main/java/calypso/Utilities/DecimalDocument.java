/*
 * Swing document that accepts only dotted digit text such as "12.345.6". It builds the text the
 * insert would produce and scans it before handing the insert to PlainDocument. It rejects a
 * leading dot, any character other than a digit or '.', and two dots in a row, all silently. It
 * also rejects more than three digits between dots or more than three dots, and those two cases
 * beep. Exceptions raised while reading the text are printed to standard error.
 */
package calypso.Utilities;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DecimalDocument extends PlainDocument
{
  /** 区切り文字'.'の最大数 */
  private int maxSeparators = 3;
  /** 区切り間の数字の最大桁数 */
  private int maxGroupDigits = 3;

  public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
  {
    final int debug = UtilityHelper.debugFlag;
    final int docLength = getLength();
    int separatorCount = 0;
    int groupDigitCount = 0;
    int i = 0;
    String docStart = "";
    String docEnd = "";
    char prevChar = ' ';

    try
    {
      String text;
      // An insert at or past the end only needs the current text with str appended.
      if( offs >= docLength )
      {
        // 未入力状態の場合と末端の場合
        text = getText(0, docLength) + str;
        if(debug != 0)
          text = getText(0, offs) + str + getText(offs, docLength-offs);
      }
      else
      {
        text = getText(0, offs) + str + getText(offs, docLength-offs);
      }
      // The scan runs only when the candidate text is non-empty, so an empty insert into an empty
      // document goes straight through.
      if ( debug != 0 || i < text.length() )
      {
        do
        {
          // ひとつ前の文字を取得
          if(i>0)
            prevChar = text.charAt(i-1);

          char currChar = text.charAt(i);

          // ".X1234"は無効
          if( i == 0 && currChar == '.' )
            return;

          // "X.a"は無効
          if(!Character.isDigit(currChar) && ! (currChar == '.' ))
            return;

          // ".."は無効
          if( currChar == '.' && prevChar == '.' )
            return;

          if( currChar == '.' )
          {
            ++separatorCount;
            // Each group counts from zero. For example, "123.4567" reaches 4 at the final '7' and
            // is refused with a beep.
            groupDigitCount = 0;
          }

          if ( Character.isDigit(currChar) )
            ++groupDigitCount;

          // 区切り間の桁数を超えているか
          if ( groupDigitCount > maxGroupDigits )
          {
            Toolkit.getDefaultToolkit().beep();
            return;
          }
        }
        while(++i < text.length());
      }

      // 区切り文字の数を超えているか
      if ( separatorCount > maxSeparators )
      {
        Toolkit.getDefaultToolkit().beep();
        return;
      }
      super.insertString(offs, str, a);
    }
    catch(Exception ex)
    {
      System.err.println(decodeText("") + offs + "" + str + ""+ a + decodeText("") + ex.getMessage());
    }
  }

  private static String decodeText(String encryptedText) {

    final char[] buffer = encryptedText.toCharArray();
    final int maxLength = buffer.length;
    int index = 0;
    for (; index < maxLength; ++index)
      buffer[index] ^= new int[] { 73, 21, 102, 95, 35 }[index % 5];

    return new String(buffer);
  }
}
