/*
 * Base for grouped threat-list entries, holding a drawable icon resource and a title.
 */
package app.antivirus.ignorelist;

import androidx.annotation.DrawableRes;

import adapters.GroupAdapter;

public abstract class ThreatEntry implements GroupAdapter.Counted {
    @DrawableRes
    public int iconRes;
    public String title;
}
