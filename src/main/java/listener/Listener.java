package listener;

import androidx.annotation.NonNull;

import operation.OperationResult;

public interface Listener {
    /**
     * Receives the outcome of an operation; the result is declared non-null.
     */
    void onResult(@NonNull OperationResult operationResult);
}
