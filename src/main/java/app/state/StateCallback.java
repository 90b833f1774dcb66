package app.state;

import statemodel.StateUpdate;

import androidx.annotation.NonNull;

/**
 * StateT is not used by the method; updates always arrive as StateUpdate.
 */
public interface StateCallback<StateT> {
    void onStateUpdated(@NonNull StateUpdate state);
}
