/*
 * Builds the default look for TitleSubtitleView: light sans-serif white titles, translucent white
 * sans-serif subtitles and a drawable background.
 */
package app.ui.theme;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import fileexplorer.filemanager.ds.R;

public final class ViewTheme {
    public String titleFont;
    public int titleColor;
    public boolean visible;
    public String subtitleFont;
    public int subtitleColor;
    @DrawableRes
    public int backgroundRes;

    public static ViewTheme create(Context context) {
        ViewTheme theme = new ViewTheme();
        theme.titleColor = ContextCompat.getColor(context, R.color.white);
        theme.titleFont = "sans-serif-light";
        theme.visible = true;
        // Alpha 150 of 255 makes the subtitle about 59% opaque white, dimmer than the title.
        theme.subtitleColor = Color.argb(150, 255, 255, 255);
        theme.subtitleFont = "sans-serif";
        theme.backgroundRes = R.drawable.th_bg_dialpad_cell_default_select;

        return theme;
    }
}
