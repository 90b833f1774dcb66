package app.explorer.network;

/**
 * Has its log tag registered by MainApplication when the application starts.
 */
public final class ServerDialogFragment {
}
