package clean.lib.wifisecurity.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * The Wi-Fi security screens' data: one check's outcome and one white-listed network.
 */
public final class ScanModels {

    /**
     * What one check found: its status code and, for a risk, the message the result list shows.
     */
    public static final class ScanOutcome {
        public final int status;
        public final String name;

        public ScanOutcome(int status) {
            this(status, null);
        }

        public ScanOutcome(int status, String name) {
            this.status = status;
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
                return Objects.equals(oldItem.ssid, newItem.ssid) && oldItem.isWhitelisted == newItem.isWhitelisted;
            }
        }
    }
}
