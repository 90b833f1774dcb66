/*
 * A mutable holder for one string, null until it is set.
 */
package config;

/**
 * Settings the ad requests are built with: the request agent each request names.
 */
public final class AdSettings {

    public String requestAgent;
}
