/*
 * Each constant carries a lowercase snake_case name, returned by getName. name() returns the Java
 * constant name instead; for example, AppOpen versus app_open.
 */
package ads;

/**
 * The ad formats the app loads and shows. Each has the name that ad reports and analytics events
 * carry in their "adunit_format" field. AdsConfig picks a format's ad unit by its position here,
 * so the order of the first five is fixed.
 */
public enum AdFormat {
    Interstitial("interstitial"),
    Rewarded("rewarded"),
    Banner("banner"),
    Native("native"),
    AppOpen("app_open"),
    RewardedInterstitial("rewarded_interstitial");

    private final String name;

    AdFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
