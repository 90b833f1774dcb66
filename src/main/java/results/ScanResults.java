/*
 * The fields point at the scanner's own lists, so anything the scan adds appears here without
 * copying.
 */
package results;

import java.util.List;

import clean.lib.antivirus.model.RiskThreatData;
import clean.lib.antivirus.model.SafetyThreatData;

/**
 * The lists one virus scan fills, shared with the scanner (the same list objects): apps flagged in
 * the virus and the malware phase, infected files, other risks (realtime protection off, clipboard,
 * USB debugging) and the checks that came out safe.
 */
public final class ScanResults {
    public List<RiskThreatData> virusThreats;
    public List<RiskThreatData> appThreats;
    public List<RiskThreatData> fileThreats;
    public List<RiskThreatData> otherThreats;
    public List<SafetyThreatData> safeThreats;

    /**
     * The risks found, of every kind.
     */
    public final int getThreatCount() {
        // Safe checks are not counted, and all four lists must be set or this throws. Example: 1
        // virus, 0 app, 2 file and 1 other threat give 4.
        return virusThreats.size() + appThreats.size() + fileThreats.size() + otherThreats.size();
    }
}
