package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Moloco SDK's VAST ad renderer (not served): it keeps the buttons it was told
 * were rendered; with no next ad part here, going on dismisses the ad.
 */
public class VastAdRenderer {
    public final List<CustomUserEventBuilderService.UserInteraction.Button> renderedButtons = new ArrayList<>();
    public boolean dismissed;

    public void onButtonRendered(CustomUserEventBuilderService.UserInteraction.Button button) {
        renderedButtons.add(button);
    }

    public void goNextAdPartOrDismissAd() {
        dismissed = true;
    }
}
