/*
 * StartupTask attaches this listener to its backup task. Whatever status arrives, it logs a line
 * and clears the task's backupRunning flag, which ends StartupTask's one-second wait loop for the
 * backup.
 */
package calypso;

import calypso.tools.database.StatusListener;

class DatabaseDoneListener implements StatusListener
{
    private final StartupTask task;

    DatabaseDoneListener(StartupTask task)
    {
        this.task = task;
    }

    public void onStatus(boolean status, String message)
    {
        // The status and message are ignored, so a failed backup ends the wait just as a
        // successful one does.
        System.out.println(decodeString(""));
        task.backupRunning = false;
    }

    /**
     * XORs each character with one of five keys chosen by its position modulo 5, so the sixth
     * character reuses the first key.
     */
    private static String decodeString(String value) {
        char[] chars = value.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 50;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 109;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }

        return new String(chars);
    }
}
