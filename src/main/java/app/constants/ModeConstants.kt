/*
 * Holds one shared constant, DEFAULT_VALUE, set to zero.
 */
package app.constants

interface ModeConstants {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
