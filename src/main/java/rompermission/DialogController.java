/*
 * A subclass of PermissionStatusChecker that adds only a logger scoped to this class.
 */
package rompermission;

import app.core.Logger2;
import app.permission.guide2.PermissionStatusChecker;

/**
 * Permission checks and guides on Samsung phones.
 */
public final class DialogController extends PermissionStatusChecker {
    public static final Logger2 LOGGER = Logger2.forClass(DialogController.class);
}
