package app.widgets;

/**
 * Result states with fixed integer codes 0 to 2, in declaration order.
 */
public enum OperationResult {
    SUCCESS(0),

    FAILED(1),

    WARNING(2);

    /**
     * code of the result state
     */
    public final int code;

    private OperationResult(int c) {
        code = c;
    }
}
