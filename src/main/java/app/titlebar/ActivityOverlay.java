/*
 * Draws a full-screen mask over an activity's content, with a transparent circular hole around a
 * target view and a message panel placed near that hole. Callers set fields such as targetView,
 * message, callback or holeRadius, then call the static show. show records the display size,
 * computes the hole from the target's screen position, builds the panel, and attaches the overlay
 * to the content view. dispatchDraw paints the mask and cuts the hole on every draw, and onTouch
 * consumes touches outside the hole. dismiss detaches the overlay and, for the activity's guide
 * tip, records in shared preferences that the tip was shown.
 */
package app.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import clean.lib.securebrowser.ui.activity.WebBrowserActivity;

import app.feature.FeatureClickListener;

import app.debug.DebugActionCallback;

import fileexplorer.filemanager.ds.R;

import app.util.DeviceUtils;

public final class ActivityOverlay extends RelativeLayout implements View.OnTouchListener {

    public interface ShowcaseCallback {
    }

    /**
     * Text for the inflated panel; it goes through highlightBracketText, so it must be non-null
     * when that panel is built, and its first "[...]" part is shown enlarged.
     */
    public CharSequence message;

    /**
     * Zero means setupHole derives the radius from the target's size; a value set before show, or
     * derived by an earlier show, is kept.
     */
    public float holeRadius;

    /**
     * -1 marks "no hole": dispatchDraw cuts no circle and the panel is centred in the overlay with
     * no margins.
     */
    public float holeCenterX = -1;
    public float holeCenterY = -1;

    /**
     * Pixels per dp, used to turn the dp constants in the hole and margin arithmetic into pixels.
     */
    public final float density;

    public final boolean showGotItButton;
    /**
     * The default 0xffffffff is a negative int, so the first dispatchDraw swaps it for the
     * th_bg_tip_mask resource color.
     */
    @ColorInt
    public int maskColor = 0xffffffff;

    public View targetView;
    /**
     * When set, this view fills the whole overlay in place of the inflated panel, and none of the
     * placement rules apply.
     */
    public View customMessageView;

    /**
     * Display size in pixels, filled in by show before the hole and the panel are set up.
     */
    public int screenHeight, screenWidth;

    public ShowcaseCallback callback;

    public ActivityOverlay(WebBrowserActivity target) {
        super(target);

        // The constructor is the only place this final flag is set, so the Got it button is shown
        // for every instance.
        showGotItButton = true;

        // The overlay is its own touch listener, so onTouch decides for every touch whether the
        // overlay consumes it.
        setOnTouchListener(this);

        density = getResources().getDisplayMetrics().density;
    }

