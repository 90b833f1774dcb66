/*
 * Builds a flat message card from an ItemStyle: a title, content text, an optional icon on a
 * tinted background, an optional progress bar and an optional action button. setData must be
 * called before setup, since setup reads the item without a null check. Each setup call inflates
 * and adds a fresh child view. Button clicks go through DispatchClickListener with type 0, which
 * calls the item's action with this card.
 */
package app.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvelix.common.ui.view.HorizontalProgressBar;

import store.model.ItemStyle;

import fileexplorer.filemanager.ds.R;

public final class MessageCardView extends BaseCardView<ItemStyle> {

    public MessageCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void release() {
        // ignore
    }

    @Override
    public void setup() {
        ItemStyle data = getData();
        View view;
        // bold picks the homepage-style layout; both layouts must provide every view id looked up
        // below.
        if (data.bold) {
            view = inflate(getContext(), R.layout.view_task_result_message_card_homepage_style, null);
        } else {
            view = inflate(getContext(), R.layout.view_task_result_message_card_view, null);
        }

        setCardElevation(0);
        setRadius(0);

        TextView titleView = view.findViewById(R.id.tv_title);
        // An empty or null subtitle hides the title row instead of showing blank text.
        if (!TextUtils.isEmpty(data.subtitle)) {
            titleView.setText(data.subtitle);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        TextView contentView = view.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(data.hint)) {
            contentView.setText(data.hint);
            contentView.setVisibility(VISIBLE);
        } else {
            contentView.setVisibility(GONE);
        }

        ImageView iconView = view.findViewById(R.id.iv_title_icon);
        // Only positive resource ids show the icon; 0 or a negative value hides it.
        if (data.iconRes > 0) {
            iconView.setImageResource(data.iconRes);
            iconView.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }

        View iconBg = view.findViewById(R.id.ll_icon_bg);
        iconBg.setBackgroundResource(R.drawable.bg_message_card_view_icon_bg);
        // SRC_IN tints the icon background shape with backgroundColor while keeping the shape's
        // outline.
        iconBg.getBackground().setColorFilter(data.backgroundColor, PorterDuff.Mode.SRC_IN);

        HorizontalProgressBar progressBar = view.findViewById(R.id.progress_bar);

        if (data.enabled) {
            progressBar.setVisibility(VISIBLE);
            // Progress is taken from data.height and the bar's two colors from width and textSize,
            // with the maximum fixed at 100.
            progressBar.setProgress(data.height);
            progressBar.setBackgroundColor(data.width);
            progressBar.setForegroundColor(data.textSize);
            progressBar.setMax(100);
            // Content text drops to 13sp when the bar is shown and is 14sp otherwise.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP , 13);
        } else {
            progressBar.setVisibility(GONE);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP , 14);
        }

        Button positiveButton = view.findViewById(R.id.btn_positive);
        if (!TextUtils.isEmpty(data.label)) {
            positiveButton.setText(data.label);
            positiveButton.setVisibility(VISIBLE);
            // A label with no action still shows the button, but tapping it does nothing here.
            if (data.action != null) {
                positiveButton.setOnClickListener(new DispatchClickListener(0 , this, data));
            }

        } else {
            positiveButton.setVisibility(GONE);
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(view, layoutParams);
    }

    public void setBottomLineVisible(boolean visible) {
        // Looks up bottom_line among the views added by setup, so this must be called after setup,
        // and whichever layout was inflated has to contain that line.
        View bottomLine = findViewById(R.id.bottom_line);
        if (visible) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(GONE);
        }
    }
}
