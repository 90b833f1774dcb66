/*
 * Applies one track choice when its option is clicked. It copies the player's current selection
 * parameters, adds an override built from the format and a one-element list made from a trackInfo
 * value, and enables that track's type. It then gives the new parameters to the player, notifies
 * the selection view and calls dismiss.
 */
package app.ui.overlay;

import collections.ReadOnlyList;
import collections.ReadOnlyLists;

import tracks.MediaFormat2;

import media.ExperimentRegistry;

import selection.SelectionOverride;
import selection.SelectionParameters;

import android.view.View;

public final class TrackOptionClickListener implements View.OnClickListener {

    public final com.google.android.exoplayer2.ui.dxCNPHof_2.pEBVorIo_2 selectionView;
    public final ExperimentRegistry player;
    public final MediaFormat2 format;
    public final com.google.android.exoplayer2.ui.dxCNPHof_2.McnFSPUj_2 trackInfo;

    public TrackOptionClickListener(com.google.android.exoplayer2.ui.dxCNPHof_2.pEBVorIo_2 selectionView, ExperimentRegistry player, MediaFormat2 format, com.google.android.exoplayer2.ui.dxCNPHof_2.McnFSPUj_2 trackInfo) {
        this.selectionView = selectionView;
        this.player = player;
        this.format = format;
        this.trackInfo = trackInfo;
    }

    @Override
    public final void onClick(View view) {
        com.google.android.exoplayer2.ui.dxCNPHof_2.pEBVorIo_2 selectionView = this.selectionView;
        // buildUpon keeps every other current setting, so only the override and the enabled track
        // type change.
        SelectionParameters.Builder builder = player.getTrackSelectionParameters().buildUpon();
        ReadOnlyList trackIndices = ReadOnlyLists.of(trackInfo.PmWuSOdO);
        SelectionOverride override = new SelectionOverride(format, trackIndices);
        // An override alone does not take effect if its track type is disabled, which is why the
        // type is enabled as well.
        builder = builder.setOverrideForType(override);
        builder = builder.enableTrackType(trackInfo.nvJULBLc.mediaGroup.trackType);
        player.setTrackSelectionParameters(builder.build());
        // The view is updated and dismissed only after the player already has the new parameters.
        selectionView.onTrackSelection(trackInfo.whhQzVhJ);
        selectionView.this$0.sbyKnKcC.dismiss();
    }
}
