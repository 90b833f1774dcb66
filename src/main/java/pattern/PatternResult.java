/*
 * A plain holder with public mutable fields and no checks, filled in field by field after
 * construction.
 */
package pattern;

/**
 * The pattern server's answer: status 0 a newer pattern to install, 1 none needed, 2 an error;
 * with the version's code, name and date and the pattern text.
 */
public final class PatternResult {
    public int status;
    public int versionCode;
    public String versionName;
    public long versionDate;
    public String pattern;
}
