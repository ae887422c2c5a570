package calypso;

import org.junit.Test;

public class DatabaseConnectionTest {

    /** The JDBC driver name is not in the sources, so loading it fails and the connection reports it. */
    @Test(expected = CheckException.class)
    public void failsWithCheckExceptionWhenTheDriverCannotBeLoaded() throws CheckException {
        new DatabaseConnection();
    }
}
