package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model;

/** Stand-in for the Moloco SDK's VAST icon resource: an iframe, a static or an HTML resource. */
public class IconResource {
    public static class HtmlResource extends IconResource {
    }

    public static class IframeResource extends IconResource {
    }

    public static class StaticResource extends IconResource {
        public Resource resource;

        /** The static resource's content and kind. */
        public static class Resource {
            public ResourceKind kind;
        }
    }
}
