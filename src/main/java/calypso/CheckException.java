/*
 * Checked exception with an optional message; StartupTask catches it when a DatabaseConnection
 * cannot be opened.
 */
package calypso;

public class CheckException extends Exception
{
    public CheckException()
    {
    }

    public CheckException(String message)
    {
        super(message);
    }
}
