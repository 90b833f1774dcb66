/*
 * Holds one pushed news message read from JSON; fromJson fills every field from its key in one
 * pass.
 */
package app.push.data;

import org.json.JSONObject;

/**
 * One pushed news item: the title and text shown in the notification, the page it opens, the
 * large icon and the id the opens are tracked under. The JSON keys are the ones PushNewsStore
 * writes.
 */
public final class PushNewsData {

    public String title;

    public String content;

    public String contentUrl;

    public String largeIconUrl;

    public String trackingId;

    /**
     * Missing keys stay null, so callers can tell an incomplete message by its empty fields.
     */
    public static PushNewsData fromJson(JSONObject json) {
        PushNewsData data = new PushNewsData();
        data.title = json.optString("news_title", null);
        data.content = json.optString("news_body", null);
        data.contentUrl = json.optString("content_url", null);
        data.largeIconUrl = json.optString("large_icon_url", null);
        // optString returns a non-string value, such as a numeric id, as its text.
        data.trackingId = json.optString("tracking_id", null);
        return data;
    }
}
