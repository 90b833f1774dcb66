package results;

import java.util.List;

/**
 * The lists one virus scan fills, shared with the scanner (the same list objects): app threats of
 * the first and second scan phases (files, directories), file threats, and the safety cards.
 */
public final class ScanResults {
    public List apps;
    public List files;
    public List directories;
    public List threats;
    public List unsafeFiles;

    /**
     * The issues found: app threats of both phases and file threats.
     */
    public final int getTotalCount() {
        return files.size() + directories.size() + threats.size();
    }
}
