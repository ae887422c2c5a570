package calypso.Security;

public interface KeyConstants {
    public static final byte[] keyA = {};

    public static final byte[] keyB = {};

    public static final byte[] keyC = {};
}
