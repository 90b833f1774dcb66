/*
 * Keeps the most recent push news item as one JSON string under last_push_news_data in the
 * push_news preference store and reads it back. Saving null writes an empty string, which loading
 * treats as no value. A stored string that fails to parse is logged, overwritten with the empty
 * string and returned as null, so later loads skip it.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.core.Logger2;
import app.core.PrefsStore;

import app.push.data.PushNewsData;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushNewsStore {
    public static final Logger2 log = Logger2.forClass(PushNewsStore.class);
    public static final PrefsStore prefs = new PrefsStore("push_news");

    public static void saveLastPushNews(Context context, @Nullable PushNewsData data) {
        String value;
        if (data == null) {
            value = "";
        } else {
            try {
                JSONObject json = new JSONObject();
                json.put("content_url", data.contentUrl);
                json.put("tracking_id", data.trackingId);
                json.put("news_title", data.title);
                json.put("news_body", data.content);
                json.put("large_icon_url", data.largeIconUrl);
                value = json.toString();
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        // Overwrites any earlier entry, so only one item is ever stored.
        prefs.putString(context, "last_push_news_data", value);
    }

    @Nullable
    public static PushNewsData loadLastPushNews(Context context) {
        // 返回空字符串意味着没有值
        String value = prefs.getString(context, "last_push_news_data", "");
        // 没有值时
        if (TextUtils.isEmpty(value)) {
            // 返回空
            return null;
        }
        // 有值时
        try {
            // 解析json并返回
            JSONObject json = new JSONObject(value);
            return PushNewsData.fromJson(json);
        } catch (JSONException e) {
            // The raw stored string goes into the log with the exception, showing what failed to
            // parse.
            log.warn("invalid news json data:" + value, e);
            // 清除保存的值
            saveLastPushNews(context, null);
            // 返回空值
            return null;
        }
    }
}
