/*
 * Declares an empty generic interface; implementers gain no methods from it.
 */
package payload.events;

public interface EventTag<T> {
}
