/*
 * Maps a threat name to a localized description. It splits the name on dots, colons and slashes
 * and looks each part up, lowercased, in a fixed table of kinds.
 */
package virusinfo;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import fileexplorer.filemanager.ds.R;

/**
 * Describes a threat by the kind its virus name carries ("Android.Trojan.Agent" is a trojan), in
 * the user's language. Names of no known kind have no description.
 */
public final class VirusDescriptions {
    private static final Map<String, Integer> DESCRIPTIONS = new HashMap<>();

    static {
        DESCRIPTIONS.put("trojan", R.string.virus_desc_trojan);
        DESCRIPTIONS.put("malware", R.string.virus_desc_malware);
        DESCRIPTIONS.put("adware", R.string.virus_desc_adware);
        DESCRIPTIONS.put("spyware", R.string.virus_desc_spyware);
        DESCRIPTIONS.put("riskware", R.string.virus_desc_riskware);
        DESCRIPTIONS.put("ransom", R.string.virus_desc_ransom);
    }

    private VirusDescriptions() {
    }

    public static String getVirusSummary(Context context, String virusName) {
        // A null context or an empty name gives null, as a name of no known kind does.
        if (context == null || TextUtils.isEmpty(virusName)) {
            return null;
        }
        // Parts are tried in order and the first known one wins: "Android/Ransom:Agent" gives the
        // ransom text. Locale.US keeps lowercasing independent of the user's language.
        for (String part : virusName.split("[.:/]")) {
            Integer id = DESCRIPTIONS.get(part.toLowerCase(Locale.US));
            if (id != null) {
                return context.getString(id);
            }
        }
        return null;
    }
}
