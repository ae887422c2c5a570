/*
 * Checked exception that carries an optional detail message, like CheckException.
 */
package calypso;

public class ValidationException extends Exception
{
    public ValidationException()
    {
    }

    public ValidationException(String message)
    {
        super(message);
    }
}
