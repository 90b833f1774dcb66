/*
 * Static helpers for three unrelated jobs. They close a provider client and swallow any failure,
 * fill "%s" slots in a template, and escape the five XML special characters. None of them keeps
 * state, so each call stands alone.
 */
package app.text;

import android.content.ContentProviderClient;

/**
 * Text made safe or filled in for messages and markup; a provider client let go of.
 */
public final class ContentProviderUtils {

    /** Releases the client, if there is one; a failure to release is of no consequence. */
    public static void releaseQuietly(ContentProviderClient client) {
        if (client != null) {
            try {
                // Any exception from close is caught and dropped, so a caller, for example in a
                // finally block, carries on.
                client.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The template with each "%s" replaced by the next argument; arguments left over are added in
     * square brackets, as a check message does.
     */
    public static String format(String template, Object... args) {
        // String.valueOf turns a null template into the text "null" instead of failing.
        String text = String.valueOf(template);
        // Only a starting capacity: the template length plus about 16 characters per argument. The
        // builder grows as needed.
        StringBuilder builder = new StringBuilder(text.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            // The search starts just past the last slot, so text already copied is not searched
            // again. An argument's own "%s" is never taken as a slot, because arguments go only to
            // the builder.
            int placeholder = text.indexOf("%s", start);
            if (placeholder == -1) {
                break;
            }
            builder.append(text, start, placeholder).append(args[i++]);
            start = placeholder + 2;
        }
        builder.append(text, start, text.length());
        // Worked example: template "x=%s" with args 1, 2 and 3 fills x=1 and leaves 2 and 3, so
        // the result is "x=1 [2, 3]". With no args, a "%s" stays as written.
        if (i < args.length) {
            builder.append(" [").append(args[i++]);
            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /** The text with the XML special characters written as entities. */
    public static String escape(String text) {
        // Null is returned as null. Every character is looked at once, so an '&' written as part
        // of an entity is never escaped again: "a<b" becomes "a&lt;b".
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': builder.append("&lt;"); break;
                case '>': builder.append("&gt;"); break;
                case '&': builder.append("&amp;"); break;
                case '"': builder.append("&quot;"); break;
                case '\'': builder.append("&apos;"); break;
                default: builder.append(c);
            }
        }
        return builder.toString();
    }
}
