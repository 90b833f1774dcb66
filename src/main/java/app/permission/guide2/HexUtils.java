package app.permission.guide2;

/**
 * Permission util whose overlay guide opens this app's overlay setting with its guide.
 */
public final class HexUtils extends PermissionStatusChecker {
}
