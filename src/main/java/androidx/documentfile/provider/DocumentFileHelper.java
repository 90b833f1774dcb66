/*
 * Looks up a logger for the class and reads the log level once, on class load.
 */
package androidx.documentfile.provider;

import app.core.Logger2;

public class DocumentFileHelper {

    static {
        Logger2.forClass(DocumentFileHelper.class);
        boolean enabled = Logger2.logLevel <= 2;
    }
}
