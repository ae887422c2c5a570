package calypso.Security.Encryption;

import calypso.Security.KeyConstants;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Sets up the ciphers of the encrypted messages: AES in CBC mode with PKCS5 padding, the
 * key and the initial vector taken from the key material in KeyConstants by number
 * (0 keyA, 1 keyB, 2 keyC, counted round). That material is empty (empty arrays), so a
 * cipher can't be set up: encryption stays off unless Settings.isEncryptionEnabled().
 */
public class CipherSetup {
    private static final byte[][] KEYS = { KeyConstants.keyA, KeyConstants.keyB, KeyConstants.keyC };

    private byte[] key;
    private byte[] iv;

    public CipherSetup(int keyNumber, int ivNumber) {
        key = KEYS[keyNumber % KEYS.length];
        iv = KEYS[ivNumber % KEYS.length];
    }

    public Cipher getEncryptCipher() {
        return init(Cipher.ENCRYPT_MODE);
    }

    public Cipher getDecryptCipher() {
        return init(Cipher.DECRYPT_MODE);
    }

    private Cipher init(int mode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher;
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
