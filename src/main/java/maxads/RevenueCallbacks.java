/*
 * Keeps the provider, ad unit id and scene that a revenue event is reported with, all typed as
 * Object.
 */
package maxads;

/**
 * The revenue listener of an app-open ad: its provider, ad unit and scene.
 */
public final class RevenueCallbacks {
    public final Object provider;
    public final Object adUnitId;
    public final Object scene;

    public RevenueCallbacks(Object provider, Object adUnitId, Object scene) {
        this.provider = provider;
        this.adUnitId = adUnitId;
        this.scene = scene;
    }
}
