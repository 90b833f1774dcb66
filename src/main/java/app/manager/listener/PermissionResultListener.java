/*
 * Dispatches by the kind set at construction and casts target and payload to that kind's types.
 * Kind 0 expects an AppManagerActivity and a package-name String.
 */
package app.manager.listener;

import clean.lib.appmanager.ui.activity.AppManagerActivity;
import permission.PermissionRequester;

/**
 * Permission result of the app manager screens. Kind 0: once storage access is granted, backs up
 * the one app whose package name is the payload; a denial leaves everything as it was.
 */
public final class PermissionResultListener implements PermissionRequester.ResultCallback {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PermissionResultListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onResult(boolean granted) {
        switch (kind) {
            case 0: {
                if (granted) {
                    ((AppManagerActivity) target).presenterDelegate.getPresenter().backupApp((String) payload);
                }
                return;
            }
            default:
                // Any other kind throws, so a listener built with an unhandled kind fails on its
                // first result instead of doing nothing.
                throw new IllegalArgumentException("Unknown kind: " + kind);
        }
    }
}
