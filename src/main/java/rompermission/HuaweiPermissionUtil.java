package rompermission;

import app.permission.guide2.PermissionStatusChecker;

/**
 * Permission checks and guides on Huawei (EMUI) phones.
 */
public final class HuaweiPermissionUtil extends PermissionStatusChecker {
}
