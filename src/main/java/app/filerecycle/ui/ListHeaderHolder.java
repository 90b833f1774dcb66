package app.filerecycle.ui;

/**
 * Has its log tag registered by MainApplication when the application starts.
 */
public final class ListHeaderHolder {
}
