/*
 * Saved state for suspending tryLoadWrapperRenderAd: the L$, D$, I$ and Z$ fields keep its locals
 * across suspension points, and invokeSuspend re-enters the static function on the owning loader
 * with this object.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import java.util.ArrayList;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.AdModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation state for {@code VastAdLoaderImpl.tryLoadWrapperRenderAd}.
 */
@DebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdLoaderImpl", f = "VastAdLoader.kt", l = {311,
        328}, m = "tryLoadWrapperRenderAd")
public final class WrapperRenderAdContinuation extends ContinuationImpl {
    public VastAdLoaderImpl L$0;
    public AdModel L$1;
    public com.moloco.sdk.common_adapter_internal.Adapter L$2;
    public double D$0;
    public int I$0;
    public String L$3;
    public boolean Z$0;
    public ArrayList L$4;
    public VastAdLoaderImpl.Wrapper L$6;
    public Object result;
    public int label;
    // Loader the resumed call runs against, fixed in the constructor.
    public final /* synthetic */ VastAdLoaderImpl this$0;

    public WrapperRenderAdContinuation(VastAdLoaderImpl vastAdLoaderImpl, Continuation<? super WrapperRenderAdContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = vastAdLoaderImpl;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        result = obj;
        // The top bit flags a resumption, so the function continues from label instead of starting
        // a new call.
        label = label | 0x80000000;
        // Placeholder arguments; the resumed call takes its values from the fields saved before
        // suspension.
        return VastAdLoaderImpl.tryLoadWrapperRenderAd(this$0, null, null, 0.0, null, false, null, this);
    }
}
