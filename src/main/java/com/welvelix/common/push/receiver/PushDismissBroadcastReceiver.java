/*
 * Records the dismissal of a push notification as an analytics event. Only the DISMISS action is
 * handled, and any other action is ignored. The push id defaults to "NONE", and processing stops
 * when PushManager has no config. A remind notification without extras logs an error, but tracking
 * still continues, and "push_custom_dismiss" is sent with the push id only.
 */
package com.welvelix.common.push.receiver;

import app.main.LogMessages;

import analytics.Analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.push2.PushBroadcastHandler;

import java.util.HashMap;

import app.core.Logger2;

import push.PushManager;

import push.PushRouter;

public class PushDismissBroadcastReceiver extends BroadcastReceiver {
    public static final Logger2 logger = new Logger2("PushDismissBroadcastReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.welvelix.push.intent.DISMISS".equals(action)) {
            logger.debug("==> onPushDismiss");

            String pushId = intent.getStringExtra("push_id");
            // The raw id is logged before defaulting, so a missing id shows here as null.
            logger.debug("push message id: " + pushId);
            // Missing and empty ids both become "NONE", so the event always carries a push_id
            // value.
            if (TextUtils.isEmpty(pushId)) {
                pushId = "NONE";
            }

            // Checked after the id is read, and when config is null no analytics event is sent.
            boolean isInit = PushManager.config != null?true:false;
            if (!isInit) {
                logger.error("PushManager is not initialized and skip this onPushDismiss, please check the PushManger.init() config",null);
                return;
            }

            String actionType = intent.getStringExtra("intent_action_type");
            // Only a missing extra is defaulted here, so an empty action type string is kept as
            // is.
            if (actionType == null) {
                actionType = "NONE";
            }

            PushManager.getInstance(context);
            Bundle extras = intent.getBundleExtra("intent_action_extras");
            // Remind notifications are expected to carry their extras
            if ("notify_remind".equals(actionType) && extras == null) {
                PushBroadcastHandler.log.error("onHandlePushDismiss extras is null", null);
            }

            PushRouter.LOG.debug(LogMessages.concatStrings("==> track push notification dismiss action, pushId: ", pushId));
            Analytics analytics = Analytics.getInstance();
            HashMap<String, Object> params = new HashMap<>();
            params.put("push_id", pushId);
            // Action type and extras are not part of the event, so dismissals are distinguished
            // only by push_id.
            analytics.sendEvent("push_custom_dismiss", params);
        }
    }
}
