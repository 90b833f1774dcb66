package app.state;

import app.update.install.InstallState;
import app.update.install.InstallStateUpdatedListener;

import androidx.annotation.NonNull;

/**
 * StateT is not used by the method; updates always arrive as the in-app update's InstallState.
 */
public interface StateCallback<StateT> extends InstallStateUpdatedListener {
    void onStateUpdated(@NonNull InstallState state);
}
