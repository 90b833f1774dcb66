/*
 * Holds only a static logger tagged with this class; it contains no guide steps.
 */
package app.permissionguide;

import app.core.Logger2;

/**
 * Guides the user through the app's notification settings.
 */
public final class NotificationSettingsGuide {
    public static final Logger2 logger = Logger2.forClass(NotificationSettingsGuide.class);
}
