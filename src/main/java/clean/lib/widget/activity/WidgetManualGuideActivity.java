/*
 * Guide screen for adding the storage widget by hand, opened when the launcher cannot pin widgets.
 * onCreate sets up the title bar and then starts two Glide loads for the step images. Each load
 * goes into a CustomTarget sized 400 by 400 that puts the drawable into its ImageView once it is
 * ready. The loads are asynchronous, so the images appear after onCreate has returned.
 */
package clean.lib.widget.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.BaseActivity2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welvelix.common.ui.view.TitleBar;

import fileexplorer.filemanager.ds.R;

import app.diary.handlers.ActionClickListener;

import presenter.BasePresenter;


public class WidgetManualGuideActivity extends BaseActivity2<BasePresenter> {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_widget_manually_add);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        TitleBar.TitleBarConfigure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_manually_add_widget);
        configure.setBackClickListener(new ActionClickListener(this, 27));
        configure.apply();

        RequestBuilder<Drawable> req = Glide.with(this)
                .load(R.drawable.img_guide_widget_step_1);
        // The 400 by 400 size is what Glide is asked to decode to, instead of measuring the
        // ImageView.
        CustomTarget target = new CustomTarget(400, 400) {
            // The target holds no reference of its own, so there is nothing to release when Glide
            // clears the load.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                // The raw CustomTarget type delivers the resource as Object; the cast matches the
                // Drawable type of the request builder.
                Drawable drawable = (Drawable) resource;
                // The view is looked up when the callback fires, through the enclosing activity,
                // instead of being captured when the target is built.
                ImageView ivStep1 = WidgetManualGuideActivity.this.findViewById(R.id.iv_guide_step_1);
                ivStep1.setImageDrawable(drawable);
            }
        };
        req.into(target);

        // Second load, same pattern as step one, for the step-two image.
        RequestBuilder<Drawable> req2 = Glide.with(this)
                .load(R.drawable.img_guide_widget_step_2);
        CustomTarget target2 = new CustomTarget(400, 400) {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                Drawable drawable = (Drawable) resource;
                ImageView ivStep2 = WidgetManualGuideActivity.this.findViewById(R.id.iv_guide_step_2);
                ivStep2.setImageDrawable(drawable);
            }
        };
        req2.into(target2);
    }
}
