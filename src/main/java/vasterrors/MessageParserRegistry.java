/*
 * Holds one process-wide static list of message parsers. The private constructor keeps the class
 * from being created.
 */
package vasterrors;

import java.util.ArrayList;

import parsers.MessageParser;

/** The message parsers every VAST error message passes through, in the order they were added. */
public final class MessageParserRegistry {
    public static final ArrayList<MessageParser> messageParsers = new ArrayList<>();

    private MessageParserRegistry() {
    }
}
