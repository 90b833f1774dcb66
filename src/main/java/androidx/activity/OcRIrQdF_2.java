/*
 * Declares no fields, constructors beyond the default, or methods, so it holds no state and has no
 * behavior of its own.
 */
package androidx.activity;

public final class OcRIrQdF_2 {

}
