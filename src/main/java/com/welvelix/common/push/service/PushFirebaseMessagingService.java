/*
 * Receives Firebase Cloud Messaging callbacks, passes new tokens to PushManager and processes
 * incoming messages according to their kind. A data-only message has its "data" JSON parsed and
 * its action type resolved. It is then handed to the PushBroadcastHandler listener and tracked as
 * "push_custom_receive", plus "push_receive_skip" when the handler declines it. A message with a
 * notification payload is only tracked. Both branches lock the shared PushRouter instance and do
 * nothing beyond logging when PushManager.config is null.
 */
package com.welvelix.common.push.service;

import analytics.Analytics;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.push2.PushBroadcastHandler;

import java.util.HashMap;
import java.util.Map;

import app.core.Logger2;

import push.PushManager;
import push.PushListener;
import push.PushRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class PushFirebaseMessagingService extends FirebaseMessagingService {
    public static final Logger2 logger = new Logger2("PushFirebaseMessagingService");

    @Override
    public final void onNewToken(@NonNull String token) {
        logger.debug("==> onNewToken");

        // Null or empty tokens are ignored, so PushManager only receives non-empty tokens.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        PushManager.getInstance(this).updateToken(token);
    }

    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        logger.debug("==> onMessageReceived");

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification == null) {
            // Missing keys yield null here. The handling below requires both push_id and time to
            // be non-empty.
            final String pushId = remoteMessage.getData().getOrDefault("push_id", null);
            final String pushTime = remoteMessage.getData().getOrDefault("time", null);

            final String pushDataStr = remoteMessage.getData().getOrDefault("data", null);
            logger.debug("getData: " + remoteMessage.getData() + ", messageType: " + remoteMessage.getNotification());

            JSONObject pushData = new JSONObject();
            // A message without "data" keeps an empty pushData. Malformed JSON drops the whole message
            // before any tracking.
            if (pushDataStr != null) {
                try {
                    pushData = new JSONObject(pushDataStr);
                } catch (JSONException e) {
                    logger.error("PushFCM : Ignoring push because of JSON exception while processing: " + pushDataStr, e);
                    return;
                }
            }

            PushRouter pushRouter = PushRouter.getInstance(this);
            // In the Firebase API, priority is the priority the message was delivered with and may
            // be lower than the sender's originalPriority; a value of 1 is high priority.
            int priority = remoteMessage.getPriority();
            int originalPriority = remoteMessage.getOriginalPriority();

            boolean isHandled = false;
            // Messages handled by this service are processed one at a time on the shared router
            // instance.
            synchronized (pushRouter) {
                // A missing config logs an error. A missing push_id or time skips silently,
                // leaving isHandled false and sending no analytics.
                if (PushManager.config == null) {
                    PushRouter.LOG.error("PushManager is not initialized and skip handlePushData, please check the PushManger.init() config", null);
                } else if (!TextUtils.isEmpty(pushId) && !TextUtils.isEmpty(pushTime)) {
                    // The action type may come under any of these keys
                    String actionType = pushData.optString("custom_action_type");
                    // optString returns "" for an absent key, hence the isEmpty checks; for
                    // example, {"action":"open"} gives "" for custom_action_type and then "open".
                    if (TextUtils.isEmpty(actionType)) {
                        actionType = pushData.optString("action");
                    }
                    if (TextUtils.isEmpty(actionType)) {
                        actionType = pushData.optString("action_type");
                    }
                    if (TextUtils.isEmpty(actionType)) {
                        actionType = "NONE";
                    }

                    PushManager.getInstance(pushRouter.appContext);
                    PushListener pushListener = PushManager.pushListener;
                    // Requires the registered listener to be a PushBroadcastHandler. The nested
                    // "data" object is passed, or null when it is absent or not an object,
                    // together with whether delivery was high priority.
                    isHandled = ((PushBroadcastHandler) pushListener).handlePushAction(pushRouter.appContext, actionType, pushData.optJSONObject("data"), priority == 1);

                    Analytics analytics = Analytics.getInstance();
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("push_type", "data");
                    params.put("push_id", pushId);
                    params.put("action_type", actionType);
                    params.put("priority", priority);
                    params.put("original_priority", originalPriority);
                    analytics.sendEvent("push_custom_receive", params);
                    // The skip event is sent only when the handler returns false, in addition to
                    // the receive event.
                    if (!isHandled) {
                        Analytics.getInstance().sendEvent("push_receive_skip", Analytics.EventParams.withValue(actionType));
                    }
                }
            }

            if (isHandled) {
                logger.debug("handlePushData success");
            } else {
                logger.debug("handlePushData failure");
            }

        } else {
            PushRouter pushRouter = PushRouter.getInstance(this);
            Map<String, String> data = remoteMessage.getData();
            int priority = remoteMessage.getPriority();
            int originalPriority = remoteMessage.getOriginalPriority();

            synchronized (pushRouter) {
                if (PushManager.config != null) {
                    // Unlike the data branch, this lookup tests for null, so an empty string value
                    // still counts as a found action type and stops the fallback.
                    String actionType = data.getOrDefault("custom_action_type", null);
                    if (actionType == null) {
                        actionType = data.getOrDefault("action", null);
                    }
                    if (actionType == null) {
                        actionType = data.getOrDefault("action_type", null);
                    }
                    if (actionType != null) {
                        data.remove("custom_action_type");
                        data.remove("action");
                        data.remove("action_type");
                        PushManager.getInstance(pushRouter.appContext);

                        Analytics analytics = Analytics.getInstance();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("push_type", "notification");
                        params.put("action_type", actionType);
                        params.put("priority", priority);
                        params.put("original_priority", originalPriority);
                        analytics.sendEvent("push_custom_receive", params);
                        // The skip event is sent for every notification message that has an action
                        // type, since this branch never calls the listener. A message without any
                        // of the three keys sends no event.
                        Analytics.getInstance().sendEvent("push_receive_skip", Analytics.EventParams.withValue(actionType));
                    }
                } else {
                    PushRouter.LOG.error("PushManager is not initialized and skip this handlePushNotification, please check the PushManger.init() config", null);
                }
            }

            // Notification messages are never handled here
            logger.debug("handlePushNotification failure");
        }
    }

}
