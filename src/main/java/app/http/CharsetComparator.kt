/*
 * Orders Charset values alphabetically by name(); a non-Charset argument makes compare throw
 * ClassCastException.
 */
package app.http

import java.nio.charset.Charset
import java.util.Comparator

class CharsetComparator<T> : Comparator<T> {
    override
    fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as Charset).name(),
            (o2 as Charset).name()
        )
    }
}
