/*
 * Interface for media values saved into a Bundle; its Factory rebuilds one from a Bundle.
 */
package media;

import android.os.Bundle;

/** A media value that is kept in a Bundle and rebuilt from one by its factory. */
public interface BundleSerializable {

    interface Factory {
        BundleSerializable fromBundle(Bundle bundle);
    }
}
