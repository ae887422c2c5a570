/*
 * Saves the owning NetVisionDialog's pending changes when an action fires. A wait cursor is shown
 * for the duration. The apply control is turned off only when the save reports success. A thrown
 * exception is logged through the dialog together with its message, and its stack trace is
 * printed.
 */
package calypso.tools.nvision;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseActionListener implements ActionListener
{
    private final NetVisionDialog owner;

    CloseActionListener(NetVisionDialog owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e)
    {
        NetVisionDialog.setWaitCursor(owner, true);

        try
        {
            // A false result leaves apply enabled, so the user can try again.
            if (NetVisionDialog.saveChanges(owner))
            {
                NetVisionDialog.setApplyEnabled(owner, false);
            }
        } catch (Exception ex)
        {
            NetVisionDialog.logError(owner, decodeString("") + ex.getMessage());
            ex.printStackTrace();
        }

        // This runs after the try/catch, so the wait cursor is restored on success, on a false
        // result and after an exception.
        NetVisionDialog.setWaitCursor(owner, false);
    }

    // Each character is XORed with a repeating five-value key.
    private static String decodeString(String value)
    {
        // The key cycles with index % 5. For example, index 6 gives 6 % 5 = 1 and so key 127.
        // Because XOR is its own inverse, applying the method twice returns the input.
        char[] chars = value.toCharArray();
        int index = 0;

        while (index < chars.length)
        {
            char current = chars[index];
            char key;

            switch (index % 5)
            {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 55;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 127;
                    break;
            }

            chars[index] = (char) (current ^ key);
            ++index;
        }

        return new String(chars);
    }
}
