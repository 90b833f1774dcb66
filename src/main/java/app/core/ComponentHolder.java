package app.core;

import app.traffic.AppTrafficInfo;

/**
 * Plain holder with public mutable fields; nothing in this class sets or checks them.
 */
public final class ComponentHolder {
    public AppTrafficInfo.Listener listener;
    public AppTrafficInfo reporter;
}
