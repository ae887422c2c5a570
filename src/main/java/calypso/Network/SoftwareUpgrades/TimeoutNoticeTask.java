/*
 * Timer task that, when it fires, logs a timestamped notice naming its owner's host, then cancels
 * the owner's timeout timer and calls UpgradeTask.setTimeoutPending with false. Each access to the
 * owner goes through static UpgradeTask methods that take it as an argument.
 */
package calypso.Network.SoftwareUpgrades;

import calypso.Utilities.UtilityHelper;

import java.util.TimerTask;

class TimeoutNoticeTask extends TimerTask {

    /**
     * Set once in the constructor; run passes it to every UpgradeTask call.
     */
    private final UpgradeTask owner;

    // constructor
    TimeoutNoticeTask( UpgradeTask owner ) {
        this.owner = owner;
    }

    public void run() {
          UpgradeTask.logMessage( owner, decode( "" ) + UpgradeTask.getHost( owner ) + decode( "" ) + UtilityHelper.getTimestamp(), true );
          // Cancelling a java.util.Timer drops any task still scheduled on it.
          UpgradeTask.getTimeoutTimer( owner ).cancel();
          UpgradeTask.setTimeoutPending( owner, false );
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
                            k = 100; // 01100100
                          break;
                      case 1:
                            k = 84; // 01010100
                          break;
                      case 2:
                            k = 27; // 00011011
                          break;
                      case 3:
                            k = 56; // 00111000
                          break;
                      default:
                            k = 17; // 00010001
                          break;
                 }
                 // The key comes from index modulo 5, so index 8 gives 8 % 5 = 3 and key 56. XOR
                 // with the same key restores the input.
                 chars[i] = (char)(chars[i] ^ k);
                i++;
        }
        return new String( chars );
    }
}
