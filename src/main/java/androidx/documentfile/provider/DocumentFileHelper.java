package androidx.documentfile.provider;

import app.core.Logger2;

public class DocumentFileHelper {

    static {
        Logger2.create("");
        boolean enabled = Logger2.debugEnabled;
    }
}
