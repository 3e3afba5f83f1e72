// Stand-in for the application server's password utility (outside code): "{alg}" + a reversible encoding.
package com.ibm.websphere.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.ibm.ws.crypto.util.UnsupportedCryptoAlgorithmException;

public class PasswordUtil {
    private static boolean known(String alg) {
        return "xor".equalsIgnoreCase(alg) || "aes".equalsIgnoreCase(alg);
    }

    public static String encode(String password, String alg)
            throws InvalidPasswordEncodingException, UnsupportedCryptoAlgorithmException {
        if (password == null) throw new InvalidPasswordEncodingException("no password");
        if (!known(alg)) throw new UnsupportedCryptoAlgorithmException(alg);
        // Both algorithms give plain Base64 of the UTF-8 bytes in this stub, unlike the
        // application server, which XORs or AES-encrypts the bytes first.
        return "{" + alg.toLowerCase() + "}" + Base64.getEncoder().encodeToString(password.getBytes(StandardCharsets.UTF_8));
    }

    /** An unprefixed password is returned as it is. */
    public static String decode(String encoded)
            throws InvalidPasswordDecodingException, UnsupportedCryptoAlgorithmException {
        if (encoded == null) throw new InvalidPasswordDecodingException("no password");
        int end = encoded.indexOf('}');
        if (!encoded.startsWith("{") || end < 0) return encoded;
        if (!known(encoded.substring(1, end))) throw new UnsupportedCryptoAlgorithmException(encoded.substring(1, end));
        try {
            return new String(Base64.getDecoder().decode(encoded.substring(end + 1)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new InvalidPasswordDecodingException(e.getMessage());
        }
    }
}
