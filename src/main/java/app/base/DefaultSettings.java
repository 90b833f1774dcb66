/*
 * Extends RootsFragment and exposes a default mode constant of zero.
 */
package app.base;

import app.explorer.network.RootsFragment;

public class DefaultSettings extends RootsFragment {
    public static final int DEFAULT_MODE = 0;
}
