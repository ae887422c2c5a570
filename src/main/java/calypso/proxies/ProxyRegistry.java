package calypso.proxies;

/** Reads the parts of a 64-bit host id. */
public class ProxyRegistry {

    /** The type code held in the top byte of a host id. */
    public static int parseCode(long id) {
        return (int) (id >>> 56);
    }
}
