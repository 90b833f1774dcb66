/*
 * Constants only; its single value is zero.
 */
package browser;

/**
 * Fixed values of the secure browser.
 */
public final class BrowserConstants {
    public static final int DEFAULT_CODE = 0;
}
