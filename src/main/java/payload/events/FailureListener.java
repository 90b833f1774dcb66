/*
 * Receives a failure callback whose exception argument may be null.
 */
package payload.events;

import androidx.annotation.Nullable;

public interface FailureListener {
    void onFailure(@Nullable Exception exception);
}
