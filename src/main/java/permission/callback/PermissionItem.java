/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package permission.callback;

public interface PermissionItem {
}
