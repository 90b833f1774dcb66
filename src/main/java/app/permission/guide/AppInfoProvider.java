/*
 * Single source of the app's display name, supplied through getAppName.
 */
package app.permission.guide;

public interface AppInfoProvider {
    String getAppName();
}
