/*
 * Holds only the empty Payload type, which has no fields of its own.
 */
package app.position;

/**
 * Maps positions of a grouped list to the flat list; Payload is what a mapped position carries
 * to the chart value mappers.
 */
public final class FlatPositionMapper {

    public static final class Payload {
    }
}
