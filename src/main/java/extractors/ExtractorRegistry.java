/*
 * A namespace for the loading types only. ConstructorProvider may throw any Exception, so callers
 * of getConstructor must handle a failed lookup.
 */
package extractors;

import java.lang.reflect.Constructor;

/** The container extractors the player can use, some loaded only when their class is present. */
public final class ExtractorRegistry {

    public static final class Loader {

        /** Gives the constructor of an extractor that is loaded by name. */
        public interface ConstructorProvider {
            Constructor<?> getConstructor() throws Exception;
        }
    }
}
