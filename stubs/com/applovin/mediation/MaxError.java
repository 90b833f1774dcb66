package com.applovin.mediation;

/** Stand-in for the AppLovin MAX error: a code and a message. */
public class MaxError {
    /** The code MAX reports when no network filled the request. */
    public static final int NO_FILL = 204;

    private final int code;
    private final String message;

    /**
     * The SDK's MaxError is an interface with no public constructor.
     */
    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
