package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService;

/** Stand-in for the Moloco SDK's register of rendered ad buttons (not served). */
public interface ButtonManager {
    void addButton(CustomUserEventBuilderService.UserInteraction.Button button);

    void removeButton(CustomUserEventBuilderService.UserInteraction.Button.ButtonType buttonType);
}
