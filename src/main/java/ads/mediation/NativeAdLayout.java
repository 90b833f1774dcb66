/*
 * Immutable holder of a native ad's layout resource and the IDs of its title, body, icon,
 * call-to-action, media and AdChoices views.
 */
package ads.mediation;

import androidx.annotation.LayoutRes;

public final class NativeAdLayout {
    @LayoutRes
    public final int layoutId;
    public final int titleId;
    public final int bodyId;
    public final int iconId;
    public final int callToActionId;
    public final int mediaViewId;
    public final int adChoicesId;

    public NativeAdLayout(int layoutId, int titleId, int bodyId, int iconId, int callToActionId, int mediaViewId, int adChoicesId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.bodyId = bodyId;
        this.iconId = iconId;
        this.callToActionId = callToActionId;
        this.mediaViewId = mediaViewId;
        this.adChoicesId = adChoicesId;
    }
}
