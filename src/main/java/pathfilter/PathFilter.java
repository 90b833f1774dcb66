/*
 * Implementations return true to let the path join the selection and false to skip it.
 */
package pathfilter;

/**
 * Decides whether a path may be added to a selection.
 */
public interface PathFilter {
    boolean isAllowed(String item);
}
