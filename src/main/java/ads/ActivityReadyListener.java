/*
 * Callback interface with one method that receives an Activity.
 */
package ads;

import android.app.Activity;

public interface ActivityReadyListener {

  void onReady(Activity activity);

}
