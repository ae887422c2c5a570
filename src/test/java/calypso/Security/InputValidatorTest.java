package calypso.Security;

import static org.junit.Assert.*;

import org.junit.Test;

public class InputValidatorTest {

    /**
     * With the hex prefix hidden, each byte's two hex digits are read as a decimal (or octal)
     * number: bytes whose digits are 32 or more pass, lower ones are refused, and a byte with a
     * hex letter throws.
     */
    @Test
    public void namesAreCheckedAsFarAsTheHiddenPrefixLets() {
        assertTrue(InputValidator.isValidUsername("ABC"));
        assertFalse(InputValidator.isValidUsername(""));
        assertFalse(InputValidator.isValidUsername("abcdefghiabcdefg"));
        assertFalse(InputValidator.isValidUsername("a1"));
        try {
            InputValidator.isValidUsername("J");
            fail();
        } catch (NumberFormatException expected) {
        }
        assertTrue(InputValidator.verifyPassword("ABCDEF".toCharArray(), "ABCDEF".toCharArray()));
        assertFalse(InputValidator.verifyPassword("ABCDEF".toCharArray(), "ABCDEG".toCharArray()));
    }
}
