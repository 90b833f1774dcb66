/*
 * Adds the second throwable to the first's suppressed list where the platform allows it, and
 * otherwise does nothing.
 */
package platformcore;

import java.lang.reflect.Method;

/**
 * Records an exception as suppressed by another, on platforms whose Throwable may lack
 * addSuppressed (Android below API 19): the method is looked up at run time and the call is
 * skipped where it does not exist.
 */
public class SuppressionHandler {

    public void addSuppressedSafely(Throwable cause, Throwable exception) {
        Method addSuppressed;
        try {
            // The method is looked up on every call. When it is missing, the call ends with
            // nothing recorded.
            addSuppressed = Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return;
        }
        try {
            // This calls cause.addSuppressed(exception), which attaches exception to cause and not
            // the other way round.
            addSuppressed.invoke(cause, exception);
        } catch (ReflectiveOperationException e) {
            // the platform refused the call; the cause keeps its own suppressed list
        }
    }
}
