package rompermission;

import app.permission.guide2.PermissionStatusChecker;

/**
 * Permission checks and guides on Xiaomi (MIUI) phones.
 */
public final class MiuiPermissionUtil extends PermissionStatusChecker {
}
