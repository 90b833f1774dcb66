/*
 * Matches elements equal to a fixed threat. Each tested element is cast to RiskThreatData, so any
 * other type throws ClassCastException.
 */
package app.antivirus.ignorelist;

import clean.lib.antivirus.model.RiskThreatData;
import clean.lib.antivirus.model.ThreatData;

import java.util.function.Predicate;

public final class RiskThreatPredicate implements Predicate {
    public final ThreatData threat;

    public RiskThreatPredicate(ThreatData threatData) {
        this.threat = threatData;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return ((RiskThreatData) obj).equals(this.threat);
    }
}
