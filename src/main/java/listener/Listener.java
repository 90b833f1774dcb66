/*
 * Single-method callback that is handed a non-null OperationResult.
 */
package listener;

import androidx.annotation.NonNull;

import app.widgets.OperationResult;

public interface Listener {
    void onResult(@NonNull OperationResult operationResult);
}
