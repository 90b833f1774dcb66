/*
 * A LinearLayout for remote playback that inflates its layout into itself. It keeps the
 * device-name text, which RemotePlayController fills in its show method. The stop button is wired
 * to a ClickHandler built with this view. setActionListener stores a listener whose interface
 * declares no methods.
 */
package com.welvelix.thvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import fileexplorer.filemanager.ds.R;

import app.ui.overlay.ClickHandler;

public class VideoRemotePlayView extends LinearLayout {

    public final Context context;
    public final TextView deviceNameText;

    public RemotePlayActionListener actionListener;

    public VideoRemotePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as the root attaches the inflated children directly to this layout, so the
        // id lookups below search this view's tree.
        View root = inflater.inflate(R.layout.view_video_remote_play, this);
        deviceNameText = (TextView) root.findViewById(R.id.tv_play_device);
        Button stopButton = (Button) root.findViewById(R.id.ib_stop_remote_play);
        stopButton.setOnClickListener(new ClickHandler(this, 4));
    }

    public void setActionListener(RemotePlayActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface RemotePlayActionListener {
    }
}
