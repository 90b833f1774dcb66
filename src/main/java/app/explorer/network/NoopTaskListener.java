/*
 * Supplies CreateDirTask with an empty listener, since TaskListener declares no methods.
 */
package app.explorer.network;

public final class NoopTaskListener implements CreateDirDialogFragment.CreateDirTask.TaskListener {
}
