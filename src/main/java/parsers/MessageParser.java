/*
 * Implementations are called once per message and decide, through the text they return, whether it
 * is shown.
 */
package parsers;

import android.os.Bundle;

/**
 * Turns one raw VAST error message into a readable one; params carry the error code. Returning
 * null or an empty string drops the message.
 */
public interface MessageParser {
    String process(Bundle params, String message);
}
