// Stands in for the Facebook SDK's logging behaviours.
package sdkcore;

public enum LogBehavior {
    REQUESTS, APP_EVENTS, DEVELOPER_ERRORS
}
