/*
 * Timer task that, when it fires, logs a timestamped notice naming its owner's host, then cancels
 * the owner's keep-alive timer and calls UpgradeTask.setWaiting with false. Every access to the
 * owner goes through static UpgradeTask methods that take it as an argument.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.Utilities.UtilityHelper;

import java.util.TimerTask;

class RetryNoticeTask extends TimerTask {

    /**
     * Set once in the constructor; run passes it to each UpgradeTask call.
     */
    private final UpgradeTask owner;

    // constructor
    RetryNoticeTask( UpgradeTask owner ) {
        this.owner = owner;
    }

    public void run() {
          UpgradeTask.logMessage( owner, decode( "" ) + UpgradeTask.getHost( owner ) + decode( "" ) + UtilityHelper.getTimestamp(), true );
          // Cancelling a java.util.Timer drops every task still scheduled on it. The log call
          // above has already run by then.
          UpgradeTask.getKeepAliveTimer( owner ).cancel();
          UpgradeTask.setWaiting( owner, false );
    }


    /**
        * Decodes a string obfuscated by XOR with a repeating five-value key.
        * @param s     string to decode.
        * @return      the decoded string.
     */
    private static String decode( String s ) {
        char[] chars = s.toCharArray();
        int count = chars.length;
        int i =  0;
        while ( i < count ) {
                 int k;
                 switch ( i % 5 ) {
                      case 0:
                            k = 68; // 01000100
                          break;
                      case 1:
                            k = 94; // 01011110
                          break;
                      case 2:
                            k = 53; // 00110101
                          break;
                      case 3:
                            k = 91; // 01011011
                          break;
                      default:
                            k = 68; // 01000100
                          break;
                 }
                 // Each character is XORed with a key picked by index modulo 5, so index 7 gives 7
                 // % 5 = 2 and key 53. Applying the same key again gives back the input.
                 chars[i] = (char)(chars[i] ^ k);
                i++;
        }
        return new String( chars );
    }
}
