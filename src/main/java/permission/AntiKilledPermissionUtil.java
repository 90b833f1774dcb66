package permission;

import app.core.Logger2;
import app.permission.guide2.PermissionStatusChecker;

/**
 * Permission checks and the guide for keeping the app from being killed in the background (the phone maker's guide dialog).
 */
public final class AntiKilledPermissionUtil extends PermissionStatusChecker {
    public static final Logger2 logger = Logger2.forClass(AntiKilledPermissionUtil.class);
}
