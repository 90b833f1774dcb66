/*
 * Holds the rule folder as static state; getRuleDir returns null until something assigns ruleDir.
 */
package mlmodel;

import java.io.File;

/**
 * Where model files are kept.
 */
public final class ModelFiles {
    public static File ruleDir;

    /** The folder of the rule files; set once the app's files folder is known. */
    public static File getRuleDir() {
        return ruleDir;
    }
}
