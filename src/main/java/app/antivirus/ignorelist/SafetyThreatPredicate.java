/*
 * Matches elements equal to a fixed threat. Each tested element is cast to SafetyThreatData, so
 * any other type throws ClassCastException.
 */
package app.antivirus.ignorelist;

import clean.lib.antivirus.model.SafetyThreatData;
import clean.lib.antivirus.model.ThreatData;

import java.util.function.Predicate;

public final class SafetyThreatPredicate implements Predicate {
    public final ThreatData threat;

    public SafetyThreatPredicate(ThreatData threatData) {
        this.threat = threatData;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((SafetyThreatData) obj).equals(this.threat);
    }
}
