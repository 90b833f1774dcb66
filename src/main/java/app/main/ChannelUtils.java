/*
 * Maps the channel id stored in the "main" preferences back to one of the predefined channel
 * values, returning 1 when none matches.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import app.applock.IntArrays;
import app.core.Logger2;

public final class ChannelUtils {
    static {
        Logger2.xorDecode("");
    }

    public static int resolveChannel(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
        // Null preferences or a missing key yield defaultChannel (0), which still goes through the
        // matching loop rather than returning early.
        int savedChannelId = (prefs != null) ? prefs.getInt("channel_id", defaultChannel) : defaultChannel;
        // 遍历预定义的渠道数值
        for (int channel : IntArrays.values(1)) {
            // The stored id is compared with the decremented form of each candidate, and the first
            // match wins.
            if (IntArrays.decrement(channel) == savedChannelId) {
                return channel;
            }
        }
        // 未匹配到保存的渠道时使用1
        return 1;
    }

    /**
     * This is a compile-time constant, so the reference to it above its declaration already sees
     * 0.
     */
    public static final int defaultChannel = 0;
}
