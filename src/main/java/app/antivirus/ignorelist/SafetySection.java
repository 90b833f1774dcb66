/*
 * Holds a safety section's threats and counts its rows, treating a null list as zero rows.
 */
package app.antivirus.ignorelist;

import clean.lib.antivirus.model.SafetyThreatData;

import java.util.List;

public final class SafetySection extends ThreatEntry {
    public List<SafetyThreatData> threats;

    @Override
    public final int getItemCount() {
        return (this.threats == null) ? 0 : this.threats.size();
    }
}
