package io.bidmachine.media3.common;

/** Stand-in for HeartRating of the BidMachine SDK (its bundled media3 player copy) (not served): a rating that is unrated or holds whether the heart is set. */
public class HeartRating extends io.bidmachine.media3.common.Bundleable {
    /**
     * Media3 hides these behind isRated() and isHeart().
     */
    public final boolean rated;
    public final boolean isHeart;

    public HeartRating() {
        this.rated = false;
        this.isHeart = false;
    }

    public HeartRating(boolean isHeart) {
        this.rated = true;
        this.isHeart = isHeart;
    }
}
