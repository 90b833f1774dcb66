/*
 * Holds static view and track helpers with empty bodies; the only one with a return value gives
 * null here.
 */
package io.bidmachine.media3.ui;

/** Stand-in for PlayerControlView of the BidMachine SDK (its bundled media3 player copy) (not served): only the members this app calls. */
public class PlayerControlView {
    public static void PmWuSOdO(io.bidmachine.media3.ui.PlayerControlView p0, android.view.View p1, int p2, int p3, int p4, int p5, int p6, int p7, int p8, int p9) {
    }
    public static void nvJULBLc(io.bidmachine.media3.ui.PlayerControlView p0, android.view.View p1) {
    }
    public static void whhQzVhJ(io.bidmachine.media3.ui.PlayerControlView p0) {
    }
    public static class McnFSPUj_2 {
        public static java.lang.Object OcRIrQdF(io.bidmachine.media3.ui.PlayerControlView.McnFSPUj_2 p0, io.bidmachine.media3.common.Player p1, io.bidmachine.media3.common.TrackGroup p2, io.bidmachine.media3.ui.PlayerControlView.zBFoikda p3, android.view.View p4) {
            return null;
        }
    }
    public static class PmWuSOdO_2 {
        public static void sYIOsdym(io.bidmachine.media3.ui.PlayerControlView.PmWuSOdO_2 p0, android.view.View p1) {
        }
    }
    public static class YmAtwtdK_2 {
        public static void sYIOsdym(io.bidmachine.media3.ui.PlayerControlView.YmAtwtdK_2 p0, android.view.View p1) {
        }
    }
    public static class dxCNPHof_2 {
        public static void OcRIrQdF(io.bidmachine.media3.ui.PlayerControlView.dxCNPHof_2 p0, int p1, android.view.View p2) {
        }
    }
    public static class gngQmHsr_2 {
        public static void whhQzVhJ(io.bidmachine.media3.ui.PlayerControlView.gngQmHsr_2 p0, android.view.View p1) {
        }
    }
    public static class zBFoikda {
    }
}
