package com.facebook.login;

/**
 * Carries a callback's kind with the two objects it acts on: the permission guide request keeps
 * its guide helper (gFLPeaTM) and its gate (eIjkghmW) in one.
 */
public final class OcRIrQdF_2 {
    public final int kind;
    public final Object gFLPeaTM;
    public final Object eIjkghmW;

    public OcRIrQdF_2(int kind, Object gFLPeaTM, Object eIjkghmW) {
        this.kind = kind;
        this.gFLPeaTM = gFLPeaTM;
        this.eIjkghmW = eIjkghmW;
    }
}
