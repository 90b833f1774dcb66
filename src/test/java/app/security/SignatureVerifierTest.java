/*
 * Signs a purchase JSON with a freshly generated RSA key and checks how
 * SignatureVerifier.verifyPurchase treats it. Only that exact text with that key's Base64 public
 * key is accepted; altered data, a foreign key and empty input are rejected. A key that does not
 * decode raises IOException.
 */
package app.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    private static String sign(KeyPair keys, String data) throws Exception {
        // Signed with SHA1withRSA over the string's bytes in the default charset, and returned as
        // one Base64 line.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes());
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }

    private static String publicKey(KeyPair keys) {
        // The X.509-encoded public key as one unwrapped Base64 line, the form the verifier is
        // given.
        return Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    /** Only the purchase JSON that the app's key signed counts as bought. */
    @Test
    public void onlyAPurchaseSignedWithTheAppKeyVerifies() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair appKeys = generator.generateKeyPair();
        KeyPair otherKeys = generator.generateKeyPair();
        String purchase = "{\"orderId\":\"GPA.1\",\"productId\":\"iap.vip.lifetime.01\",\"purchaseState\":0}";
        String signature = sign(appKeys, purchase);

        assertTrue(SignatureVerifier.verifyPurchase(publicKey(appKeys), purchase, signature));
        // Changing purchaseState from 0 to 1 alters the signed bytes, so the same signature no
        // longer matches.
        assertFalse(SignatureVerifier.verifyPurchase(publicKey(appKeys), purchase.replace("\"purchaseState\":0", "\"purchaseState\":1"), signature));
        assertFalse(SignatureVerifier.verifyPurchase(publicKey(otherKeys), purchase, signature));
        assertFalse(SignatureVerifier.verifyPurchase(publicKey(appKeys), purchase, ""));
        // A build without the key verifies nothing.
        assertFalse(SignatureVerifier.verifyPurchase("", purchase, signature));
    }

    @Test(expected = IOException.class)
    public void aKeyThatIsNoKeyIsAnError() throws Exception {
        // The Base64 decodes, but its bytes are no key, which must throw rather than return false.
        SignatureVerifier.verifyPurchase(Base64.encodeToString("not a key".getBytes(), Base64.NO_WRAP), "{}", "c2ln");
    }
}
