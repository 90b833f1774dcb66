package io.bidmachine.ads.networks.gam_dynamic.versions;

/** Stand-in for v23_0_0 of the BidMachine SDK (not served): only the members this app calls. */
public class v23_0_0 {
    public static class dxCNPHof_2 {
        public static class PmWuSOdO_2 {
            public static void PmWuSOdO(io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.dxCNPHof_2.PmWuSOdO_2 p0, com.google.android.gms.ads.LoadAdError p1) {
            }
        }
        public static class whhQzVhJ_2 {
            public static void nvJULBLc(io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.dxCNPHof_2.whhQzVhJ_2 p0, com.google.android.gms.ads.AdValue p1) {
            }
        }
    }
    public static class nvJULBLc_2 {
        public static class PmWuSOdO_2 {
            public static void PmWuSOdO(io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.nvJULBLc_2.PmWuSOdO_2 p0) {
            }
            public static void nvJULBLc(io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.nvJULBLc_2.PmWuSOdO_2 p0, com.google.android.gms.ads.LoadAdError p1) {
            }
        }
        public static class whhQzVhJ_2 {
            public static void nvJULBLc(io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.nvJULBLc_2.whhQzVhJ_2 p0, com.google.android.gms.ads.AdValue p1) {
            }
        }
    }
    public static class whhQzVhJ_2 {
        public static class PmWuSOdO_2 {
            public static java.lang.Object PmWuSOdO(io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.whhQzVhJ_2.PmWuSOdO_2 p0, com.google.android.gms.ads.admanager.AdManagerInterstitialAd p1) {
                return null;
            }
        }
        public static class whhQzVhJ_3 {
            public static void nvJULBLc(io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.whhQzVhJ_2.whhQzVhJ_3 p0, com.google.android.gms.ads.AdValue p1) {
            }
        }
    }
}
