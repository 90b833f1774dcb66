package com.moloco.sdk.xenoss.sdkdevkit.android.core.services;

/** Stand-in for the Moloco SDK's user event builder service (not served): the rendered button of a user interaction. */
public interface CustomUserEventBuilderService {
    class UserInteraction {
        public static class Button {
            public final ButtonType type;

            public Button(ButtonType type) {
                this.type = type;
            }

            /** The kind of a button (close, skip, mute ...). */
            public static class ButtonType {
            }
        }
    }
}
