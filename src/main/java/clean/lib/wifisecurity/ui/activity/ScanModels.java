/*
 * Holds the value types of the Wi-Fi security screens. ScanOutcome is one check's code plus an
 * optional risk message, and the message's presence sets status. WhiteListItem is a network by
 * SSID with its white-list flag and last scan time. Its diff callback lets a RecyclerView list
 * adapter tell a changed row from a different network.
 */
package clean.lib.wifisecurity.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * The Wi-Fi security screens' data: one check's outcome and one white-listed network.
 */
public final class ScanModels {

    /**
     * What one check found: the check's result code, and for a risk the message the result list
     * shows. status is 0 when the check found nothing (the row shows safe) and 1 for a risk.
     */
    public static final class ScanOutcome {
        public final int code;
        public final int status;
        public final String name;

        public ScanOutcome(int code) {
            // With no message the outcome counts as safe and status becomes 0.
            this(code, null);
        }

        public ScanOutcome(int code, String name) {
            this.code = code;
            // status is derived only from name: new ScanOutcome(3, "msg") has status 1, while new
            // ScanOutcome(3) has status 0.
            this.status = name == null ? 0 : 1;
            this.name = name;
        }
    }

    /**
     * A Wi-Fi network by its SSID: whether the user trusts it (it is on the white list) and when
     * the check last ran on it.
     */
    public static final class WhiteListItem {
        public final String ssid;
        public boolean isWhitelisted;
        public long lastScanTime;

        public WhiteListItem(String ssid) {
            this.ssid = ssid;
        }

        /** Two items are the same network when their SSIDs are equal. */
        public static final class ItemDiffCallback extends DiffUtil.ItemCallback<WhiteListItem> {
            @Override
            public boolean areItemsTheSame(@NonNull WhiteListItem oldItem, @NonNull WhiteListItem newItem) {
                return Objects.equals(oldItem.ssid, newItem.ssid);
            }

            @Override
            public boolean areContentsTheSame(@NonNull WhiteListItem oldItem, @NonNull WhiteListItem newItem) {
                // A row is redrawn when isWhitelisted flips. lastScanTime is not compared, so a
                // new scan time alone leaves the row as it was.
                return Objects.equals(oldItem.ssid, newItem.ssid) && oldItem.isWhitelisted == newItem.isWhitelisted;
            }
        }
    }
}
