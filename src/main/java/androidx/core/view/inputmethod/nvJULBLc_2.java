/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package androidx.core.view.inputmethod;

public final class nvJULBLc_2 {
}
