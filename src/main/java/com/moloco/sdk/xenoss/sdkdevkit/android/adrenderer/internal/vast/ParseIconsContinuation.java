/*
 * Holds the suspended state of parseIconsTag so it can resume later: a list survives across
 * suspension in L$0, and each resume re-enters parseIconsTag with this object.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Continuation state for {@code VastParserKt.parseIconsTag}.
 */
@DebugMetadata(c = "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastParserKt", f = "VastParser.kt", l = 941, m = "parseIconsTag")
public final class ParseIconsContinuation extends ContinuationImpl {
    public ArrayList L$0;
    public Object result;
    /**
     * Resume point of the suspended function; invokeSuspend sets its sign bit.
     */
    public int label;

    /** Not usable; always throws. */
    public ParseIconsContinuation() {
        super(null);
        throw null;
    }

    public ParseIconsContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        result = obj;
        // Setting the top bit marks a resumption, so parseIconsTag reuses this continuation
        // instead of starting a fresh call.
        label = label | 0x80000000;
        // The null argument is ignored on resumption because the function reads its saved state
        // from this object.
        return VastParserKt.parseIconsTag(null, this);
    }
}
