package app.adcallback;

/**
 * Hears of the load of an ad.
 */
public interface AdCallback {
}
