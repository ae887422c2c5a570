/*
 * Unpacks the tar file held in the public file field into a fixed destination directory by
 * streaming it through TarExtractor, and returns the list that extractor gives back. The input
 * stream is closed on both the success path and the failure path. Any failure is rethrown as a
 * plain Exception that keeps only the original message, not its type or stack trace. The
 * destination path comes from the private decode helper.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.Network.SoftwareUpgrades.TarExtraction.TarExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class TarArchive {

     public File file;
    final int bufferSize = 2048;

    public TarArchive( File file )  {
          this.file = file;
      }

      public ArrayList extract() throws Exception {
          FileInputStream  tarfileInputStream = null;
          try {
              // The destination is the same on every call, whatever file is being unpacked.
              File destDir = new File( decode( "" ) );
             tarfileInputStream = new FileInputStream ( file );
              TarExtractor extractor = new TarExtractor(tarfileInputStream);
              ArrayList list = extractor.extract(destDir);
              tarfileInputStream.close();
              return list;
          } catch (Exception ex) {
              try {
                 // The stream is still null if the FileInputStream constructor itself failed. An
                 // error while closing is ignored, so the original failure is the one reported.
                 if ( tarfileInputStream != null ) tarfileInputStream.close();
              } catch (IOException ex1) {  }
              throw new Exception( ex.getMessage() );
          }
      }


      // XOR-decodes a string with a repeating five-value key.
      private static String decode( String s ) {
          char[] chars = s.toCharArray();
          int count = chars.length;
          int i =  0;
          while ( i < count ) {
                 int k;
                 switch ( i % 5 ) {
                      case 0:
                            k = 56; // 00111000
                          break;
                      case 1:
                            k = 8;// 00001000
                          break;
                      case 2:
                            k = 111; // 01101111
                          break;
                      case 3:
                            k = 64; // 01000000
                          break;
                      default:
                            k = 66; // 01000010
                          break;
                 }
                 // Index modulo 5 picks the key, so index 6 gives 6 % 5 = 1 and key 8.
                 chars[i] = (char)(chars[i] ^ k);
                i++;
          }
        return new String( chars );
      }

}
