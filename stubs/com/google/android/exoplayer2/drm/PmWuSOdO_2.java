package com.google.android.exoplayer2.drm;

import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for ExoPlayer's DRM session manager (not served): there is no DRM here. */
public class PmWuSOdO_2 {
    /** The number of active references; sessions are acquired only while it is above zero. */
    public int DeJoCIgx;
    public Looper NyycrXAi;
    public final Set<dxCNPHof_2> NvwnjCUf = new HashSet<>();

    /** Acquires a session; without DRM there is none. */
    public Object gngQmHsr(Looper looper, Object eventDispatcher, Object format, boolean shouldReportAcquire) {
        return null;
    }

    /** A pending session reference of the manager. */
    public static class dxCNPHof_2 {
        public PmWuSOdO_2 manager;
        public boolean eIjkghmW;
        public Object gFLPeaTM;
        public Object hrDDUKao;
    }
}
