/*
 * Checks that a purchase's JSON carries a valid RSA signature from the app's public key. Missing
 * input or a signature that doesn't match returns false. A key that can't be parsed throws
 * IOException. A platform without RSA or SHA1withRSA throws RuntimeException.
 */
package app.security;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that Play signed a purchase: the purchase's JSON against its SHA1withRSA signature under
 * the app's public key.
 */
public final class SignatureVerifier {

    /**
     * False when the data or signature is missing or the signature does not match. A key that
     * cannot be read is an IOException.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // Any empty argument returns false before the key is even parsed, so missing input never
        // throws.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey key;
        try {
            byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
            // The key must be Base64 of an X.509 SubjectPublicKeyInfo; bad Base64
            // (IllegalArgumentException) and a bad key structure both become IOException.
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
        byte[] signatureBytes;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // A signature that isn't valid Base64 is treated as a mismatch, not an error.
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The JSON is turned into bytes with the platform's default charset, and these bytes
            // must match the signed bytes exactly.
            verifier.update(signedData.getBytes());
            return verifier.verify(signatureBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            // A key the verifier rejects or a signature it can't process also counts as a
            // mismatch.
            return false;
        }
    }
}
