/*
 * Builds a native ad's Compose view from a model plus the services and trackers it needs, and
 * through Destroyable also offers destroy for teardown.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

import android.content.Context;

import androidx.compose.ui.platform.ComposeView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.AdLifecycleCallback;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PlayCountdownTimer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.AdRenderResultPublisher;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdInvoker;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdModel;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NativeAdRenderer extends Destroyable {
  /**
   * Every collaborator arrives as a parameter, since the interface holds no state: context,
   * services, model, lifecycle callback, invoker, visibility tracker, countdown timer and
   * render-result publisher. isAdReady is passed as a plain flag, and the returned view is
   * nullable, so callers must check it before attaching.
   */
  @Nullable
  ComposeView createAdView(@NotNull Context context, @NotNull CoreServices services, @NotNull NativeAdModel adModel, @NotNull AdLifecycleCallback adLifecycleCallback, @NotNull NativeAdInvoker nativeAdInvoker, boolean isAdReady, @NotNull ViewVisibilityTracker viewVisibilityTracker, @NotNull PlayCountdownTimer playCountdownTimer, @NotNull AdRenderResultPublisher solneNiaResultPublisher);
}
