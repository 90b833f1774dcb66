/*
 * Prints long log messages through android.util.Log in pieces no longer than maxChunkLength,
 * cutting at line breaks where possible so that each printed entry holds whole lines. The
 * constructor fixes the chunking settings, and log splits the message in one pass; an empty
 * message prints nothing.
 */
package app.main;

import android.util.Log;

import app.logging.LogPrinter;

public final class LineLogger implements LogPrinter {

    public boolean splitOnNewlineOnly;
    public int maxChunkLength;

    /**
     * Both branches set the same values, so every mode gives newline-aware chunks of at most 4000
     * characters, below logcat's per-entry size limit.
     */
    public LineLogger(int mode) {
        if (mode != 1) {
            this.splitOnNewlineOnly = false;
            this.maxChunkLength = 4000;
            return;
        }
        this.splitOnNewlineOnly = false;
        this.maxChunkLength = 4000;
    }

    @Override
    public final void log(int priority, String tag, String message) {

        int totalLength = message.length();
        int start = 0;

        while (start < totalLength) {
            char currentChar = message.charAt(start);
            // A newline at a chunk start is dropped, including the one the previous chunk stopped
            // at, so no entry begins with an empty line.
            if (currentChar == '\n') {
                start++;
                continue;
            }

            int maxEnd = Math.min(this.maxChunkLength + start, totalLength);
            int end = maxEnd;

            if (this.splitOnNewlineOnly) {
                int newlineIndex = message.indexOf('\n', start);
                if (newlineIndex != -1) {
                    end = newlineIndex;
                }
            } else {
                // 尽量在块内最后一个换行处截断
                if (end != message.length() && message.charAt(end) != '\n') {
                    // Scans back for the last newline after start; if there is none, the chunk is
                    // cut hard at maxEnd. Example: 5000 characters with one newline at 3000 give
                    // chunks [0,3000) and, after that newline is skipped, [3001,5000).
                    for (int i = end - 1; i > start; i--) {
                        if (message.charAt(i) == '\n') {
                            end = i;
                            break;
                        }
                    }
                }
            }

            String chunk = message.substring(start, end);
            Log.println(priority, tag, chunk);

            start = end;
        }
    }

}
