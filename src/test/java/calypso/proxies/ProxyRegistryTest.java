package calypso.proxies;

import static org.junit.Assert.*;

import org.junit.Test;

public class ProxyRegistryTest {

    /** The type code is the top byte of the id, read unsigned. */
    @Test
    public void typeCodeIsTheTopByte() {
        assertEquals(0x12, ProxyRegistry.parseCode(0x1234567890ABCDEFL));
        assertEquals(0xF0, ProxyRegistry.parseCode(0xF000000000000001L));
        assertEquals(0, ProxyRegistry.parseCode(255L));
    }
}
