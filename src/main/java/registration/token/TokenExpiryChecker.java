package registration.token;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import registration.model.Record;
import registration.store.TokenStore;

// Checkes to see if token is expired
public final class TokenExpiryChecker {
    public final static long ONE_HOUR_SECONDS = TimeUnit.HOURS.toSeconds(1);

    /**
     * Matches "A" followed by exactly 38 word characters or hyphens.
     */
    public static final Pattern tokenPattern = Pattern.compile("\\AA[\\w-]{38}\\z");

    public static TokenExpiryChecker instance = null;

    public final TokenStore store;

    public TokenExpiryChecker(TokenStore store) {
        super();
        this.store = store;
    }

    public boolean isExpired(@NonNull Record record) {
        // things that help us decide if the record is still valid are:
        // the expiry time of the token,
        // the creation time of the local record
        if (TextUtils.isEmpty(record.token)) {
            return true;
        }

        long localStamp = record.issuedAt;
        // Times are in seconds, and a record counts as expired one hour early: issuedAt 1000 with
        // lifetime 7200 is expired once now passes 4600.
        if (localStamp + record.lifetime
                < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                + ONE_HOUR_SECONDS) {
            return true;
        }

        return false;
    }
}
