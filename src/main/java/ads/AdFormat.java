package ads;

/**
 * The ad formats the app loads and shows. Each has the name that ad reports and analytics events
 * carry in their "adunit_format" field.
 */
public enum AdFormat {
    Interstitial("interstitial"),
    RewardedInterstitial("rewarded_interstitial"),
    Rewarded("rewarded"),
    Native("native"),
    Banner("banner"),
    AppOpen("app_open");

    private final String name;

    AdFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
