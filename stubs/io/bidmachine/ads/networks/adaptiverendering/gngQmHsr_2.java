/*
 * Each method ignores its arguments and returns null, except zBFoikda, which always returns zero.
 */
package io.bidmachine.ads.networks.adaptiverendering;

/** Stand-in for gngQmHsr_2 of the BidMachine SDK (not served): only the members this app calls. */
public class gngQmHsr_2 {
    public static java.lang.Object OcRIrQdF(io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.Layout.Constraint.Anchor p0) {
        return null;
    }
    public static java.lang.Object PmWuSOdO(io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.Layout.Constraint.Anchor p0) {
        return null;
    }
    public static java.lang.Object YmAtwtdK(io.bidmachine.protobuf.rendering.Rendering.Phase.ViewComponent.ViewComponentType p0) {
        return null;
    }
    public static java.lang.Object dxCNPHof(io.bidmachine.protobuf.rendering.Rendering.Phase.Event.Task.TaskName p0) {
        return null;
    }
    public static java.lang.Object gngQmHsr(io.bidmachine.protobuf.rendering.Rendering.Orientation p0) {
        return null;
    }
    public static java.lang.Object nvJULBLc(io.bidmachine.protobuf.rendering.Rendering.Orientation p0) {
        return null;
    }
    public static int zBFoikda(io.bidmachine.protobuf.rendering.Rendering.Phase p0, io.bidmachine.protobuf.rendering.Rendering.Phase p1) {
        return 0;
    }
}
