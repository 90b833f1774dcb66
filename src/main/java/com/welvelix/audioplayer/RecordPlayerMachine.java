/*
 * A record-player style view that inflates a disc, a tone-arm handle and a cover image. It spins
 * the disc and swings the handle when playback starts, and loads a track's artwork into the cover.
 * setAudio reads its host activity from the callback, so setCallback must run first or the cover
 * is never loaded.
 */
package com.welvelix.audioplayer;

import app.util.FileUtils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import audio.AudioItem;

import com.bumptech.glide.Glide;

import fileexplorer.activity.AudioPlayerActivity;
import fileexplorer.filemanager.ds.R;
import fileexplorer.model.DocumentInfo;

import java.io.File;
import java.io.FileNotFoundException;

import glide.GlideRequests;

public class RecordPlayerMachine extends FrameLayout {
    public final View handleView;
    public final ImageView coverView;
    public final View discView;
    public ObjectAnimator rotationAnimator;
    public Callback callback;

    public RecordPlayerMachine(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_record_player_machine, this);

        handleView = view.findViewById(R.id.iv_handle);
        discView = view.findViewById(R.id.v_disc);

        coverView = (ImageView) view.findViewById(R.id.iv_cover);

        // The pivot sits at the view's top-left corner, so rotating the handle swings it around
        // that corner rather than around its centre.
        handleView.setPivotY(0);
        handleView.setPivotX(0);
    }

    public final void startPlaying() {
        // The animator is built only on the first call. Later calls resume that same animator, so
        // the disc keeps the angle it had reached.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(discView, View.ROTATION, 0, 360);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            // 20 * 1000 ms makes one full 0 to 360 degree turn every 20 seconds, repeated forever
            // at a constant rate.
            rotationAnimator.setDuration(20 * 1000);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.start();
        } else {
            rotationAnimator.resume();
        }

        handleView.animate().rotation(20).setDuration(500).start();
    }

    public void setAudio(AudioItem audioItem) {
        if (callback != null) {
            // The callback holds the player activity that hosts this view
            AudioPlayerActivity activity = (AudioPlayerActivity) ((com.unity3d.services.core.webview.nvJULBLc_2) callback).gFLPeaTM;
            try {
                boolean isFile = FileUtils.isFileUri(audioItem.uri);
                Uri uri = audioItem.uri;
                // A file URI is turned into a File built from the URI path, and any other URI goes
                // through the URI-based lookup.
                DocumentInfo info = isFile ? DocumentInfo.fromFile(activity, new File(uri.getPath()))
                        : DocumentInfo.fromUri(activity, uri);
                ((GlideRequests) Glide.with(activity)).load(info).centerCrop().into(coverView);
            } catch (FileNotFoundException e) {
                // The exception is only printed, and the cover keeps its earlier image.
                e.printStackTrace();
            }
        }

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
    }
}
