package codec;

/**
 * Thrown when an exception occurs during encoding. */
public final class EncoderException extends Exception {
  
  /**
   * Checked exception; unlike StacklessException subclasses, it records a full stack trace.
   */
  public EncoderException() {
    super();
  }

  public EncoderException(String message) {
    super(message);
  }

  public EncoderException(Throwable cause) {
    super(cause);
  }
}
