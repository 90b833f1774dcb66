/*
 * Holds the purchase-signing public key as a mutable string that starts empty.
 */
package app.config;

/**
 * The base64 public key that Play signs this app's purchases with. A build without the key leaves
 * it empty, and then no purchase can be verified.
 */
public final class PublicKeyConfig {
    public String value = "";
}
