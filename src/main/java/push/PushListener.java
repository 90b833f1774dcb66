package push;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Handles the action of an incoming data push; returns whether the push was used.
 */
public interface PushListener {

    boolean handlePushAction(Context context, @NonNull String actionType, @Nullable JSONObject msgData, boolean isHighPriority);
}
