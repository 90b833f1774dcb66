/*
 * Describes on-device models. Each Entry's use case, version and URL are fixed at construction,
 * while ruleFile and weights stay null until something assigns them.
 */
package mlmodel;

import java.io.File;

/**
 * The on-device models the app knows of.
 */
public final class ModelSpecs {

    /** One model: its use case, version and the URL of its rule file. */
    public static final class Entry {
        public final String useCase;
        public final int version;
        public final String ruleUrl;
        /** The rule file once it is on disk, with the weights it is used with. */
        public File ruleFile;
        public ModelWeights weights;

        public Entry(String useCase, int version, String ruleUrl) {
            this.useCase = useCase;
            this.version = version;
            this.ruleUrl = ruleUrl;
        }
    }
}
