package codec;

/**
 * Exception that is shared among multiple throw sites and therefore avoids
 * overhead of filling in the stack trace and allocations.
 */
public final class SharedStacklessException extends StacklessException {
  public static final SharedStacklessException INSTANCE = new SharedStacklessException();
  
  /**
   * This runs after INSTANCE is assigned, so the field is non-null here.
   */
  static
    {
      INSTANCE.setStackTrace(EMPTY_STACK_TRACE);
    }
}
