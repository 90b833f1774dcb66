package com.vungle.ads.internal.presenter;

/** Stand-in for MRAIDPresenter of the Vungle (Liftoff) SDK (not served): only the members this app calls. */
public class MRAIDPresenter {
    public static void OcRIrQdF(com.vungle.ads.internal.presenter.MRAIDPresenter p0) {
    }
    public static void PmWuSOdO(com.vungle.ads.internal.presenter.MRAIDPresenter p0) {
    }
    public static java.lang.Object YmAtwtdK(com.vungle.ads.internal.presenter.MRAIDPresenter p0) {
        return null;
    }
    public static java.lang.Object whhQzVhJ(com.vungle.ads.internal.presenter.MRAIDPresenter p0) {
        return null;
    }
    public static void dxCNPHof(com.vungle.ads.internal.presenter.MRAIDPresenter p0) {
    }
}
