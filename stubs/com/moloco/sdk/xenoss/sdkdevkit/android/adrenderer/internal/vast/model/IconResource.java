package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model;

/** Stand-in for IconResource of the Moloco SDK (not served): only the members this app calls. */
public class IconResource {
    public static class HtmlResource extends com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.IconResource {
    }
    public static class IframeResource extends com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.IconResource {
    }
    public static class StaticResource extends com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.IconResource {
        public java.lang.Object resource;
    }
}
