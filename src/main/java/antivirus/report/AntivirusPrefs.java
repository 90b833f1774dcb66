/*
 * Exposes one shared "antivirus" preference store, built once at class load.
 */
package antivirus.report;

import app.core.PrefsStore;

public final class AntivirusPrefs {
    public static final PrefsStore prefs;
    
    static {
        prefs = new PrefsStore("antivirus");
    }
}
