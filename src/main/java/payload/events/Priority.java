/*
 * Constant order sets ordinal(): DEFAULT is 0, VERY_LOW 1 and HIGHEST 2.
 */
package payload.events;

/** How urgently a logged event should be sent; PriorityMapping stores each as an integer. */
public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
