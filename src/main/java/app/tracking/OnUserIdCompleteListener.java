/*
 * Receives the result of AdjustTrackHandler's Firebase user id request, logs the id, and posts it
 * together with the MultiTaskListener to the handler's main-thread Handler.
 */
package app.tracking;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ironsource.pEBVorIo_2;

import app.core.Logger2;

import app.manager.listener.MultiTaskListener;

import app.task.LogUtil;

public final class OnUserIdCompleteListener implements OnCompleteListener<String> {
	public final AdjustTrackHandler.TokenListener callback;
	public final AdjustTrackHandler trackHandle;

	public OnUserIdCompleteListener(AdjustTrackHandler trackHandler, MultiTaskListener callback) {
		this.trackHandle = trackHandler;
		this.callback = callback;
	}

	@Override
	public final void onComplete(Task<String> task) {
		String userId = null;
		// A failed task leaves userId null, yet it is still logged and posted.
		if (task.isSuccessful()) {
			userId = task.getResult();
		}
		Logger2 log = AdjustTrackHandler.logger;

		log.debug(LogUtil.concat("Firebase userid: ", userId));

		trackHandle.mainHandler.post(new pEBVorIo_2(12, callback, userId));
	}
}
