/*
 * Stores a rating percentage, with -1 meaning unrated.
 */
package media;

/** A rating given as a percentage; an unrated value has no percentage. */
public final class PercentScore implements BundleSerializable {
    public final float percent;

    public PercentScore() {
        this.percent = -1.0f;
    }

    public PercentScore(float percent) {
        this.percent = percent;
    }

    public boolean isRated() {
        // The check is exact: new PercentScore(-1f) also counts as unrated, while -0.5f counts as
        // rated.
        return percent != -1.0f;
    }
}
