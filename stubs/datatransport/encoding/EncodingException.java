package encoding;

/**
 * Stand-in for the encoding error of Firebase's data transport (not served).
 */
public class EncodingException extends Exception {
    public EncodingException(String message) {
        super(message);
    }
}
