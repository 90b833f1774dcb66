/*
 * Empty final class with no members and no state.
 */
package clean.lib.applock.ui.activity;

public final class AddAppLockActivityHelper {}
