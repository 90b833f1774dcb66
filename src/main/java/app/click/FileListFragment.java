/*
 * Pairs an operation with a topic. Topic names must be 1 to 900 characters from the set in
 * NAME_PATTERN: sports_news fits, while an empty name or one containing a space does not.
 */
package app.click;

import java.util.regex.Pattern;

/**
 * A pending topic operation of the messaging queue, stored as "operation!topic": the operation
 * and the topic it names.
 */
public final class FileListFragment {

    /** The form of a valid topic name. */
    public static final Pattern NAME_PATTERN = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");

    public final String operation;
    public final String topic;

    public FileListFragment(String operation, String topic) {
        this.operation = operation;
        this.topic = topic;
    }
}
