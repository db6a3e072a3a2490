/*
 * Hashes a byte array with SHA-1 and renders the 20-byte digest as hex through HexFormat.
 */
package net.fentevo.serverlink.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class SHA1DigestUtil {
    /**
     * The SHA-1 of the bytes as 40 lowercase hex characters.
     */
    public static String digestFrom(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to support SHA-1, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
