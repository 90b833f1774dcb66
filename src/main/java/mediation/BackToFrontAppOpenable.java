package mediation;

/**
 * Implemented by an activity over which the app-open ad may be shown when the app comes back to
 * the foreground, whatever the remote whitelist says.
 */
public interface BackToFrontAppOpenable {
}
