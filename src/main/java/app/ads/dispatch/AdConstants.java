package app.ads.dispatch;

import app.core.Logger2;

public final class AdConstants {
    public static final int DEFAULT_MODE;

    // Reading DEFAULT_MODE runs this block, which initializes Logger2.
    static {
        DEFAULT_MODE = 0;
        Logger2.xorDecode("");
        boolean z = Logger2.strictTags;
    }
}
