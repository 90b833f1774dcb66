/*
 * Safety variant of ThreatData that adds nothing and passes every argument to the base
 * constructor.
 */
package clean.lib.antivirus.model;

import androidx.annotation.DrawableRes;

public class SafetyThreatData extends ThreatData {

    public SafetyThreatData(String title, String description, @DrawableRes int iconDrawableRes, int threatType) {
        super(title, description, iconDrawableRes, threatType);
    }
}
