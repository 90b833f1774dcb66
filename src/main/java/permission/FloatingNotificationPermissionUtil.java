package permission;

import app.core.Logger2;
import app.permission.guide2.PermissionStatusChecker;

/**
 * Permission checks and the guide for floating (heads-up) notifications, switched on in the app's notification settings.
 */
public final class FloatingNotificationPermissionUtil extends PermissionStatusChecker {
    public static final Logger2 logger = Logger2.forClass(FloatingNotificationPermissionUtil.class);
}
