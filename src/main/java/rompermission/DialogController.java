package rompermission;

import app.permission.guide2.PermissionStatusChecker;

/**
 * Permission checks and guides on Samsung phones.
 */
public final class DialogController extends PermissionStatusChecker {
}
