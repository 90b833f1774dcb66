/*
 * Two static shared AdModel instances, one for each placeholder kind; the private constructor
 * prevents any other instances.
 */
package ui.widget;

/** The shared models of the banner and native placeholders. */
public final class AdModels {
    public static final AdModel banner = new AdModel();
    public static final AdModel nativeAd = new AdModel();

    private AdModels() {
    }
}
