package androidx.documentfile.provider;

import app.core.Logger2;

public class DocumentFileHelper {

    static {
        Logger2.xorDecode("");
        boolean enabled = Logger2.debugEnabled;
    }
}
