/*
 * The constructor leaves id at 0 until a row id is assigned. pattern can be replaced, but
 * upgradeTime is fixed.
 */
package patternstore;

/**
 * The stored virus pattern: its row id, its bytes and when it was installed.
 */
public final class PatternRecord {
    public int id;
    public byte[] pattern;
    public final long upgradeTime;

    public PatternRecord(byte[] pattern, long upgradeTime) {
        this.pattern = pattern;
        this.upgradeTime = upgradeTime;
    }
}
