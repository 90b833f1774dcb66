package app.constants2;

import app.core.Logger2;

/**
 * Holds one shared Logger2 instance, tagged "JumpIntents", for static use.
 */
public final class JumpIntentLog {
    public static final Logger2 logger = new Logger2("JumpIntents");
}
