/*
 * A FrameLayout that also carries an optional ComposeView reference for its users.
 */
package com.moloco.sdk.internal.publisher.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import org.jetbrains.annotations.Nullable;

/**
 * Lint expects custom views to offer the (Context, AttributeSet) constructor; only the Context one
 * exists here.
 */
@SuppressLint("ViewConstructor")
public final class NativeAdLayout extends FrameLayout {

  /**
   * Nothing in this class assigns it or adds it as a child.
   */
  public @Nullable ComposeView composeView;

  public NativeAdLayout(Context context) {
    super(context);
  }
}
