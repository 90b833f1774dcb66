// Stands in for MagicIndicator's
// net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter (makes the
// tabs and the indicator of a CommonNavigator), which is not served from Maven Central.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Unlike the library's adapter, this has no notifyDataSetChanged; calling setAdapter again
 * rebuilds the tabs.
 */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
