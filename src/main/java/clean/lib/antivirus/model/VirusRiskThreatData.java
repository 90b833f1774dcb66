/*
 * Immutable scan-result record that adds the reported virus name to the shared threat fields held
 * by RiskThreatData.
 */
package clean.lib.antivirus.model;

import androidx.annotation.DrawableRes;

/**
 * A threat found by the virus scan: an app (type 2, the title is its package name) or a file
 * (type 8, the title is its path), with the virus name the scan reported.
 */
public class VirusRiskThreatData extends RiskThreatData {

    public final String virusName;

    /**
     * Icon and type come first here, but they are passed to the superclass after title and
     * description.
     */
    public VirusRiskThreatData(@DrawableRes int iconDrawableRes, int threatType, String title, String description,
                               String virusName) {
        super(title, description, iconDrawableRes, threatType);
        this.virusName = virusName;
    }
}
