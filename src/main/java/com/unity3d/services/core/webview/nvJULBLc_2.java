/*
 * Holds an owner and a kind for the storage list adapter and the record player machine. It
 * declares no methods, so the listeners that read it decide what each kind means.
 */
package com.unity3d.services.core.webview;

import app.storage.StorageListView;

import com.welvelix.audioplayer.RecordPlayerMachine;

/**
 * A callback that only carries its owner ({@link #gFLPeaTM}): the click handlers that receive it
 * read the owner back to act on it. Kind 1: the audio player screen behind its record machine;
 * kind 2: the info screen behind a row's copy-path action; kind 5: the home storage list behind its
 * rows.
 */
public final class nvJULBLc_2 implements StorageListView.StorageAdapter.AdapterListener, RecordPlayerMachine.Callback {
    public final Object gFLPeaTM;
    public final int kind;

    public nvJULBLc_2(Object owner, int kind) {
        this.gFLPeaTM = owner;
        this.kind = kind;
    }
}
