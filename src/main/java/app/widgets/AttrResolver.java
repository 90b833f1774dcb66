/*
 * Looks up one attribute in the Context's theme and returns the resource id it points to, or
 * defaultId when it holds no resource.
 */
package app.widgets;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;

public final class AttrResolver {

    @ColorRes
    public static int resolveAttribute(@AttrRes int attribute, Context context, @ColorRes int defaultId) {
        int[] resolvedAttr = {attribute};
        TypedArray arr = context.obtainStyledAttributes(resolvedAttr);

        @ColorRes
        int resourceId = arr.getResourceId(0, defaultId);
        arr.recycle();

        return resourceId;
    }

}
