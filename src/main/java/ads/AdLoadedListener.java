/*
 * Callback with one method and no arguments, signalling that an ad has loaded.
 */
package ads;

public interface AdLoadedListener {


  void onAdLoaded();

}
