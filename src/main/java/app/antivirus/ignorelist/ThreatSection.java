package app.antivirus.ignorelist;

import java.util.ArrayList;

/**
 * A threat entry that groups items; the count it reports to GroupAdapter is the list size, or zero
 * when the list is unset.
 */
public final class ThreatSection extends ThreatEntry {

    public ArrayList items;

    @Override // adapters.GroupAdapter.Counted
    public final int getItemCount() {
        ArrayList arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }
}
