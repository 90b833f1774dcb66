package app.platform;

/**
 * The platform the app runs on; {@code app.compat.AndroidSdk} is Android's, with the SDK level it
 * reads.
 */
public class Platform {
}
