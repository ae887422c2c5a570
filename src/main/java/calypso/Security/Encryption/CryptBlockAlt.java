package calypso.Security.Encryption;

import javax.crypto.Cipher;

/**
 * A block of message bytes to encrypt or decrypt whole.
 */
public class CryptBlockAlt {
    private byte[] data;

    public CryptBlockAlt(byte[] data) {
        this.data = data;
    }

    /** The block put through the cipher. */
    public byte[] applyCipher(Cipher cipher) {
        try {
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
