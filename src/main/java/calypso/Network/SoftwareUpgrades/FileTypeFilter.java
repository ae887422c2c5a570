package calypso.Network.SoftwareUpgrades;

import java.io.File;

/**
 * Matches files by name against the expected name of a given file type.
 */
public class FileTypeFilter    {

        File file;

       // no-args constructor
       public FileTypeFilter() { }

        // set default state
        public FileTypeFilter( File file ) {
                this.file = file;
        }


        /**
            * Check a file against the expected name of a file type.
            * @param f              a file to analyze by its lowercased name.
            * @param filterType     the required type, from 1 to 12.
            * @return               <CODE>true</CODE> if f matches the selected type of acceptable file,
            *                       <CODE>false</CODE> otherwise.
        */
      public boolean accept( File f, int filterType ) {
            String name = f.getName().toLowerCase();
            switch ( filterType )  {
                 case 1:
                        if ( name.equals( decode( "" ) ) ) return true;
                        break;
                   case 2:
                        if ( name.equals( decode( "" ) ) ) return true;
                        break;
                   case 3:
                        if ( name.equals( decode( "" ) ) ) return true;
                        break;
              case 4:
                        if ( name.equals( decode( "" ) ) ) return true;
                        break;
                   case 5:
                        if ( name.equals( decode( "" ) ) ) return true;
                        break;
                   case 6:
                        if ( name.equals( decode( "" ) ) ) return true;
                        break;
                   case 7:
                        if ( name.equals( decode( "" ) ) ) return true;
                        break;
                   case 8:
                        if ( name.equals( decode( "" ) ) ) return true;
                        break;
                   case 9:
                        if ( name.equals( decode( "" ) ) ) return true;
                        break;
                   case 10:
                        if ( name.equals( decode( "" ) ) ) return true;
                        break;
                   case 11:
                        if ( name.equals( decode( "" ) ) ) return true;
                        break;
                   case 12:
                        if ( name.equals( decode( "" ) ) ) return true;
                        break;
               default:
                        return false;
            }
            return false;
      }


    // XOR-decodes a string with a repeating five-value key.
    private static String decode( String s ) {
        char[] chars = s.toCharArray();
        int count = chars.length;
        int i = 0;
        while ( i < count ) {
             int k;
             switch ( i % 5 ) {
                  case 0:
                        k = 6;
                      break;
                  case 1:
                        k = 79;
                      break;
                  case 2:
                        k = 113;
                      break;
                  case 3:
                        k = 67;
                      break;
                  default:
                        k = 127;
                      break;
             }
             chars[i] = (char)(chars[i] ^ k);
            i++;
        }
        return new String( chars );
    }

}
