package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import android.app.Activity
import android.os.Build
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Must be called from composition; the receiver Activity supplies the window whose bars are
 * hidden.
 */
@Composable
internal fun Activity.HideSystemUI() {
    // Observe the window focus state
    val isWindowFocused = LocalWindowInfo.current.isWindowFocused

    // Use LaunchedEffect to re-hide the system UI when focus changes
    LaunchedEffect(isWindowFocused) {
        // The effect re-runs on every focus change, but the bars are re-hidden only when the
        // window regains focus; nothing is done while unfocused.
        if (isWindowFocused) {
            val decorView = window.decorView
            // API 30+ uses the insets controller, while older releases use the systemUiVisibility
            // flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Let content draw edge-to-edge behind the system bars.
                WindowCompat.setDecorFitsSystemWindows(window, false)
                val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
                windowInsetsController.apply {
                    // Hide the status, navigation and caption bars.
                    hide(WindowInsetsCompat.Type.systemBars())

                    // Show the bars only transiently, e.g. on swipe.
                    systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
            } else {
                // Hide both the navigation bar and the status bar.
                // SYSTEM_UI_FLAG_FULLSCREEN is used to hide the status bar.
                // SYSTEM_UI_FLAG_HIDE_NAVIGATION is used to hide the navigation bar.
                // SYSTEM_UI_FLAG_IMMERSIVE_STICKY keeps the system UI hidden;
                // swiping from the edge of the screen only reveals it transiently.
                val uiOptions = (View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

                // This assignment replaces any visibility flags set earlier instead of adding to
                // them.
                decorView.systemUiVisibility = uiOptions
            }
        }
    }
}
