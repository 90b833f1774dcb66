/*
 * Publishes a composable lambda, read from NativeAdContentKt when this class initializes, as a
 * non-null static constant.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import org.jetbrains.annotations.NotNull;

public final class NativeAdComposables {

  @NotNull
  public static final ComposableLambdaImpl contentLambda = NativeAdContentKt.contentComposable;
}
