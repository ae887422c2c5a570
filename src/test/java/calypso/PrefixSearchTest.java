package calypso;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class PrefixSearchTest {

    /** The first name that begins with the typed text, in any case; -1 for no match or nothing typed. */
    @Test
    public void findsTheFirstNameWithThePrefix() {
        Vector names = new Vector(Arrays.asList(new String[] { "alpha", "Beta", "bravo" }));
        assertEquals(1, PrefixSearch.indexOfPrefix("b", names));
        assertEquals(2, PrefixSearch.indexOfPrefix("BR", names));
        assertEquals(0, PrefixSearch.indexOfPrefix("alpha", names));
        assertEquals(-1, PrefixSearch.indexOfPrefix("alphas", names));
        assertEquals(-1, PrefixSearch.indexOfPrefix("", names));
    }
}
