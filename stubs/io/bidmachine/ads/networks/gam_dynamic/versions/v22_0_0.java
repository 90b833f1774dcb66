package io.bidmachine.ads.networks.gam_dynamic.versions;

/** Stand-in for v22_0_0 of the BidMachine SDK (not served): only the members this app calls. */
public class v22_0_0 {
    public static class dxCNPHof_2 {
        public static class PmWuSOdO_2 {
            public static void nvJULBLc(io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.dxCNPHof_2.PmWuSOdO_2 p0, com.google.android.gms.ads.rewarded.RewardedAd p1) {
            }
        }
        public static class whhQzVhJ_2 {
            public static void nvJULBLc(io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.dxCNPHof_2.whhQzVhJ_2 p0, com.google.android.gms.ads.AdValue p1) {
            }
        }
    }
    public static class nvJULBLc_2 {
        public static class PmWuSOdO_2 {
            public static void PmWuSOdO(io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.nvJULBLc_2.PmWuSOdO_2 p0, com.google.android.gms.ads.LoadAdError p1) {
            }
            public static void nvJULBLc(io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.nvJULBLc_2.PmWuSOdO_2 p0) {
            }
        }
        public static class whhQzVhJ_2 {
            public static void nvJULBLc(io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.nvJULBLc_2.whhQzVhJ_2 p0, com.google.android.gms.ads.AdValue p1) {
            }
        }
    }
    public static class whhQzVhJ_2 {
        public static class PmWuSOdO_2 {
            public static void PmWuSOdO(io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.whhQzVhJ_2.PmWuSOdO_2 p0, com.google.android.gms.ads.admanager.AdManagerInterstitialAd p1) {
            }
            public static java.lang.Object nvJULBLc(io.bidmachine.ads.networks.gam_dynamic.versions.v22_0_0.whhQzVhJ_2.PmWuSOdO_2 p0, com.google.android.gms.ads.LoadAdError p1) {
                return null;
            }
        }
    }
}
