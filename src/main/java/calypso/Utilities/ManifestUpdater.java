/*
 * Command-line tool that reads a manifest file, rewrites its Implementation-Version value with
 * formatVersion and writes the attributes back to the same path. readManifest prefers the section
 * named after this class's package and falls back to the main attributes; it then calls
 * updateImplementationVersion, which calls writeManifest. formatVersion upper-cases the input,
 * keeps the part up to a prefix marker, sums the letter offsets up to a suffix marker and appends
 * the rest. validateVersion then swaps the result for a fixed string when more than one character
 * is neither a digit nor '.'.
 */
package calypso.Utilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class ManifestUpdater
{
  /** 更新対象のマニュフェストへのパス */
  private String filePath;

  public ManifestUpdater( final String filePath )
  {
    this.filePath = filePath;
  }

  public String getFilePath()
  {
    return this.filePath;
  }

  /**
   * バージョン文字列を大文字に変換して整形する。
   * 空の場合や整形結果が不正な場合は既定の文字列を返す。
   */
  public static String formatVersion( String str )
  {
    final int debug = UtilityHelper.debugFlag;
    if ( str == null || str.trim().length() == 0 )
    {
      return decodeText("");
    }

    String strUC = str.toUpperCase();
    StringBuffer formatted = new StringBuffer();

    // Both markers are found with indexOf; when the suffix marker is missing, the suffix is
    // treated as starting at the end of the string.
    int prefixStart = strUC.indexOf("");
    int suffixStart = strUC.indexOf("");

    if ( suffixStart == -1 )
    {
      suffixStart = strUC.length();
    }

    // prefixの終端
    int prefixEnd = 0;

    if ( prefixStart == -1 )
    {
      formatted.append(decodeText(""));

      if(debug != 0)
        formatted.append( strUC.substring(0, prefixEnd + 1) );
    }
    else
    {
       prefixEnd = prefixStart;
       formatted.append( strUC.substring(0, prefixEnd + 1) );
    }

    // prefixEnd+1から最初の英字を探す
    int i = prefixEnd+1;
    if ( debug != 0 || i < strUC.length() )
    {
      do
      {
        if ( Character.isLetter(strUC.charAt(i)) && debug == 0 )
          break;
        ++i;
      }
      while( i < strUC.length() );
    }

    appendBody:
    {
      // 英字が見つからなかった場合
      if ( i == strUC.length() )
      {
        if (prefixEnd < i)
        {
          if ( suffixStart != -1 )
          {
            formatted.append( strUC.substring(prefixEnd + 1, suffixStart) + "");
            if ( debug == 0 )
              break appendBody;
          }
          formatted.append( strUC.substring(prefixEnd + 1, i) + "");
          if ( debug == 0 )
            break appendBody;
        }
        formatted.append(decodeText(""));
        i = prefixEnd;
        if ( debug == 0 )
          break appendBody;
      }
      formatted.append( strUC.substring(prefixEnd + 1, i) + "");
    }

    // suffixまでの英字の値を合計する
    int sum = 0;
    if ( debug != 0 || i < suffixStart )
    {
      do
      {
        if( Character.isLetter(strUC.charAt(i)) )
        {
          // Each letter adds its offset from 'A'. For example, "BC" gives 1 + 2 = 3, and that sum
          // is appended as a number.
          sum = sum + strUC.charAt(i) - 'A';
        }
        ++i;
      }
      while( i < suffixStart  );
    }

    formatted.append(sum + "" );

    // When there is no suffix marker, formatting ends here and the text goes straight to
    // validation.
    if ( suffixStart == strUC.length() )
    {
      formatted.append( "" );
      if(debug == 0)
       return validateVersion(formatted);
    }

    int suffixEnd = strUC.indexOf( "" );

    if ( suffixEnd == -1 )
    {
      suffixEnd = strUC.length();
    }

    formatted.append( strUC.substring(suffixStart+1, suffixEnd) );

    return validateVersion(formatted);
  }

  /**
   * マニュフェストの読込
   */
  public void readManifest()
  {
    //manifestファイルの読み込み
    final File f = new File(this.filePath);

    if(!f.exists())
    {
      System.err.println(decodeText("") + this.filePath);
      return;
    }

    try
    {

      Manifest manifest = null;
      Attributes attrs = null;

      final FileInputStream in = new FileInputStream(f);
      manifest = new Manifest(in);
      in.close();

      // getPackage can return null for a class outside any package, so the section lookup is
      // guarded.
      if(this.getClass().getPackage() != null)
      {
        attrs = manifest.getEntries().get(this.getClass().getPackage().getName());
      }

      // A missing or empty package section falls back to the main attributes.
      if(attrs == null || attrs.size() == 0)
      {
        attrs = manifest.getMainAttributes();
      }

      this.updateImplementationVersion(attrs);

    }
    catch(Exception e)
    {
      System.err.println(decodeText("") + e.getMessage());
    }

  }

  /**
   * ImplementationVersionのバージョン変更
   */
  void updateImplementationVersion(Attributes attrs)
  {
    final Object version = attrs.get(Attributes.Name.IMPLEMENTATION_VERSION);
    if(version != null)
      attrs.put(Attributes.Name.IMPLEMENTATION_VERSION,ManifestUpdater.formatVersion( version.toString() ));

    // writeManifest runs even when no version attribute was present.
    this.writeManifest(attrs);
  }

  /**
   * マニュフェストを書き込む
   */
  private void writeManifest( Attributes attrs )
  {
    final int debug = UtilityHelper.debugFlag;
    try
    {
      // FileWriter truncates the file at filePath before any attribute is written.
      final PrintWriter pw = new PrintWriter( new BufferedWriter( new FileWriter(filePath) ));
      // Keys come out in Hashtable order. One key matching a fixed name is moved to the front with
      // insert(0, ...), and the others are appended in iteration order.
      final Hashtable m = new Hashtable(attrs);
      final StringBuffer buf = new StringBuffer();
      final Enumeration e = m.keys();
      if ( debug != 0 || e.hasMoreElements() )
      {
        do
        {
          final String key = e.nextElement().toString();

          if( key.equals(decodeText("")) )
          {
            buf.insert(0, key + decodeText("") + attrs.getValue(key) + "\n");
            // continue skips the append, so the matched key is written only once.
            if(debug == 0) continue;
          }
          buf.append(key + decodeText("") + attrs.getValue(key) + "\n");
        }
        while ( e.hasMoreElements() );
      }
      pw.println(buf);
      pw.close();
    }
    catch (IOException e)
    {
      System.err.println(decodeText("") + e.getMessage());
    }
  }

  /**
   * バージョン文字列が正しいかチェック
   */
  private static String validateVersion( StringBuffer version )
  {
    int invalidCount = 0;
    int i = 0;

    final int debug = UtilityHelper.debugFlag;
    if ( debug != 0 || i < version.length() )
    {
      do
      {
        // continue jumps to the while test, so i still advances. "1.2X" counts one invalid
        // character and passes; "1.XY" counts two and is replaced.
        if( Character.isDigit( version.charAt(i) ) || version.charAt(i) == '.')
          continue;

        ++invalidCount;
      }
      while(++i < version.length());
    }

    if (invalidCount > 1)
      return decodeText("");

    return version.toString();
  }

  /**
   * @param args 先頭要素に更新対象のマニュフェストへのパス
   */
  public static void main(String[] args)
  {
    // With no argument, nothing is read or written.
    if( args.length > 0 )
    {
      final ManifestUpdater updater = new ManifestUpdater(args[ 0 ]);
      updater.readManifest();
      System.err.println(decodeText("") + updater.getFilePath() );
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
      buffer[index] ^= new int[] { 36, 1, 99, 27, 32 }[index % 5];

    return new String(buffer);
  }
}

// end of ManifestUpdater.java
