/*
 * Gives job services a common abstract base over ThinkJobIntentService, adding no members.
 */
package app.main;

import androidx.core.app.ThinkJobIntentService;

public abstract class BaseJobService extends ThinkJobIntentService {
}