    // Touches outside the hole are consumed, touches inside pass through to the target view.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float eventX = event.getRawX();
        float eventY = event.getRawY();
        float deltaX = Math.abs(eventX - holeCenterX);
        float deltaY = Math.abs(eventY - holeCenterY);
        // Example: with the hole at (140, 320) and radius 70, a touch at (200, 360) is about 72 px
        // away and is consumed; one at (180, 340) is about 45 px away and is not. With no hole
        // (centre -1, radius 0), nearly every touch is consumed.
        double distance = Math.sqrt(Math.pow(deltaX, 2) + Math.pow(deltaY, 2));
        return distance > holeRadius;
    }

    /**
     * Returns the target's on-screen x and y, with y moved up by the status bar height, or null
     * when no target is set.
     */
    private int[] getViewLocation() {
        if (targetView != null) {
            int[] locations = new int[2];
            targetView.getLocationOnScreen(locations);
            int statusBarHeight = DeviceUtils.getStatusBarHeight(getContext());
            locations[1] -= statusBarHeight;
            return locations;
        }
        return null;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * Casts the callback to DebugActionCallback, so a callback of any other type throws. The tip
     * flag is stored only when this overlay is the activity's guideTip.
     */
    public final void dismiss(Activity activity) {
        // The overlay is removed from the activity's content view, the same parent show adds it
        // to.
        ViewGroup decorView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
        decorView.removeView(this);
        if (callback != null) {
            WebBrowserActivity target = (WebBrowserActivity)((DebugActionCallback)callback).target;
            // Only the overlay stored as the activity's guideTip clears that field and sets the
            // has_shown_bookmark_tip flag; any other overlay is just removed.
            if (this == target.guideTip) {
                target.guideTip = null;
                SharedPreferences prefs = target.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                if (editor != null) {
                    editor.putBoolean("has_shown_bookmark_tip", true);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Uses the target's measured size, so the target must already have been measured; an
     * unmeasured target gives size 0 and a hole at its top-left corner.
     */
    private void setupHole(Activity context) {
        if (targetView != null) {
            int[] location = getViewLocation();
            if (location == null) {
                return;
            }
            // Integer division on the size; for example, location (100, 300) with an 80 × 40
            // target gives a centre of (140, 320).
            holeCenterX = location[0] + targetView.getMeasuredWidth() / 2;
            holeCenterY = location[1] + targetView.getMeasuredHeight() / 2;

            if (holeRadius == 0) {
                // For that 80 × 40 target at density 2 this gives 40 / 2 + 50 = 70 px.
                holeRadius = (Math.min(targetView.getMeasuredWidth(), targetView.getMeasuredHeight()) / 2f) +
                        (25 * density);
            }
        }
    }

    private void setupMessageView(Activity activity) {
        // A custom view takes the whole overlay and the method returns, so the default panel and
        // its placement below are skipped.
        if (customMessageView != null) {
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(customMessageView, layoutParams);
            return;
        }

        // Inflated with no parent, so the layout params built below, passed to addView, decide its
        // placement.
        LinearLayout layout =
                (LinearLayout) View.inflate(getContext(), R.layout.th_showcase_view, null);

        ImageView imgShowcase = layout.findViewById(R.id.iv_showcase);
        imgShowcase.setVisibility(GONE);

        TextView textView = layout.findViewById(R.id.tv_message);
        Button buttonGotIt = layout.findViewById(R.id.btn_got_it);
        if (showGotItButton) {
            if (!TextUtils.isEmpty(null)) {
                buttonGotIt.setText(null);
            }
            buttonGotIt.setVisibility(VISIBLE);
        } else {
            buttonGotIt.setVisibility(GONE);
        }

        textView.setText(highlightBracketText(message));

        buttonGotIt.setOnClickListener(new FeatureClickListener(1, this, activity));

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        // With a hole set, the panel gets base margins of 10 dp at the sides and 5 dp at top and
        // bottom; the branches below may widen one of them.
        if (holeCenterX >= 0 && holeCenterY >= 0) {
            left = (int) (10 * density);
            right = (int) (10 * density);
            top = (int) (5 * density);
            bottom = (int) (5 * density);

            if (holeCenterX > 0 && holeCenterY > 0) {
                // The panel goes above or below the hole unless, in landscape, the hole is in the
                // upper half with under 100 dp left below centerY + 2 × radius, or the hole centre
                // lies past the screen height with under 100 dp above centerY − 2 × radius; in
                // those cases it goes beside the hole.
                boolean isLandscape =
                        DeviceUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE;
                // Place the message above or below the hole if there is room, otherwise beside it
                if ((!isLandscape || holeCenterY >= screenHeight * 1.0 / 2 || !(screenHeight - (holeCenterY + 2 * holeRadius) < 100 * density)) &&
                        (!(holeCenterY > screenHeight * 1.0) || !(holeCenterY - holeRadius * 2 < 100 * density))) {
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    if (holeCenterY > screenHeight * 1.0 / 2) {
                        // Example: screenHeight 1920, centre y 1500, radius 70 gives 140 + 420 =
                        // 560, so the panel's bottom edge sits at y 1360, one radius above the
                        // hole's top edge.
                        bottom = (int) (holeRadius * 2 + (screenHeight - holeCenterY));
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        // screenHeight − bottom is the room above the panel's bottom edge; under
                        // 120 dp, the text and button are put side by side so the panel takes one
                        // row.
                        if (screenHeight - bottom < 120 * density) {
                            LinearLayout llTextButtonWrapper = layout.findViewById(R.id.ll_text_button_wrapper);
                            if (llTextButtonWrapper != null) {
                                llTextButtonWrapper.setOrientation(LinearLayout.HORIZONTAL);
                            }
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        }
                    } else {
                        // The panel starts one radius below the hole's lower edge; centre y 320
                        // with radius 70 gives a top margin of 460.
                        top = (int) (holeCenterY + holeRadius * 2);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        if (screenHeight - top < 120 * density) {
                            LinearLayout llTextButtonWrapper = layout.findViewById(R.id.ll_text_button_wrapper);
                            if (llTextButtonWrapper != null) {
                                llTextButtonWrapper.setOrientation(LinearLayout.HORIZONTAL);
                            }
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        }
                    }
                } else {
                    // Holes in the left half put the panel to their right, and holes in the right
                    // half put it to their left.
                    if (holeCenterX <= screenWidth * 1.0 / 2) {
                        left = (int) (holeCenterX + holeRadius * 2 + 10 * density);
                        // Keeps the left margin at least the 10 dp base.
                        if (left <= right) left = right;
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    } else {
                        right = (int) (screenWidth - holeCenterX + holeRadius + 10 * density);
                        if (right <= left) right = left;
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }

                    // The panel's top is 20 dp above the hole centre, so it lines up beside the
                    // hole.
                    top = (int) (holeCenterY - 20 * density);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
            } else {
                // Reached when a hole coordinate is exactly 0: the panel is centred horizontally
                // and keeps the base margins.
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            layoutParams.setMargins(left, top, right, bottom);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        addView(layout, layoutParams);
    }

    // Drops the brackets around "[...]" and enlarges the text that was inside them.
    public static CharSequence highlightBracketText(CharSequence text) {
        String stringValue = text.toString();
        // Only the first "[" and the first "]" are used; text without both comes back unchanged.
        int bracketStartIndex = stringValue.indexOf("[");
        int bracketEndIndex = stringValue.indexOf("]");
        if (bracketStartIndex < 0 || bracketEndIndex < 0) {
            return text;
        }

        StringBuilder textBuilder = new StringBuilder();
        // Example: "Tap [here] now" becomes "Tap  here  now", since the kept text around the
        // brackets already holds a space and one more is added on each side.
        if (bracketStartIndex > 0) {
            textBuilder.append(stringValue, 0, bracketStartIndex);
            textBuilder.append(" ");
        }
        textBuilder.append(stringValue, bracketStartIndex + 1, bracketEndIndex);
        if (bracketEndIndex < stringValue.length() - 1) {
            textBuilder.append(" ");
            textBuilder.append(stringValue.substring(bracketEndIndex + 1));
        }

        SpannableString spannableString = new SpannableString(textBuilder.toString());
        // The extra space added after a leading part shifts the bracketed text one place right; in
        // the example the span covers indexes 5 to 9, which is "here".
        int start = bracketStartIndex == 0 ? 0 : bracketStartIndex + 1;
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.6f);
        spannableString.setSpan(sizeSpan, start, (bracketEndIndex - bracketStartIndex - 1) + start, 0);
        return spannableString;
    }

    @Override
    public final void dispatchDraw(@NonNull Canvas canvas) {

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Bitmap.createBitmap rejects a zero width or height, so before the first layout only the
        // children are drawn.
        if (measuredWidth <= 0 || measuredHeight <= 0) {
            super.dispatchDraw(canvas);
            return;
        }

        // Draw the mask with a transparent hole over the target view
        Bitmap bitmap = Bitmap.createBitmap(
                getMeasuredWidth(),
                getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        // A new bitmap the size of the overlay is made on every draw.
        Canvas bitmapCanvas = new Canvas(bitmap);
        // Any negative int counts as unset, and that includes every color with an alpha byte of
        // 0x80 or more, not only the default.
        if (maskColor < 0) {
            maskColor = ContextCompat.getColor(getContext(), R.color.th_bg_tip_mask);
        }
        bitmapCanvas.drawColor(maskColor);

        if (holeCenterX >= 0 && holeCenterY >= 0) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setColor(0xFFFFFFFF);
            paint.setAlpha(0x00);
            // MULTIPLY multiplies the destination's alpha by the source's alpha, which is 0, so
            // the circle turns fully transparent, with smoothed edges from anti-aliasing.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
            bitmapCanvas.drawCircle(holeCenterX, holeCenterY, holeRadius, paint);
        }

        // The mask goes down first, and super.dispatchDraw then draws the message panel over it.
        canvas.drawBitmap(bitmap, 0, 0, null);
        super.dispatchDraw(canvas);
    }

    /**
     * isLayoutRequested true means the overlay is already attached, and only a redraw is
     * requested.
     */
    public static void show(ActivityOverlay overlay, Activity activity, boolean isLayoutRequested) {
        // Clearing children first keeps repeated show calls from stacking several panels.
        overlay.removeAllViews();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        overlay.screenHeight = displayMetrics.heightPixels;
        overlay.screenWidth = displayMetrics.widthPixels;
        // The hole must come first, because the panel's placement reads holeCenterX, holeCenterY,
        // holeRadius and the screen size.
        overlay.setupHole(activity);
        overlay.setupMessageView(activity);

        if (!isLayoutRequested) {
            // Removing before adding keeps one instance in the content view and puts it on top of
            // its siblings.
            ViewGroup decorView = (ViewGroup) activity.getWindow().findViewById(android.R.id.content);
            decorView.removeView(overlay);
            decorView.addView(overlay);
        } else {
            overlay.invalidate();
        }
    }
}
