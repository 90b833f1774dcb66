/* Stand-in for ExoPlayer's styled control view (com.google.android.exoplayer2.ui, not served), under the hidden names the app uses. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import media.ExperimentRegistry;

/** The player controls' view with its settings popup: one list shown under the settings button. */
public class dxCNPHof_2 extends FrameLayout {
    /** The player the settings change. */
    public ExperimentRegistry yoGnLxmd;
    /** The settings button the popup opens under. */
    public View TsmzyzGU;
    /** The playback speed list. */
    public RecyclerView.Adapter TzveJSLb;
    /** The audio track list. */
    public RecyclerView.Adapter WGvBWBRN;
    /** The settings popup. */
    public final PopupWindow sbyKnKcC;
    /** The gap kept between the settings popup and the edges of this view. */
    public int ROGNRzei;
    private final RecyclerView settingsList;

    public dxCNPHof_2(Context context) {
        super(context);
        settingsList = new RecyclerView(context);
        settingsList.setLayoutManager(new LinearLayoutManager(context));
        sbyKnKcC = new PopupWindow(settingsList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    /** Sizes the settings popup to its list, within this view less the gap on each side. */
    public void DeJoCIgx() {
        settingsList.measure(0, 0);
        sbyKnKcC.setWidth(Math.min(settingsList.getMeasuredWidth(), getWidth() - ROGNRzei * 2));
        sbyKnKcC.setHeight(Math.min(settingsList.getMeasuredHeight(), getHeight() - ROGNRzei * 2));
    }

    /** Shows the given list in the popup, under the anchor. */
    public void dxCNPHof(RecyclerView.Adapter adapter, View anchor) {
        settingsList.setAdapter(adapter);
        // The popup is shown at its earlier size and with no offsets; ExoPlayer resizes it first
        // and offsets it from the anchor.
        sbyKnKcC.showAsDropDown(anchor);
    }

    /** The text track list. */
    public final class zBFoikda {
        public final dxCNPHof_2 this$0$ = dxCNPHof_2.this;
    }

    /** One row of the main settings list. */
    public class OcRIrQdF_2 extends RecyclerView.ViewHolder {
        public final dxCNPHof_2 this$0 = dxCNPHof_2.this;

        public OcRIrQdF_2(View itemView) {
            super(itemView);
        }
    }
}
