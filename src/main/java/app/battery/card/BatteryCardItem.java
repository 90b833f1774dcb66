package app.battery.card;

/**
 * Has its log tag registered by MainApplication when the application starts.
 */
public final class BatteryCardItem {
}
