// Stands in for the native ad settings of the ad SDK whose loader the dispatcher
// androidx.room.PmWuSOdO_2 (kind 11) runs (not in the tree): an entry gives the configuration the
// presenter shows an ad with.
package adfeature;

public class NativeAdFeature {
    public static class Entry {
        /** The configuration of this entry. */
        public Config toConfig() {
            return new Config(this);
        }
    }

    /** A presenter's configuration, made from one entry. */
    public static class Config {
        public final Entry entry;

        public Config(Entry entry) {
            this.entry = entry;
        }
    }
}
