/*
 * A ResultCallback holding a kind and two objects, gFLPeaTM and eIjkghmW, that acts on the result
 * according to kind; only kind 7 does anything here, and any other kind ignores the result.
 */
package com.facebook.login;

import app.dlna.EventSource;

import com.welvelix.thvideoplayer.RemotePlayController;

/**
 * Carries a callback's kind with the two objects it acts on: the permission guide request keeps
 * its guide helper (gFLPeaTM) and its gate (eIjkghmW) in one. Kind 7: the renderer's transport
 * state, handed to the remote player's handler (gFLPeaTM) with its state listener (eIjkghmW).
 */
public final class OcRIrQdF_2 implements EventSource.ResultCallback {
    public final int kind;
    public final Object gFLPeaTM;
    public final Object eIjkghmW;

    public OcRIrQdF_2(int kind, Object gFLPeaTM, Object eIjkghmW) {
        this.kind = kind;
        this.gFLPeaTM = gFLPeaTM;
        this.eIjkghmW = eIjkghmW;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 7: {
                RemotePlayController player = (RemotePlayController) gFLPeaTM;
                // The result is not read here. It is posted, together with the player and
                // eIjkghmW, to player.handler as a TaskRunnable of kind 15, so the work happens on
                // that handler's thread.
                player.handler.post(new app.backup.ui.TaskRunnable(15, player, result, eIjkghmW));
                break;
            }
        }
    }
}
