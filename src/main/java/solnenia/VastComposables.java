/*
 * Provides two argument checks and one composable function. The composable picks its content,
 * building a default when the caller marks the argument as omitted, and hands that content and the
 * listener to an Android view. It composes adContext only when it is non-null, installs a back
 * handler bound to the listener and passes the activity on. At the end it stores the original
 * arguments in the current recompose scope, if there is one.
 */
package solnenia;

import FPeKtcmn.sUbygNVz_2;

import FxgQiceu.DeJoCIgx_2;
import FxgQiceu.bIECxMWv_2;

import android.app.Activity;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import app.message.Messages;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.BvaDdWha_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.DQXItkqu_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.OcRIrQdF_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.dxCNPHof_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.gngQmHsr_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.GETtzhMU_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.sYIOsdym;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.nvJULBLc_2;

public final class VastComposables {


    /**
     * Rejects zero and negative values; the message names the parameter and includes its value.
     */
    public static void requirePositive(int value, String name) {
        if (value <= 0) {
            throw new IllegalArgumentException(Messages.format(name, " > 0 required but it was ", value));
        }
    }
    public static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    public static final void VastAdScreen(Activity activity, nvJULBLc_2 vastAdListener, DeJoCIgx_2 content, BvaDdWha_2 adContext, Composer composer, int mask, int defaultMask) {
        DeJoCIgx_2 defaultStyle;
        int changed2;
        ComposerImpl composerImpl = composer.NyycrXAi(1851234025);
        // bit 2 of defaultMask: content was omitted, so a default one is built
        if ((defaultMask & 4) != 0) {
            defaultStyle = GETtzhMU_2.gngQmHsr(null, null, null, null, null, null, null, null, 2047);
            // -897 is ~0x380, so bits 7 to 9 of the mask are cleared once the built default
            // replaces the content argument.
            changed2 = mask & -897;
        } else {
            defaultStyle = content;
            changed2 = mask;
        }
        bIECxMWv_2 licenseServiceHost = ComposerKt.nvJULBLc;
        composerImpl.DQXItkqu(49866581);
        AndroidView_androidKt.nvJULBLc(new dxCNPHof_2(defaultStyle, vastAdListener), null, null, composerImpl, 0, 6);
        sUbygNVz_2 unusedResult = sUbygNVz_2.nvJULBLc;
        if (adContext != null) {
            // The flags passed on move bits 10 to 12 of changed2 into bits 4 to 6 through the
            // shift and the 112 mask, then set bits 1 and 2 with 6; for example, changed2 = 0x1C00
            // gives 0x70 | 6 = 0x76.
            adContext.nvJULBLc((DeJoCIgx_2) ComposableLambdaKt.PmWuSOdO(composerImpl, 1040652088, new gngQmHsr_2(2)), composerImpl, ((changed2 >> 6) & 112) | 6);
        }
        composerImpl.fAehgQEt(false);
        BackHandlerKt.nvJULBLc(false, new OcRIrQdF_2(vastAdListener), composerImpl, 0, 1);
        DQXItkqu_2.nvJULBLc(activity, composerImpl, 8);
        RecomposeScopeImpl scopeImpl = composerImpl.oYjceLSv();
        if (scopeImpl != null) {
            // The stored object gets mask and defaultMask as passed in, not changed2, together
            // with the resolved content.
            scopeImpl.dxCNPHof = new sYIOsdym(activity, vastAdListener, defaultStyle, adContext, mask, defaultMask);
        }
    }
}
