/*
 * load only checks its argument and throws a NullPointerException with the message "owner" when it
 * is null.
 */
package ads;

import java.util.Objects;

/**
 * Entry check of an ad load: the owner the ad is loaded for must be given.
 */
public final class AdLoader2 {
    public static void load(Object owner) {
        Objects.requireNonNull(owner, "owner");
    }
}
