/*
 * Shows a white control button whose icon follows playback state, with the same click handler in
 * both states so the caller decides what a tap does.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ControlButton

@Composable
internal fun PlayPauseContent(playing: Boolean, onClick: () -> Unit) {
    // The icon shows the action a tap offers: pause while playing, a play arrow otherwise.
    val painter = if (playing) {
        painterResource(id = fileexplorer.filemanager.ds.R.drawable.moloco_twotone_pause_24)
    } else {
        painterResource(id = fileexplorer.filemanager.ds.R.drawable.moloco_twotone_play_arrow_24)
    }
    ControlButton(
        painter = painter,
        onClick = onClick,
        contentDescription = "play/pause",
        color = Color.White
    )
}
