/*
 * Long-click handler that shows a short toast with a fixed message just below and to the left of
 * the pressed view, then vibrates for 50 ms.
 */
package app.titlebar;

import android.content.Context;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

public final class MenuToastLongClickListener implements View.OnLongClickListener {
    public final TitleBar titleBar;
    public final CharSequence message;

    public MenuToastLongClickListener(final TitleBar titleBar, String message) {
        this.titleBar = titleBar;
        this.message = message;
    }

    @Override
    public final boolean onLongClick(View view) {
        int[] bottomCenter = new int[2];
        // getLocationOnScreen gives the view's top-left corner in screen pixels.
        view.getLocationOnScreen(bottomCenter);

        int bottomCenterX = bottomCenter[0];
        int bottomCenterY = bottomCenter[1];

        int xOffset = titleBar.getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_x);
        // The toast starts th_menu_toast_offset_x to the left of the view, clamped to 0 so it
        // stays on screen.
        int toastX = bottomCenterX - xOffset;
        if (toastX < 0) {
            toastX = 0;
        }

        int yOffset = titleBar.getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_y);
        // Example: a view at (300, 100), 48 px high, with offsets 20 and 8 gives a toast at (280,
        // 156), just under the view.
        int toastY = bottomCenterY + view.getHeight() + yOffset;

        Toast toast = Toast.makeText(titleBar.getContext(), message, Toast.LENGTH_SHORT);
        // TOP | LEFT makes the x and y offsets count from the screen's top-left corner.
        toast.setGravity(Gravity.TOP | Gravity.LEFT, toastX, toastY);
        toast.show();

        Context context = titleBar.getContext();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }

        // Returning true consumes the long click, so no click follows it.
        return true;
    }
}
